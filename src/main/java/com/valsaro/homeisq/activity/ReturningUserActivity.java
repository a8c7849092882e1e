/*
 * Decides where a returning user lands by chaining asynchronous startupChecker calls, each started
 * from the callback of the one before. If device info fails to load, the user goes to
 * ConnectToWiFiActivity. If the network refresh succeeds, the user goes to LandingActivity.
 * Otherwise stored credentials are loaded and a force-update check chooses between home and the
 * out-of-date firmware screen. Every outcome starts exactly one activity and finishes this one.
 */
package com.valsaro.homeisq.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.valsaro.homeisq.R;

import app.analytics.ElsaRioController;
import app.gateway.ResultCallback;
import app.presenter.RebootTimerApi;
import app.presenter.WifiSettingsController;

public class ReturningUserActivity extends BaseActivity {

    WifiSettingsController startupChecker;
    ElsaRioController analytics;
    RebootTimerApi firmwareState;

    /**
     * SignInActivity is the only target that gets the showToolBar extra set to false.
     */
    private <T extends Activity> void navigateTo(Class<T> target) {
        Intent intent = new Intent(getApplicationContext(), target);
        if(target == SignInActivity.class) intent.putExtra("showToolBar", false);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the whole check chain starts again each time the activity
        // returns to the foreground.
        startupChecker.loadDeviceInfo(new ResultCallback() {
            @Override
            public void run () {
                if(success) {
                    startupChecker.refreshNetworks(new ResultCallback() {

                        @Override
                        public void run() {
                            if(success) {
                                Intent intent  = new Intent(getApplicationContext(), LandingActivity.class);
                                intent.putExtra("backNavigationClass", ReturningUserActivity.this.getClass().getName());
                                startActivity(intent);
                                finish();
                            }
                            else {
                                startupChecker.loadCredentials(new ResultCallback() {
                                    @Override
                                    public void run() {
                                        if(success) {
                                            analytics.checkForceUpdate(new ResultCallback() {
                                                @Override
                                                public void run() {
                                                    // Home is chosen when the update check failed, or
                                                    // when the firmware state reports a recent reboot or
                                                    // a skip today. The firmware screen is shown only
                                                    // when the check succeeded and neither flag is set.
                                                    if (!success || firmwareState.isRecentlyRebooted() || firmwareState.isSkippedToday()) {
                                                        navigateTo(HomeActivity.class);
                                                    } else {
                                                        navigateTo(OutOfDateFirmwareActivity.class);
                                                    }
                                                }
                                            });
                                        }
                                        else {
                                            // Failing to load credentials sends the user to
                                            // sign-in with the toolbar hidden.
                                            navigateTo(SignInActivity.class);
                                        }
                                    }

                                });
                            }
                        }
                    });
                }
                else {
                    Intent intent = new Intent(getApplicationContext(), ConnectToWiFiActivity.class);
                    // Passes this class's name under completionNavigationClass, the same key that
                    // ElsaRioPasswordActivity uses for the destination after the Wi-Fi screen.
                    intent.putExtra("completionNavigationClass", ReturningUserActivity.this.getClass().getName());
                    startActivity(intent);
                    finish();
                }
            }
        });
    }
}
