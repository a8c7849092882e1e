/*
 * Screen that guides the user onto the home Wi-Fi and checks whether the device then reaches the
 * gateway. onCreate reads intent extras for the back and completion targets and for which failure
 * led here, then fills the instruction texts. Tapping the settings button sets openedSettings and
 * retryAllowed and calls openWifiSettings. On every resume after the first, checkWiFiConnection
 * shows an overlay and loads device info. Success runs the post-authentication step and navigates
 * to the completion target; failure after a settings visit schedules one retry after 3 seconds.
 */
package com.valsaro.homeisq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsaro.homeisq.R;

import app.analytics.ElsaRioController;
import app.gateway.ResultCallback;
import app.presenter.WifiSettingsPresenter;
import app.ui.ToolbarActivity;
import app.ui.ViewAnimations;

import java.util.Timer;
import java.util.TimerTask;

public class ConnectToWiFiActivity extends ToolbarActivity {

    ElsaRioController wifiConnector;
    WifiSettingsPresenter networkController;
    /**
     * openedSettings records that the user went to Wi-Fi settings, and retryAllowed permits a
     * single delayed re-check after a failed one. firstResume suppresses the check on the resume
     * that follows onCreate.
     */
    Boolean openedSettings = Boolean.FALSE;
    Boolean retryAllowed = Boolean.FALSE;
    Boolean firstResume = Boolean.TRUE;
    boolean autoConnectDeclined = false;
    boolean setupConnectFailed = false;
    Class backNavigationClass;

    LinearLayout checkingOverlay;
    TextView connectTitle, heresHowText, stepTwoText, stepThreeText;

    Class completionNavigationClass;
    String completedNavigationIntentExtra;

    private void resolveBackNavigation() {
        Intent intent = getIntent();
        // A class name from the extra that cannot be loaded falls back to MainActivity. Coming
        // from the plug-in or landing screen keeps the action bar and only hides the spacer; every
        // other case, including no extra at all, hides the action bar.
        if (intent != null && intent.getExtras() != null && intent.getStringExtra("backNavigationClass") != null) {
            String navigationClassPath = intent.getStringExtra("backNavigationClass");
            try {
                backNavigationClass = Class.forName(navigationClassPath);
            } catch (ClassNotFoundException e) {
                backNavigationClass = MainActivity.class;
            }
            if(ElsaRioPlugInActivity.class.getName().equals(navigationClassPath) ||
                    LandingActivity.class.getName().equals(navigationClassPath)) {
                findViewById(R.id.connectWiFi_noActionBarSpacer).setVisibility(View.GONE);
                return;
            }
        }
        getSupportActionBar().hide();
    }

    private void resolveCompletionNavigation() {
        Intent intent = getIntent();
        // Same fallback as back navigation. With no extra the class stays null, and
        // navigateToCompletion then uses MainActivity.
        if (intent != null && intent.getExtras() != null && intent.getStringExtra("completionNavigationClass") != null) {
            String navigationClassPath = intent.getStringExtra("completionNavigationClass");
            try {
                completionNavigationClass = Class.forName(navigationClassPath);
            } catch (ClassNotFoundException e) {
                completionNavigationClass = MainActivity.class;
            }
        }
        if(intent != null && intent.getExtras() != null && intent.getStringExtra("completedNavigationIntentExtra") != null){
            // Stored as the name of a boolean extra that navigateToCompletion sets to true.
            completedNavigationIntentExtra = intent.getStringExtra("completedNavigationIntentExtra");
        }
       }

    private void hideCheckingOverlay() {
        ViewAnimations.hide(checkingOverlay);
    }

    private void populateTexts() {
        // Later checks overwrite the title set by earlier ones, so the last matching case wins.
        // For example, setupConnectFailed together with restartConnectFailed yields the shared
        // title, the setup "here's how" text and the restart wording for step three.
        setupConnectFailed = getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getBoolean("setupConnectFailed", false);
        boolean restartConnectFailed = getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getBoolean("restartConnectFailed", false);
        if (setupConnectFailed) {
            connectTitle.setText(getResources().getString(R.string.connectWiFi_autoConnectFailed_getConnected));
            heresHowText.setText(getResources().getString(R.string.connectWiFi_setupComplete_heresHow));
        }
        if (restartConnectFailed) {
            connectTitle.setText(getResources().getString(R.string.connectWiFi_autoConnectFailed_getConnected));
            stepThreeText.setText(getResources().getString(R.string.connectWiFi_stepThreeRestart));
        }
        if (autoConnectDeclined) {
            connectTitle.setText(getResources().getString(R.string.connectWiFi_autoConnectDeclined_getConnected));
            heresHowText.setText(getResources().getString(R.string.connectWiFi_setupComplete_heresHow));
        }
        // Falls back to a generic network label when no SSID has been saved, and inserts the
        // chosen name into the step two text.
        String currentNetwork = networkController.getSavedSsid()!=null?networkController.getSavedSsid():getString(R.string.connectWiFi_genericNetwork);
        stepTwoText.setText(getResources().getString(R.string.connectWiFi_stepTwo, currentNetwork));
    }

