/*
 * Shows the user that Wi-Fi is off and helps them turn it on before the flow moves on. The primary
 * button asks the host activity to open Wi-Fi settings. The secondary button reads
 * WifiManager.isWifiEnabled: if Wi-Fi is on, it replaces this step with WifiConnectedStep, and if
 * not, it shows an alert. The host activity is stored in onCreateView, and onResume and both click
 * handlers depend on that.
 */
package app.elsario

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.net.wifi.WifiManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.ui.BaseFragment
import com.valsaro.homeisq.R
import com.valsaro.homeisq.activity.ElsaRioNokiaActivity

class EnableWifiStep : BaseFragment() {

    private lateinit var parentActivity: ElsaRioNokiaActivity

    lateinit var titleText: TextView
    lateinit var infoText: TextView

    lateinit var primaryBtn: Button
    lateinit var secondaryBtn: Button

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The cast throws if this step is hosted outside ElsaRioNokiaActivity. It is set here
        // because onViewCreated and onResume both use it.
        parentActivity = this.activity as ElsaRioNokiaActivity
        return inflater.inflate(R.layout.fragment_wifi_enable_helper, container, false)
    }

    override fun onResume() {
        super.onResume()
        // onResume runs after onCreateView, so parentActivity is set by now. It hides the back
        // button and the activity content each time the step becomes visible again, including when
        // the user returns from the settings screen.
        parentActivity.setBackButtonVisible(false)
        parentActivity.updateContentVisibility(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        titleText = view.findViewById(R.id.elsaRio_failure_titleText)
        titleText.text = getString(R.string.wifi_turned_off)

        infoText = view.findViewById(R.id.elsaRio_failure_infoText)
        infoText.text = getString(R.string.turn_wifi_on_message)

        primaryBtn = view.findViewById(R.id.elsaRio_failure_primaryBtn)
        primaryBtn.text = getString(R.string.go_to_settings)
        // Labels are set in code here, so the layout's own button text does not matter for this
        // step.
        primaryBtn.setOnClickListener { onPrimaryClick(it) }

        secondaryBtn = view.findViewById(R.id.elsaRio_failure_secondaryBtn)
        secondaryBtn.text = getString(R.string.next)
        secondaryBtn.setOnClickListener { onSecondaryClick(it) }
    }

    private fun onPrimaryClick(view: View) {
        parentActivity.openWifiSettings()
    }

    private fun onSecondaryClick(view: View) {
        checkWifiEnabled()
    }

    private fun checkWifiEnabled() {
        // The lookup goes through the application context, and the cast assumes the Wi-Fi service
        // returns a WifiManager.
        val wifiManager = parentActivity.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager;
        // Wi-Fi is checked only when the user taps next. Coming back from settings does not
        // trigger a check by itself.
        if (wifiManager.isWifiEnabled) {
            parentActivity.showFragment(WifiConnectedStep())
        }
        else {
            // The dialog has only an OK button, and it just closes the dialog. The user stays on
            // this step and can tap next again.
            val alertDialogBuilder = AlertDialog.Builder(activity, R.style.AlertDialogTheme)
            alertDialogBuilder.setMessage(getString(R.string.wifi_still_off))
                    .setPositiveButton(R.string.ok) { dialogInterface, i -> dismissDialog(dialogInterface, i) }
            alertDialogBuilder.create().show()
        }
    }

    /**
     * Closes the dialog without checking which button was pressed.
     */
    private fun dismissDialog(dialogInterface: DialogInterface, i: Int) {
        dialogInterface.dismiss()
    }

}
