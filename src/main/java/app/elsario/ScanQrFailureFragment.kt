/*
 * Failure screen shown when QR scanning is not possible, built on FlowFailureFragment with fixed
 * title, info and button strings. The primary button retries with the WifiScanner presenter. It
 * calls startScan and then stopScan, and each result picks the next fragment shown by the host
 * activity. The secondary button opens this app's system settings page. A back press opens
 * ElsaRioQrScanFragment. presenter must be assigned before a retry, and parentActivity is set in
 * onViewCreated before onResume reads it.
 */
package app.elsario

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.TextView
import app.gateway.ResultCallback
import app.presenter.WifiScanner
import com.valsaro.homeisq.R
import com.valsaro.homeisq.activity.ElsaRioNokiaActivity
import flow.FlowFailureFragment

class ScanQrFailureFragment :
        FlowFailureFragment(R.string.elsaRio_scanQRCodeNotPossible_title,
                R.string.elsaRio_scanQRCodeSecondFailure_info,
                R.string.elsaRio_scanQRCode_enterManually,
                R.string.go_to_settings, true) {
    private lateinit var infoText2: TextView

    /**
     * If this is not assigned before the primary button is pressed, reading it in onRetryClick
     * throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: WifiScanner

    /**
     * Stays null until onViewCreated. Other classes can read it but only this class can set it.
     */
    var parentActivity: ElsaRioNokiaActivity? = null
         private set

    override fun onResume() {
        super.onResume()
        // Back does not pop the stack: it opens a new QR scan screen through the activity.
        parentActivity!!.setBackClickListener { navigateToNextScreen() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        parentActivity = this.activity as ElsaRioNokiaActivity?
        setPrimaryClickListener { onRetryClick(it) }
        setSecondaryClickListener { onSettingsClick(it) }

        // The lookup searches the whole activity's view hierarchy rather than this fragment's
        // view, so it finds the first view with that id.
        infoText2 = requireActivity().findViewById(R.id.elsaRio_failure_infoText)
    }

    private fun onRetryClick(view: View) {
        // The loader and the disabled activity buttons block repeated taps while the scan runs.
        // They are reset only inside callbacks that find the fragment still visible.
        setLoading(true)
        parentActivity?.setButtonsEnabled(false)
        parentActivity?.setManualEntry(true)

        // Outcomes: if start succeeds and stop succeeds, AdminPasswordFragment opens. If start
        // succeeds and stop fails, SingleInputFragment opens. If start fails,
        // AdminPasswordFragment opens directly without calling stopScan.
        presenter.startScan(object : ResultCallback() {
            override fun run() {
                if (success) {
                    presenter.stopScan(object : ResultCallback() {
                        override fun run() {
                            // When the fragment is no longer visible by the time the callback
                            // runs, nothing is updated or shown.
                            if (isVisible) {
                                setLoading(false)
                                parentActivity?.setButtonsEnabled(true)
                                if (success)
                                    parentActivity?.showFragment(AdminPasswordFragment())
                                else {
                                    val pendingInput = SingleInputFragment()
                                    // When SingleInputFragment fires its pending action, the flow
                                    // goes back to QR scanning.
                                    pendingInput.setPendingAction { catchPendingAction() }
                                    parentActivity?.showFragment(pendingInput)
                                }
                            }
                        }
                    })
                } else {
                    if (isVisible) {
                        setLoading(false)
                        parentActivity?.setButtonsEnabled(true)
                        parentActivity?.showFragment(AdminPasswordFragment())
                    }
                }
            }
        })
    }

    private fun catchPendingAction() {
        parentActivity?.showFragment(ElsaRioQrScanFragment())
    }

    private fun navigateToNextScreen() {
        parentActivity!!.showFragment(ElsaRioQrScanFragment())
    }

    private fun onSettingsClick(view: View) {
        openAppSettings()
    }

    private fun openAppSettings() {
        // Builds a "package:" URI with this context's package name so the system opens this app's
        // details page. The NEW_TASK flag starts it as a separate task.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val uri = Uri.fromParts("package", context?.packageName, null)
        intent.data = uri
        startActivity(intent)
    }
}
