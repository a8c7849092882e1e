/*
 * Shows a full-screen dialog that cannot be cancelled while the controller connects to the SSID
 * and password given as arguments. Success is reported only if the callback reports success and
 * the current SSID, read through the controller, matches the requested one. Any other outcome is
 * reported as failure. A 60-second timer reports failure if it finishes first. The callback path
 * dismisses through dismissAllowingStateLoss, which also cancels the timer.
 */
package app.ui2

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.di.FragmentInjector
import app.gateway.ResultCallback
import app.presenter.WifiSettingsController
import com.valsaro.homeisq.R
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class ReconnectWifiDialog : DialogFragment() {

    /**
     * Filled by FragmentInjector in onAttach, which runs before onViewCreated uses it.
     */
    @Inject
    lateinit var presenter: WifiSettingsController

    private lateinit var countDownTimer: CountDownTimer

    /**
     * Nullable, so outcomes are dropped if no listener has been set.
     */
    private var reconnectWifiListener: ReconnectWifiListener? = null

    fun setReconnectWifiListener(reconnectWifiListener: ReconnectWifiListener) {
        this.reconnectWifiListener = reconnectWifiListener
    }

    override fun onAttach(context: Context) {
        FragmentInjector.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.reconnect_gateway_wifi, container, false)

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        val window = dialog?.window

        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        isCancelable = false

        val ssid = arguments?.getString("ssid")
        val password = arguments?.getString("password")
        // The connect call and the timeout start together; whichever dismisses the dialog first
        // also cancels the timer.
        presenter.connectWifi(ssid, password, object : ResultCallback() {
            override fun run() {
                if (success && checkConnection(ssid)) {
                    reconnectWifiListener?.onReconnectSucceeded()
                } else {
                    reconnectWifiListener?.onReconnectFailed()
                }

                // Dismissing here cancels the timer, so onFinish cannot report a second, failed
                // outcome.
                dismissAllowingStateLoss()
            }
        })

        startCountDownTimer()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        countDownTimer.cancel()
    }

    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()

        countDownTimer.cancel()
    }

    private fun startCountDownTimer() {
        // The timer only acts as a 60-second timeout, so onTick does nothing.
        countDownTimer = object : CountDownTimer(TimeUnit.SECONDS.toMillis(60),
                TimeUnit.SECONDS.toMillis(1.toLong())) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                reconnectWifiListener?.onReconnectFailed()
                dismissAllowingStateLoss()
            }
        }.start()
    }

    private fun checkConnection(ssid: String?): Boolean {
        // Without an activity, the check fails and the attempt is reported as failed.
        val activity = activity ?: return false

        // Location must be enabled and permitted before the SSIDs are compared; a null requested
        // SSID never counts as a match.
        return (presenter.isLocationEnabled(activity.applicationContext) && presenter.hasLocationPermission(activity)
                && ssid != null && ssid == presenter.getCurrentSsid())
    }

    companion object
}
