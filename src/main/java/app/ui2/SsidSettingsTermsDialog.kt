/*
 * Shows the SSID settings terms in a bottom sheet that closes only through its close button. It
 * names itself by its own class name and names the screen it returns to by the owner's class name.
 */
package app.ui2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import app.ui.BaseBottomSheetDialog
import com.valsaro.homeisq.R

/**
 * The owner is optional; when it is absent, getDismissScreenName returns null.
 */
class SsidSettingsTermsDialog(private val mOwner: WifiUpdateFragment? = null) : BaseBottomSheetDialog() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.ssid_settings_terms, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        (view?.findViewById(R.id.ssid_settings_terms_close) as Button?)?.setOnClickListener { dismiss() }

        // Cancelling is turned off, so back presses and outside touches do not close the sheet.
        isCancelable = false
    }

    override fun getDismissScreenName(): String? {
        return mOwner?.javaClass?.simpleName
    }

    override fun getScreenName(): String {
        return SsidSettingsTermsDialog::class.java.simpleName
    }
}
