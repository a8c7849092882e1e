/*
 * Checks on each resume whether the phone is back on the gateway's Wi-Fi, by stepping
 * flowController through its scan, stop-scan and retry chain. Each step's ResultCallback starts
 * the next step only on success; failures hide the checking overlay, show a dialog or restart the
 * activity. The settingsOpened and returnedFromSettings flags allow one delayed recheck after a
 * trip to Wi-Fi settings. rebootPending makes a successful scan mark the activity as on the
 * default Wi-Fi. flowController must be set before the first check.
 */
package app.elsario;

import app.errors.GatewayErrorException;
import app.gateway.ResultCallback;
import app.presenter.WifiScanner;
import app.ui.BaseFragment;
import app.ui.ViewAnimations;
import app.ui2.CustomDialogFragment;
import ui.explainer.WhereLocationLabelDialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.valsaro.homeisq.R;
import com.valsaro.homeisq.activity.LandingActivity;
import com.valsaro.homeisq.activity.ElsaRioNokiaActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Screen shown when the phone must rejoin the router's Wi-Fi. It runs scan, stop-scan and retry in
 * turn, then opens ChangeNetworkFragment, an error dialog, or a fresh ElsaRioNokiaActivity. As
 * dialog listener, OK on the incorrect-password dialog opens AdminPasswordFragment.
 */
public class WifiReconnectFragment extends BaseFragment implements CustomDialogFragment.CustomDialogListener {

