/*
 * Bottom-sheet dialog shown while the compass reading is inaccurate. It records whether the user
 * closed it with its own button and passes every dismissal to one optional callback. The factory
 * stores the calling screen's class name in the arguments, and onCreateView reads it back or
 * fails. getDismissScreenName returns that stored value, so it can only be called after the view
 * has been created.
 */
package com.valsaro.homeisq.fragments.gateway_placement

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.valsaro.homeisq.R
import app.ui.BaseBottomSheetDialog

class CompassAccuracyDialog : BaseBottomSheetDialog() {

    companion object Factory {
        fun create(callingScreenClass: String): CompassAccuracyDialog {
            val dialog = CompassAccuracyDialog()
            val args = Bundle()
            args.putString("callingScreenClass", callingScreenClass)
            dialog.arguments = args
            return dialog
        }
    }

    /**
     * Set only by the close button. Dismissal by swipe, back, or a dismiss() call from the host
     * leaves it false, which lets a caller tell a user close from an automatic one.
     */
    private var dismissedByUser = false
    private var onDismissListener: (() -> Unit)? = null
    private lateinit var callingScreenClass: String

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        callingScreenClass = (arguments?.getString("callingScreenClass")
            ?: throw Error("GatewayPlacementCompassAccuracyFragment missing required callingScreenClass arg"))

        return inflater.inflate(R.layout.fragment_gateway_placement_compass_accuracy, container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissListener?.invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.closeButton).setOnClickListener(::onCloseClicked)
    }

    private fun onCloseClicked(view: View) {
        dismissedByUser = true
        dismiss()
    }

    override fun getDismissScreenName(): String {
        return callingScreenClass
    }

    override fun getScreenName(): String {
        return CompassAccuracyDialog::class.java.simpleName
    }

    fun isDismissedByUser(): Boolean {
        return dismissedByUser
    }

    fun setOnDismissListener(listener: (() -> Unit)?) {
        onDismissListener = listener
    }
}
