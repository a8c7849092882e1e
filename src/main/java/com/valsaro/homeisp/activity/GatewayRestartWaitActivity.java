package com.valsaro.homeisp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.gateway.ResultCallback;
import app.hsi.Detector;
import app.network.NokiaRestartCallback;
import app.network.StringCallback;
import app.presenter.AccessController;

import com.valsaro.homeisq.R;

import java.util.concurrent.TimeUnit;

/**
 * Wait screen for gateway restart process.
 * Shown after pressing Restart button on the Gateway Restart Activity.
 */
public class GatewayRestartWaitActivity extends BaseActivity {
    // Progress bar
    ProgressBar progressBar;

    // Texts
    TextView estimatedTimeText;

    // Timers
    CountDownTimer pollTimer;
    CountDownTimer displayTimer;

    // Router
    AccessController restartService;

    Detector gatewayType;

    private long initialMillis;

    private int estimatedMinutes;

    // Time to wait after the restart before polling the gateway
    private final long maxWaitSeconds = 30 ;
    /**
     * Set together with initialMillis in setEstimatedMinutes. Both timers run for this length.
     */
    private long totalMillis;

    /**
     * Detect restart complete, clean up by cancelling timers and go to
     * Home tab on the activity stack.
     */
    private void finishToHome() {
        // Both timers are cancelled so that neither callback fires after HomeActivity starts.
        // Without this, pollTimer's onFinish would still open ConnectToWiFiActivity.
        displayTimer.cancel();
        pollTimer.cancel();

        Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Call gateway endpoint to see if gateway has restarted and
     * go to the home screen if it has
     */
    private void checkRestartComplete() {
        // A failed check does nothing. The next 15 s tick tries again until pollTimer finishes.
        restartService.checkStatus(new ResultCallback() {
            @Override
            public void run() {
                if (success) {
                    finishToHome();
                }
            }
        });
    }

    /**
     * Timer that will poll the gateway every 15 seconds to see when the
     * restart is complete. Polling starts once 30 seconds have elapsed.
     */
    private void createPollTimer() {
        final long pollInterval = TimeUnit.SECONDS.toMillis(15);

        // For example, ASKEY has 120000 ms in total. Ticks fall about every 15000 ms, and only
        // those with under 90000 ms left poll.
        pollTimer = new CountDownTimer(totalMillis, pollInterval) {
            /**
             * Called after {@link #totalMillis} timeout has reached.
             * Forces transition to "try to connect" screen.
             */
            @Override
            public void onFinish() {
                // Reached only if no status check succeeded within totalMillis.
                Intent intent = new Intent(getApplicationContext(), ConnectToWiFiActivity.class);

                // Tells ConnectToWiFiActivity, through the restartConnectFailed extra, that it was
                // opened from here.
                intent.putExtra("restartConnectFailed", true);
                startActivity(intent);
                finish();
            }

            /**
             * Called every {@link #pollInterval} ms. Once more than 30 seconds have
             * elapsed, check the restart status.
             * @param millisUntilFinished
             */
            @Override
            public void onTick(long millisUntilFinished) {
                // If time elapsed > 30 seconds
                if (millisUntilFinished < totalMillis - TimeUnit.SECONDS.toMillis(maxWaitSeconds)) {
                    checkRestartComplete();
                }
            }
        };
    }

    /**
     * Timer that will update the estimated time remaining text
     * every second until the estimated restart time has elapsed.
     */
    private void createDisplayTimer() {
        final long pollInterval = TimeUnit.SECONDS.toMillis(1);

        displayTimer = new CountDownTimer(totalMillis, pollInterval) {
            /**
             * Called when gateway restart is not complete and totalMillis has expired.
             */
            @Override
            public void onFinish() {
                // The last tick can fall before the end, so the bar and text are forced to their
                // final values here.
                progressBar.setProgress(progressBar.getMax());
                String estimatedTimef = getResources().getQuantityString(R.plurals.estimated_time_seconds_message, 0, 0);
                estimatedTimeText.setText(estimatedTimef);
            }

            /**
             * Called at {@link #pollInterval} milliseconds to update the views
             * @param millisUntilFinish milliseconds until the timer expires.
             */
            @Override
            public void onTick(long millisUntilFinish) {
                // The progress bar uses percent to represent progress, so determine from elapsed time
                int progressPercent = (int) ((initialMillis - millisUntilFinish) * 100 / initialMillis);
                // For example, initialMillis 180000 with 45000 ms elapsed gives 45000*100/180000 =
                // 25. Multiplying before dividing keeps the integer result exact enough.
                // initialMillis must be nonzero.
                progressBar.setProgress(progressPercent);

                // Update the text that shows the estimated remaining time
                long millisRemaining = millisUntilFinish;

                int minutesRemaining = (int) TimeUnit.MILLISECONDS.toMinutes(millisRemaining);
                // Both values are truncated totals. 150000 ms gives 2 minutes and 150 seconds, not
                // 2 and 30.
                int secondsRemaining = (int) TimeUnit.MILLISECONDS.toSeconds(millisRemaining);

                // If the time remaining is 60 seconds or longer use minutes
                if (minutesRemaining != 0) {
                    // Rounds up when more than 30 leftover seconds remain. 150000 ms leaves 150 %
                    // 60 = 30 and stays at 2; 155000 ms leaves 35 and shows 3.
                    if (secondsRemaining%60 > 30) {
                        minutesRemaining++;
                    }

                    String estimatedTimeMsg = getResources().getQuantityString(R.plurals.estimated_time_minutes_message, minutesRemaining, minutesRemaining);
                    estimatedTimeText.setText(estimatedTimeMsg);
                } else {
                    // Otherwise use seconds
                    String estimatedTimeMsg = getResources().getQuantityString(R.plurals.estimated_time_seconds_message, secondsRemaining, secondsRemaining);
                    // Under 60000 ms, secondsRemaining is the whole remaining time in seconds.
                    estimatedTimeText.setText(estimatedTimeMsg);
                }
            }
        };
    }

    /**
     * Sets the estimated minutes for the restart and sets initialMillis based upon this value.
     */
    private void setEstimatedMinutes(int minutes) {
        estimatedMinutes = minutes; // This value is also used in the call to 'getQuantityString' in onCreate
        // For example, 3 minutes gives 180000 ms, used both as the timer length and as the
        // progress base.
        initialMillis = TimeUnit.MINUTES.toMillis(estimatedMinutes);
        totalMillis = initialMillis;
    }

    /**
     * Shows the wait layout for the gateway type and the initial estimated time.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.HomeTheme);
        getSupportActionBar().l();

        // Only ASKEY, HSI and NOKIA set the views. progressBar is used right after the switch, so
        // each type needs a case.
        switch (gatewayType.getType()) {
            case ASKEY:
                setContentView(R.layout.activity_restart_gateway_wait_screen);
                progressBar = (ProgressBar) findViewById(R.id.estimated_time_progress_bar);
                estimatedTimeText = (TextView) findViewById(R.id.estimated_time_text_view);
                setEstimatedMinutes(2);
                break;
            case HSI:
            case NOKIA:
                setContentView(R.layout.activity_restart_gateway_wait_nokia);
                progressBar = (ProgressBar) findViewById(R.id.estimated_time_progress_bar_nokia);
                estimatedTimeText = (TextView) findViewById(R.id.estimated_time_text_view_nokia);
                setEstimatedMinutes(3);
                break;

        }
        progressBar.setProgress(0);
        String estimatedTimef = getResources().getQuantityString(R.plurals.estimated_time_minutes_message, estimatedMinutes, estimatedMinutes);
        estimatedTimeText.setText(estimatedTimef);
    }

    /**
     * Calls the restart endpoint on the gateway before starting the timers
     */
    @Override
    public void onStart() {
        super.onStart();

        if (displayTimer == null) {
        switch (gatewayType.getType()) {
            case ASKEY:
                // The restart request is sent only when the timers below are not yet
                // running. Its result is ignored, and completion is detected only by
                // polling.
                restartService.restart(new StringCallback() {
                    @Override
                    public void run() {
                    }
                });
                break;
            case NOKIA:
                restartService.restart(new NokiaRestartCallback() {
                    @Override
                    public void run() {

                    }
                });
                break;
            case HSI:
                restartService.restart(new ResultCallback() {
                    @Override
                    public void run() {

                    }
                });
                break;

        }
        }

        // If timers are in progress don't recreate them
        if (displayTimer == null) {
            // Create and start timer for updating the displayed estimated remaining time
            createDisplayTimer();
            // Both timers are created with the same totalMillis, so the display and the polling
            // count down together.
            displayTimer.start();
        }

        if (pollTimer == null) {
            // Create and start timer for polling gateway after elapse
            createPollTimer();
            pollTimer.start();
        }
    }

    @Override
    protected void onDestroy() {
        if (displayTimer != null) {
            displayTimer.cancel();
        }
        if (pollTimer != null) {
            pollTimer.cancel();
        }
        super.onDestroy();
    }
}
