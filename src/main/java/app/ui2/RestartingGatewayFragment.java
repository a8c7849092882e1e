/*
 * Fragment that shows progress while a gateway restarts and polls its status. onStart either
 * records a new reboot or resumes the time left from an earlier one, then starts two countdown
 * timers over that span. The first ticks each second to update a progress bar and a
 * minutes-or-seconds estimate. The second checks gateway status about every 150 seconds and tells
 * the host OutOfDateFirmwareActivity when the span runs out. A failed status check cancels both
 * timers and reports to the activity, and onDestroy also cancels them.
 */
package app.ui2;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valsaro.homeisq.R;
import com.valsaro.homeisq.activity.OutOfDateFirmwareActivity;

import app.analytics.ElsaRioController;
import app.gateway.ResultCallback;
import app.hsi.Detector;
import app.network.NokiaRestartCallback;
import app.network.StringCallback;
import app.presenter.RebootTimerApi;
import app.ui.BaseFragment;

import java.util.concurrent.TimeUnit;

public class RestartingGatewayFragment extends BaseFragment {
    CountDownTimer progressTimer;
    CountDownTimer rebootTimer;
    ProgressBar progressBar;
    TextView estimatedTimeText;
    RebootTimerApi restartController;
    ElsaRioController apiClient;
    Detector gatewayType;
    Context context;

    /**
     * Length of the restart window, in minutes, shown for a fresh reboot and used as the progress
     * bar's full span.
     */
    private final int defaultMinutes = 10;
    /**
     * Period of the status-polling timer, so over a 10-minute span the gateway is checked only a
     * handful of times.
     */
    private final long rebootIntervalSeconds = 150;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_restarting_gateway, container, false);
        this.progressBar = rootView.findViewById(R.id.estimated_time_progress_bar);
        this.estimatedTimeText = rootView.findViewById(R.id.estimated_time_text_view);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The timers, and the reboot, are made once and keep running across stop and start;
        // onDestroy cancels them.
        if (progressTimer != null) {
            return;
        }

        Long milliseconds = TimeUnit.MINUTES.toMillis(defaultMinutes);
        int minutes = defaultMinutes;
        // When isWithin is false, a new reboot is recorded and the full 10 minutes is shown.
        // Otherwise the remaining time is used. The record callback does nothing; its type is
        // the one the gateway kind's reboot takes.
        Boolean withinTime = restartController.isWithin(milliseconds);
        if (!withinTime) {
            switch (gatewayType.getState()) {
                case NOKIA:
                    restartController.recordReboot(new NokiaRestartCallback() {
                        @Override public void run() {}
                    });
                    break;
                case HSI:
                    restartController.recordReboot(new ResultCallback() {
                        @Override public void run() {}
                    });
                    break;
                default:
                    restartController.recordReboot(new StringCallback() {
                        @Override public void run() {}
                    });
                    break;
            }
        }
        if (withinTime) {
            // toMinutes truncates, so 4 minutes 50 seconds left is first shown as 4 minutes.
            long timeLeft = restartController.getRebootTimeLeft(milliseconds);
            minutes = (int) TimeUnit.MILLISECONDS.toMinutes(timeLeft);
        }

        // On a resumed reboot both timers run only for the time left; a fresh reboot runs the full
        // 10 minutes.
        long estimatedTimeMillis = withinTime ? restartController.getRebootTimeLeft(milliseconds): milliseconds;

        long tickInterval = TimeUnit.SECONDS.toMillis(1);
        long rebootInterval = TimeUnit.SECONDS.toMillis(rebootIntervalSeconds);
        progressBar.setProgress(0);

        estimatedTimeText.setText(context.getResources().getQuantityString(R.plurals.estimated_time_minutes_message, minutes, minutes));
        // Progress is measured against the full 10 minutes, not the span left, so a resumed
        // countdown starts partway: with 4 minutes left the first tick gives (600000 - 240000) *
        // 100 / 600000 = 60 percent.
        final long totalMillis = milliseconds;
        progressTimer = new CountDownTimer(estimatedTimeMillis, tickInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                int percent = (int) ((totalMillis - millisUntilFinished) * 100 / totalMillis);
                progressBar.setProgress(percent);
                int minutesRemaining = (int) TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished);
                // Under one minute the text switches to seconds: 45000 ms left gives 0 minutes, so
                // 45 seconds is shown instead.
                if (minutesRemaining != 0) {
                    String estimateText = context.getResources().getQuantityString(R.plurals.estimated_time_minutes_message, minutesRemaining, minutesRemaining);
                    estimatedTimeText.setText(estimateText);
                } else {
                    int secondsRemaining = (int) TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);
                    String estimateText = context.getResources().getQuantityString(R.plurals.estimated_time_seconds_message, secondsRemaining, secondsRemaining);
                    estimatedTimeText.setText(estimateText);

                    // A tick that lands in the last second also triggers a status check, on top of
                    // the polling timer's checks.
                    if (secondsRemaining == 0) {
                        checkGatewayStatus();
                    }
                }
            }

            @Override
            public void onFinish() {
                // Filling to getMax rather than 100 makes the bar full whatever its maximum is.
                progressBar.setProgress(progressBar.getMax());
                String estimateText = context.getResources().getQuantityString(R.plurals.estimated_time_seconds_message, 0, 0);
                estimatedTimeText.setText(estimateText);
            }
        }.start();

        // The same span as the progress timer, so the timeout below arrives when the estimate
        // reaches zero.
        rebootTimer = new CountDownTimer(estimatedTimeMillis, rebootInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                checkGatewayStatus();
            }

            // When the span ends without a failed check, the host activity is told the restart
            // timed out; it must be an OutOfDateFirmwareActivity for the cast.
            @Override
            public void onFinish() {
                ((OutOfDateFirmwareActivity)getActivity()).onRestartTimeout();
            }
        }.start();
    }

    @Override
    public void onDestroy() {
        // Both timers are created together in onStart, so checking one shows whether both exist.
        if (progressTimer != null) {
            progressTimer.cancel();
            rebootTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Asks apiClient for gateway status. A failed result while the fragment is still attached
     * stops both timers, so no more ticks or timeout fire, and reports the failure to the
     * activity. A successful result does nothing and lets the countdown continue.
     */
    void checkGatewayStatus() {
        apiClient.fetchGatewayStatus(new ResultCallback() {
            @Override
            public void run() {
                // The getActivity check skips the report once the fragment is detached, since
                // there is no activity to tell.
                if (!success && getActivity() != null) {
                    progressTimer.cancel();
                    rebootTimer.cancel();
                    ((OutOfDateFirmwareActivity)getActivity()).onStatusCheckFailed();
                }
            }
        });
    }
}
