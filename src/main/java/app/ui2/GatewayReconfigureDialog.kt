/*
 * Shows a full-screen dialog that cannot be cancelled and counts down a downtime period whose
 * length comes from the "countdown" argument. The message shown depends on the tag the dialog was
 * shown with ("Add", "Delete" or "Update"). The timer starts in onViewCreated. Each tick fills the
 * progress bar and shows the remaining time as m:ss on the button. When the timer finishes, the
 * button is enabled and labelled Next, and a click passes the tag to the NextClickListener.
 */
package app.ui2

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.valsaro.homeisq.R
import java.util.concurrent.TimeUnit

class GatewayReconfigureDialog : DialogFragment(), View.OnClickListener {

    /**
     * Created by startCountDownTimer when the view is created, and cancelled when the dialog is
     * dismissed or its view is destroyed.
     */
    private lateinit var countDownTimer: CountDownTimer

    /**
     * Starts equal to totalMillis and is updated on every tick; updateButtonText reads it to show
     * the time left.
     */
    private var remainingMillis: Long = 0
    /**
     * Fixed for the whole countdown; it is the denominator of the progress percentage.
     */
    private var totalMillis: Long = 0

    private lateinit var description: TextView
    private lateinit var reconfigureButton: Button
    private lateinit var downtimeProgressBar: ProgressBar

    /**
     * This is lateinit, so it must be set before the Next button is clicked, or reading it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onNextClickListener: NextClickListener

    fun setOnNextClickListener(onNextClickListener: NextClickListener) {
        this.onNextClickListener = onNextClickListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.gateway_reconfigure_layout, container, false)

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

        // Back presses and touches outside the dialog cannot close it, so the user can only leave
        // through the Next button.
        isCancelable = false

        reconfigureButton = view.findViewById(R.id.reconfigure_next_button)
        reconfigureButton.setOnClickListener(this)

        downtimeProgressBar = view.findViewById(R.id.downtime_progress_bar)

        val ssid = arguments?.get("ssid")
        // The `!!` throws if the dialog was shown without arguments.
        totalMillis = arguments!!.getLong("countdown")
        remainingMillis = totalMillis

        val minutes = totalMillis / 1000
        description = view.findViewById(R.id.downtime_screen_description)

        // The tag given to show() chooses the message; "Update" leaves out the SSID, and any other
        // tag keeps the layout's own text.
        when (tag) {
            "Add" -> description.text = getString(R.string.add_wifi_reconfigure, ssid, minutes)
            "Delete" -> description.text = getString(R.string.delete_wifi_reconfigure, ssid, minutes)
            "Update" -> description.text = getString(R.string.update_wifi_reconfigure, minutes)
        }
        startCountDownTimer()
    }

    override fun dismiss() {
        super.dismiss()

        countDownTimer.cancel()
    }

    override fun onDestroyView() {
        if (::countDownTimer.isInitialized) {
            countDownTimer.cancel()
        }
        super.onDestroyView()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The tag is passed along so that one listener can tell which operation the user
            // confirmed.
            R.id.reconfigure_next_button -> tag?.let { onNextClickListener.onNextClick(it) }
        }
    }

    private fun startCountDownTimer() {
        // Counts down from remainingMillis and ticks once per second.
        countDownTimer = object : CountDownTimer(remainingMillis,
                TimeUnit.SECONDS.toMillis(1.toLong())) {
            override fun onTick(millisUntilFinished: Long) {
                // Multiplying before dividing keeps the integer percentage from truncating to 0,
                // e.g. total 120000 and 90000 left gives 30000*100/120000 = 25.
                val progress = ((totalMillis - millisUntilFinished) * 100 / totalMillis).toInt()
                downtimeProgressBar.progress = progress
                remainingMillis = millisUntilFinished
                updateButtonText()
            }

            override fun onFinish() {
                // Sets the bar to its maximum, because the last tick can leave it short of full.
                downtimeProgressBar.progress = downtimeProgressBar.max
                reconfigureButton.isEnabled = true
                reconfigureButton.text = activity?.getString(R.string.next)
            }
        }.start()
    }

    private fun updateButtonText() {
        // For example, 65000 ms left gives 1 minute and 5 seconds, which is shown as "1:05".
        val minutes = remainingMillis / 60000
        val seconds = remainingMillis % 60000 / 1000

        var countdown = "$minutes:"
        // Pads single-digit seconds so that 5 seconds shows as ":05", not ":5".
        if (seconds < 10) {
            countdown += "0"
        }
        countdown += seconds

        reconfigureButton.text = countdown
    }

    companion object
}
