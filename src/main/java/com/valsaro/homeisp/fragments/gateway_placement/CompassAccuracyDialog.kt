/*
 * Bottom-sheet dialog, inflated from the compass accuracy layout, that records whether the user
 * closed it with its close button. newInstance puts the calling screen's name into the arguments,
 * and onCreateView reads it back before inflating. Every dismissal is reported through
 * dismissCallback, after accepted has been set.
 */
package com.valsaro.homeisp.fragments.gateway_placement

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import app.ui.BaseBottomSheetDialog
import com.valsaro.homeisq.R

class CompassAccuracyDialog: BaseBottomSheetDialog() {

    private lateinit var callingScreenClass: String

    /**
     * Becomes true only through the close button, so a dismiss callback can tell that path apart
     * from any other dismissal.
     */
    var accepted = false
        private set
    var dismissCallback: (() -> Unit)? = null

    companion object {

        fun newInstance(callingScreenClass: String) : CompassAccuracyDialog {
            val dialog = CompassAccuracyDialog()
            dialog.arguments = Bundle().apply {
                putString("callingScreenClass", callingScreenClass)
            }
            return dialog
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The dialog must be built through newInstance; without the argument no view is created
        // and an Error is thrown.
        callingScreenClass = arguments?.getString("callingScreenClass")
            ?: throw Error("GatewayPlacementCompassAccuracyFragment missing required callingScreenClass arg")

        return inflater.inflate(
            R.layout.fragment_gateway_placement_compass_accuracy,
            container,
            false
        )
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs for every dismissal, including those started from outside, after the base handling.
        dismissCallback?.invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.closeButton).setOnClickListener(::onCloseClicked)
    }

    private fun onCloseClicked(view: View) {
        accepted = true
        dismiss()
    }

    /**
     * Reports the screen that opened the dialog rather than the dialog itself.
     */
    override fun getDismissScreenName() = callingScreenClass

    override fun getScreenName(): String {
        return CompassAccuracyDialog::class.java.simpleName
    }
}
