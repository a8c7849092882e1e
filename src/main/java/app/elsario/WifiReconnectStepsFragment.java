/*
 * Guides the user to reconnect the phone to the gateway's renamed Wi-Fi through the system
 * settings. The fragment then polls the injected WifiSettingsPresenter when it resumes. The first
 * resume after a fresh creation skips the poll, and every later resume runs one. The settings
 * button sets two flags that allow one retry after a failed poll. A successful poll waits ten
 * seconds and then moves to the admin-password change screen. Polls and retries may run on timer
 * threads, so every view change goes through runOnUiThread.
 */
package app.elsario;

import app.gateway.ResultCallback;
import app.presenter.WifiSettingsPresenter;
import app.ui.BaseFragment;
import app.ui.ViewAnimations;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valsaro.homeisq.R;
import com.valsaro.homeisq.activity.ElsaRioNokiaActivity;

import java.util.Timer;
import java.util.TimerTask;

public class WifiReconnectStepsFragment extends BaseFragment {
    ElsaRioNokiaActivity activity;

    Button goToSettingsBtn, whereIsPasswordBtn, startOverBtn;
    TextView titleText, infoText, stepTwoInfo;

    // Network setup
    WifiSettingsPresenter networkInfo;
    RelativeLayout checkingOverlay;
    /**
     * Shared between onResume, the settings button and pollConnectionStatus. retryAfterSettings is
     * used up by one retry, while settingsVisited stays true.
     */
    Boolean isFirstCreate = true, settingsVisited = false, retryAfterSettings = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Recreation from saved state counts as not first, so the first resume after recreation
        // already polls.
        isFirstCreate = (savedInstanceState == null) ? true : false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (ElsaRioNokiaActivity) getActivity();
        return inflater.inflate(R.layout.fragment_wifi_connection_reconnect_steps, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        activity.updateContentVisibility(true);

        // Setup navigation
        activity.setBackClickListener(new Runnable() {
            @Override
            public void run() {
                activity.showFragment(new PressPowerButtonFragment());
            }
        });

        // For example, after a fresh creation the first resume skips the poll. After the user
        // returns from Wi-Fi settings, the next resume polls.
        if (!isFirstCreate) pollConnectionStatus();
        isFirstCreate = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        checkingOverlay = view.findViewById(R.id.wifiConnection_checkingOverlay);
        // Starts hidden. pollConnectionStatus shows it while a check runs.
        checkingOverlay.setVisibility(View.GONE);

        titleText = view.findViewById(R.id.wifiConnection_titleText);
        titleText.setText(getString(R.string.wifiConnection_reconnectSteps_couldntAutomaticallyTitle));

        infoText = view.findViewById(R.id.wifiConnection_infoText);
        infoText.setText(getString(R.string.wifiConnection_reconnectSteps_renamedInfo));

        stepTwoInfo = view.findViewById(R.id.wifiConnection_stepTwoInfo);
        // Uses the saved SSID when there is one, otherwise a generic network name.
        String networkName = (networkInfo.getSavedSsid() != null) ? networkInfo.getSavedSsid() : getString(R.string.connectWiFi_genericNetwork);
        stepTwoInfo.setText(getString(R.string.wifiConnection_reconnectSteps_step2CustomName, networkName));

        whereIsPasswordBtn = view.findViewById(R.id.wifiConnection_whereIsPasswordBtn);
        whereIsPasswordBtn.setVisibility(View.GONE);

        goToSettingsBtn = view.findViewById(R.id.wifiConnection_goToSettingsBtn);
        goToSettingsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are set so the next failed poll schedules one retry instead of hiding
                // the overlay.
                settingsVisited = true;
                retryAfterSettings = true;
                activity.openWifiSettings();
            }
        });

        startOverBtn = view.findViewById(R.id.wifiConnection_startOverBtn);
        startOverBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restarts the setup flow through the activity.
                activity.goElsaRio();
            }
        });
    }

    /**
     * Public and re-entrant: the retry timer calls it again from its own thread.
     */
    public void pollConnectionStatus() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Animates only when hidden, so a retry while the overlay is still showing does
                // not replay the animation.
                if (checkingOverlay.getVisibility() == View.GONE) {
                    ViewAnimations.show(checkingOverlay);
                }
            }
        });

        networkInfo.loadDeviceInfo(new ResultCallback() {
            @Override
            public void run() {
                if (success) {
                    // Waits ten seconds before navigating. Cancelling inside the task stops the
                    // Timer's thread after this single run.
                    final Timer navigateTimer = new Timer();
                    navigateTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            navigateTimer.cancel();
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // If the fragment is detached or the activity's state is
                                    // already saved, navigation is dropped and the overlay stays
                                    // as it is.
                                    if (WifiReconnectStepsFragment.this.getContext() == null
                                        || activity.getSupportFragmentManager().isStateSaved()) {
                                        return;
                                    }
                                    ViewAnimations.hide(checkingOverlay);
                                    activity.showFragment(new ChangeAdminPasswordFragment());
                                }
                            });
                        }
                    }, 10000);
                } else {
                    // The flag is cleared here, so a second failure after the same settings visit
                    // hides the overlay instead of retrying. If settings were never visited, a
                    // failure hides it at once.
                    if (settingsVisited && retryAfterSettings) {
                        retryAfterSettings = false;

                        // Try again in 3 seconds
                        final Timer retryTimer = new Timer();
                        // Retries after 3000 ms. The retry shows the overlay again only if it was
                        // hidden and then reloads the device info.
                        retryTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                retryTimer.cancel();
                                pollConnectionStatus();
                            }
                        }, 3000);
                    } else {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Hide checking overlay
                                ViewAnimations.hide(checkingOverlay);
                            }
                        });
                    }
                }
            }
        });
    }
}