  Button goToSettingsButton;
  Button startOverButton;
  TextView infoText;
  Button whereIsPasswordButton;
  RelativeLayout checkingOverlay;
  ElsaRioNokiaActivity activity;
  /**
   * The settings button sets both flags. settingsOpened allows a single recheck after a failed
   * scan, while returnedFromSettings stays true so later failures just hide the overlay.
   */
  Boolean settingsOpened = Boolean.FALSE;
  Boolean returnedFromSettings = Boolean.FALSE;
  WifiScanner flowController;
  /**
   * True only for a fresh creation; onResume skips the check the first time it sees true, then
   * clears it.
   */
  Boolean showSpinnerOnResume = Boolean.TRUE;
  boolean rebootPending = false;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    activity = (ElsaRioNokiaActivity) getActivity();
    return inflater.inflate(R.layout.fragment_wifi_connection_reconnect_steps, container, false);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // After recreation from saved state, savedInstanceState is non-null, so the very first
    // onResume already runs checkConnection.
    showSpinnerOnResume = savedInstanceState == null;
  }

  @Override
  public void onResume() {
    super.onResume();
    activity.updateContentVisibility(true);
    if (activity != null) {
      activity.setBackClickListener(this::openNextScreen);
    }
    // Trace: on a fresh screen the first resume skips the check; on returning from settings, the
    // second resume runs it.
    if (!showSpinnerOnResume) {
      checkConnection();
    }
    showSpinnerOnResume = false;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    checkingOverlay = view.findViewById(R.id.wifiConnection_checkingOverlay);
    checkingOverlay.setVisibility(View.GONE);

    whereIsPasswordButton = view.findViewById(R.id.wifiConnection_whereIsPasswordBtn);
    whereIsPasswordButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        WhereLocationLabelDialog
            .newInstance(WifiReconnectFragment.this.getClass().getSimpleName())
            .show(activity.getSupportFragmentManager(), "WherePasswordExplainer");
      }
    });

    goToSettingsButton = view.findViewById(R.id.wifiConnection_goToSettingsBtn);
    goToSettingsButton.setOnClickListener(this::onGoToSettingsClicked);
    startOverButton = view.findViewById(R.id.wifiConnection_startOverBtn);
    startOverButton.setOnClickListener(this::onStartOverClicked);
    infoText = view.findViewById(R.id.wifiConnection_infoText);
  }

  @Override
  public void onPositive(DialogFragment dialog) {
    activity.showFragment(new AdminPasswordFragment());
  }

  @Override
  public void onNegative(DialogFragment dialog) {
  }

  private void onGoToSettingsClicked(View view) {
    // Both flags are raised before leaving, so the check on return gets its one delayed recheck.
    settingsOpened = returnedFromSettings = Boolean.TRUE;
    activity.openWifiSettings();
  }

  private void onStartOverClicked(View view) {
    activity.goElsaRio();
  }

  public void checkConnection() {
    // May run on a Timer thread, so the overlay is shown on the UI thread.
    activity.runOnUiThread(this::showCheckingOverlay);

    flowController.startScan(new ResultCallback() {
      @Override
      public void run() {
        if (success) {
          // Call setConnectedToDefaultWifi if reboot is required
          if (rebootPending) {
            activity.setConnectedToDefaultWifi(true);
          }
          flowController.stopScan(new ResultCallback() {
            @Override
            public void run() {
              if (success) {
                flowController.retry(new ResultCallback() {
                  private void onConnectResult(boolean success, Exception error) {
                    if (success) {
                      // Waits 10 s on a one-shot Timer before opening ChangeNetworkFragment; the
                      // task cancels its own timer and then moves to the UI thread.
                      Timer timer = new Timer();
                      timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                          timer.cancel();
                          activity.runOnUiThread(this::openChangeNetwork);
                        }

                        private void openChangeNetwork() {
                          // Skips navigation when the fragment is detached or the state is already
                          // saved, so no fragment transaction starts after state saving.
                          if (WifiReconnectFragment.this.getContext() == null
                              || activity.getSupportFragmentManager().isStateSaved()) {
                            return;
                          }
                          ViewAnimations.hide(checkingOverlay);
                          activity.showFragment(new ChangeNetworkFragment());
                        }
                      }, 10000);
                    } else {
                      ViewAnimations.hide(checkingOverlay);
                      CustomDialogFragment dialogFragment = new CustomDialogFragment();
                      // GatewayErrorException gets the generic error dialog. Any other failure is
                      // reported as an incorrect password, in a non-cancelable dialog targeted at
                      // this fragment with request code 1.
                      if (error instanceof GatewayErrorException) {
                        dialogFragment.showError(error, WifiReconnectFragment.this.getContext());
                      } else {
                        dialogFragment.setMessage(getResources().getString(R.string.login_incorrectPassword));
                        dialogFragment.setPositiveButtonResId(R.string.ok);
                        dialogFragment.setShowNegativeButton(false);
                        dialogFragment.setCancelable(false);
                        dialogFragment.setTargetFragment(WifiReconnectFragment.this, 1);
                        dialogFragment.show(activity.getSupportFragmentManager(), "IncorrectPassword");
                      }
                    }
                  }

                  @Override
                  public void run() {
                    // A result that arrives while the fragment is detached or after its state is
                    // saved is dropped, so nothing is shown and no navigation happens.
                    if (WifiReconnectFragment.this.getContext() != null
                        && !activity.getSupportFragmentManager().isStateSaved()) {
                      activity.runOnUiThread(() -> onConnectResult(success, error));
                    }
                  }
                });
              } else {
                // If stopping the scan fails, this activity is replaced by a new
                // ElsaRioNokiaActivity whose back navigation points to LandingActivity and
                // SingleInputFragment.
                ViewAnimations.hide(checkingOverlay);
                if (getActivity() != null) {
                  Intent intent = new Intent(getActivity(), ElsaRioNokiaActivity.class);
                  intent.putExtra("backNavigationClass", LandingActivity.class.getName());
                  intent.putExtra("backNavigationFragment", SingleInputFragment.class.getName());
                  WifiReconnectFragment.this.startActivity(intent);
                  activity.finish();
                }
              }
            }
          });
        } else if (returnedFromSettings) {
          // Trace after settings: the first failure clears settingsOpened and rechecks in 3 s; if
          // that recheck also fails, the overlay is just hidden.
          if (settingsOpened) {
            settingsOpened = Boolean.FALSE;
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
              @Override
              public void run() {
                timer.cancel();
                // Runs on the Timer thread; checkConnection moves its overlay work to the UI
                // thread itself.
                checkConnection();
              }
            }, 3000);
          } else {
            activity.runOnUiThread(this::hideCheckingOverlay);
          }
        } else {
          activity.runOnUiThread(this::hideCheckingOverlay);
        }
      }

      private void hideCheckingOverlay() {
        ViewAnimations.hide(checkingOverlay);
      }
    });
  }

  private void showCheckingOverlay() {
    // Shows the overlay only when it is GONE, so a recheck while the overlay is already showing
    // does not call show again.
    if (checkingOverlay.getVisibility() == View.GONE) {
      ViewAnimations.show(checkingOverlay);
    }
  }

  private void openNextScreen() {
    // Registered as the back action in onResume; opens ElsaRioCheckStatusFragment built with
    // false.
    activity.showFragment(ElsaRioCheckStatusFragment.newInstance(false));
  }

  /**
   * Must be set before a check for that check's successful scan to mark the activity as on the
   * default Wi-Fi.
   */
  public void setRebootPending(boolean rebootPending) {
    this.rebootPending = rebootPending;
  }
}
