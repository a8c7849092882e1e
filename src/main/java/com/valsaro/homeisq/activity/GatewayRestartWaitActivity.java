/*
 * Waiting screen shown while the gateway restarts. onCreate picks a layout and an estimated
 * duration from the gateway type: 2 minutes for ASKEY and 3 for NOKIA and HSI. On its first start
 * only, onStart calls whenDevicesLoaded with a callback type matching the gateway. It then starts
 * two countdown timers over the same duration. A one-second progress timer updates the bar and the
 * remaining-time text, and a 15-second redirect timer polls checkAccess once 30 seconds have
 * passed. A successful check cancels both timers and opens HomeActivity. If the redirect timer
 * runs out first, ConnectToWiFiActivity opens with restartConnectFailed set.
 */
package com.valsaro.homeisq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valsaro.homeisq.R;

import app.gateway.ResultCallback;
import app.hsi.Detector;
import app.network.NokiaRestartCallback;
import app.network.StringCallback;
import app.presenter.AccessController;

import java.util.concurrent.TimeUnit;

public class GatewayRestartWaitActivity extends BaseActivity {

    /**
     * Delay in seconds before the redirect timer starts polling the gateway.
     */
    private final long timeoutSeconds = 30;
    ProgressBar progressBar;
    TextView estimatedTimeText;
    CountDownTimer progressTimer;
    CountDownTimer redirectTimer;
    AccessController restartService;
    Detector gatewayType;
    private int durationMinutes;
    private long totalMillis;
    private long remainingMillis;

    private void goHome() {
        // Both timers are cancelled so that neither ticks nor redirects after this screen has
        // moved on.
        progressTimer.cancel();
        redirectTimer.cancel();
        startActivity(new Intent(getApplicationContext(), HomeActivity.class));
        finish();
    }

    private void watchRestartStatus() {
        restartService.checkAccess(new ResultCallback() {
            @Override
            public void run() {
                // A failed check does nothing; the next 15-second tick tries again.
                if(success) {
                    goHome();
                }
            }
        });
    }

    private void createRedirectTimer() {
        long interval = TimeUnit.SECONDS.toMillis(15);
        // remainingMillis is never reduced, so the polling threshold is the full duration minus 30
        // s. For ASKEY that is 120000 − 30000 = 90000 ms; ticks come about every 15 s, so polling
        // begins near the 90000 ms tick and repeats on each later tick.
        redirectTimer = new CountDownTimer(remainingMillis, interval){
            @Override
            public void onTick(long millisUntilFinished) {
                // start polling the gateway once the first 30 seconds have passed
                if (millisUntilFinished < (remainingMillis - TimeUnit.SECONDS.toMillis(timeoutSeconds))) watchRestartStatus();
            }
            @Override
            public void onFinish() {
                // Reaching the end without a successful check sends the user to the Wi-Fi help
                // screen with restartConnectFailed, which changes its title and step three.
                Intent intent = new Intent(getApplicationContext(), ConnectToWiFiActivity.class);
                intent.putExtra("restartConnectFailed", true);
                startActivity(intent);
                finish();
            }
        };
    }

    private void createProgressTimer() {
        long interval = TimeUnit.SECONDS.toMillis(1);
        progressTimer = new CountDownTimer(remainingMillis, interval){
            @Override
            public void onTick(long millisUntilFinished) {
                // Percent elapsed, multiplied before dividing to stay in integer arithmetic. For
                // ASKEY with 90000 ms left: (120000 − 90000) × 100 / 120000 = 25.
                int total = (int) ((totalMillis - millisUntilFinished) * 100 / totalMillis);
                progressBar.setProgress(total);

                // seconds is the whole remaining time in seconds, not the part left after the
                // minutes. Minutes round up when more than 30 extra seconds remain: 155000 ms
                // gives 2 minutes and 155 seconds, and 155 % 60 = 35, so 3 minutes is shown. Under
                // one minute the text shows seconds instead, e.g. 45.
                int minutes = (int) TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished);
                int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);
                if (minutes != 0) {
                    if (seconds % 60 > 30) minutes += 1;
                    String estimatedMinutesMessage = getResources().
                            getQuantityString(R.plurals.estimated_time_minutes_message,
                                    minutes, minutes);
                    estimatedTimeText.setText(estimatedMinutesMessage);
                } else {
                    String estimatedSecondsMessage = getResources().
                            getQuantityString(R.plurals.estimated_time_seconds_message,
                                    seconds, seconds);
                    estimatedTimeText.setText(estimatedSecondsMessage);
                }
            }
            @Override
            public void onFinish() {
                // Fills the bar and shows zero seconds; leaving the screen is left to the redirect
                // timer.
                progressBar.setProgress(progressBar.getMax());
                String estimatedSecondsMessage = getResources().
                        getQuantityString(R.plurals.estimated_time_seconds_message, 0, 0);
                estimatedTimeText.setText(estimatedSecondsMessage);
            }
        };
    }

    private void setDurationMinutes(int durationMinutes) {
        this.durationMinutes = durationMinutes;
        // remainingMillis starts equal to totalMillis and nothing shown changes it, so both timers
        // run the full estimate.
        this.totalMillis = TimeUnit.MINUTES.toMillis(durationMinutes);
        this.remainingMillis = totalMillis;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.HomeTheme);

        getSupportActionBar().hide();
        // Each gateway type brings its own layout, view ids and estimate.
        switch(gatewayType.getState()) {
            case ASKEY:
                setContentView(R.layout.activity_restart_gateway_wait_screen);
                progressBar = (ProgressBar) findViewById(R.id.estimated_time_progress_bar);
                estimatedTimeText = (TextView) findViewById(R.id.estimated_time_text_view);
                setDurationMinutes(2);
                break;
            case NOKIA:
            case HSI:
                setContentView(R.layout.activity_restart_gateway_wait_nokia);
                progressBar = (ProgressBar) findViewById(R.id.estimated_time_progress_bar_nokia);
                estimatedTimeText = (TextView) findViewById(R.id.estimated_time_text_view_nokia);
                setDurationMinutes(3);
                break;
        }
        progressBar.setProgress(0);
        estimatedTimeText.setText(getResources().getQuantityString(
                R.plurals.estimated_time_minutes_message, durationMinutes, durationMinutes));
    }

    @Override
    public void onStart() {
        super.onStart();
        // The restart is asked for once, with the timers below.
        if(progressTimer == null) {
            switch(gatewayType.getState()) {
                case ASKEY:
                    restartService.whenDevicesLoaded(new StringCallback() {
                        @Override public void run() {}
                    });
                    break;
                case NOKIA:
                    restartService.whenDevicesLoaded(new NokiaRestartCallback() {
                        @Override public void run() {}
                    });
                    break;
                case HSI:
                    restartService.whenDevicesLoaded(new ResultCallback() {
                        @Override public void run() {}
                    });
                    break;
            }
        }
        if(progressTimer == null) {
            createProgressTimer();
            progressTimer.start();
        }
        if(redirectTimer == null) {
            createRedirectTimer();
            redirectTimer.start();
        }
    }

    @Override
    public void onDestroy() {
        // The null checks cover a destroy that follows onCreate without any onStart.
        if(progressTimer != null) progressTimer.cancel();
        if(redirectTimer != null) redirectTimer.cancel();
        super.onDestroy();
    }

}