    @Override
    public void onBackClicked() {
        // Finishing after starting the target removes this screen from the back stack in both
        // branches.
        if(backNavigationClass!=null){
            startActivity(new Intent(getApplicationContext(), backNavigationClass));
            finish();
        }else {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
        }
    }

    public void logout(View view) {
        // Presenter state is cleared before leaving for the landing screen, which is told not to
        // show its toolbar.
        networkController.clearState();
        Intent intent = new Intent(ConnectToWiFiActivity.this, LandingActivity.class);
        intent.putExtra("showToolBar", false);
        ConnectToWiFiActivity.this.startActivity(intent);
        finish();
    }

    public void checkWiFiConnection() {
        // Posted to the UI thread because the delayed retry calls this method from the Timer's
        // background thread.
        runOnUiThread(() -> {
            if (checkingOverlay.getVisibility() == View.GONE) {
                ViewAnimations.show(checkingOverlay);
            }
        });
        networkController.loadDeviceInfo(new ResultCallback() {
            @Override
            public void run() {
                boolean connected = success;
                ViewAnimations.hide(checkingOverlay);
                if (connected) {
                    // On success the post-authentication step runs with no argument before the
                    // user is sent to the completion screen.
                    wifiConnector.runAfterAuthentication(null);
                    navigateToCompletion();
                } else {
                    // Only one retry per visit to settings: retryAllowed is cleared before
                    // scheduling, so a second failure stops there until openSettingsMenu sets it
                    // again. The retry fires 3000 ms later and cancels its own Timer, so the timer
                    // thread ends after this task.
                    if (openedSettings && retryAllowed) {
                        retryAllowed = Boolean.FALSE;
                        final Timer timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                timer.cancel();
                                checkWiFiConnection();
                            }
                        }, 3000);
                    }
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_to_wifi);
        setupToolbar(R.id.top_navigation_bar, R.id.actionbar_back, R.id.actionbar_contact);
        resolveCompletionNavigation();
        resolveBackNavigation();

        checkingOverlay = (LinearLayout) findViewById(R.id.connectWiFi_checkingOverlay);
        checkingOverlay.setVisibility(View.GONE);
        connectTitle = (TextView) findViewById(R.id.connectWiFi_connectTitle);
        heresHowText = (TextView) findViewById(R.id.connectWiFi_heresHow);
        stepTwoText = (TextView) findViewById(R.id.connectWiFi_stepTwo);
        stepThreeText= (TextView) findViewById(R.id.connectWiFi_stepThree);
        populateTexts();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume directly follows onCreate and skips the check. Every later resume, such
        // as returning from Wi-Fi settings, checks the connection.
        if (!firstResume) {
            checkWiFiConnection();
        }
        firstResume = Boolean.FALSE;
    }

    public void openSettingsMenu(View view) {
        // Both flags are set before opening settings, so the check on return may retry once.
        retryAllowed = openedSettings = Boolean.TRUE;
        openWifiSettings();
    }

    public void navigateToCompletion(){
        // With no completion class the user goes to MainActivity; otherwise the optional extra is
        // added as true. The screen finishes in both cases.
        if(completionNavigationClass!=null){
            Intent intent = new Intent(getApplicationContext(), completionNavigationClass);
            if(completedNavigationIntentExtra!=null){
                intent.putExtra(completedNavigationIntentExtra, true);
            }
            startActivity(intent);
            finish();
        }else {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
        }
    }
  
    /**
     * Static entry point that hides the checking overlay of the given activity.
     */
    public static void hideOverlayOnUi(ConnectToWiFiActivity activity) { activity.hideCheckingOverlay();  }
}
