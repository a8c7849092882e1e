/*
 * Drives a screen where the user edits the gateway's Wi-Fi name and password, then reconnects the
 * phone and moves on. loadCurrentNetwork fills the two fields from the gateway, from a scan or
 * from the controller's cached network, and validateInput gates the submit button on per-field
 * checks. Submit sends the credentials through connectionController. After that, the main-thread
 * handler drives the follow-up: message 1 shows the reconnect steps, and message 2 calls
 * retryConnection, whose ConnectRetryCallback chain raises attemptCount and reschedules message 2
 * until it succeeds or reaches the limit. connectionController and networkStatus must be set, for
 * example through ChangeNetworkFieldSetter, before onViewCreated runs, because it uses both.
 */
package app.elsario;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.valsaro.homeisq.R;
import com.valsaro.homeisq.activity.ConnectToWiFiActivity;
import com.valsaro.homeisq.activity.ElsaRioNokiaActivity;
import com.valsaro.homeisq.model.OperationResult;
import com.valsaro.homeisq.model.PasswordValidity;

import app.analytics.ElsaRioController;
import app.errors.ApiException;
import app.errors.AuthException;
import app.errors.ForbiddenException;
import app.gateway.NetworkListTask;
import app.gateway.ResultCallback;
import app.network.StringCallback;
import app.presenter.ConnectionController;
import app.presenter.GatewayStatusCallback;
import app.status.cell.SortableEntry;
import app.ui.BaseFragment;
import app.ui.DelayedTextWatcher;
import app.ui2.CustomDialogFragment;
import ui.explainer.WifiSkipDialog;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * Serves as its own dialog listener and handler callback, so its dialogs can report to onPositive
 * and onNegative, and delayed messages arrive in handleMessage.
 */
public class ChangeNetworkFragment extends BaseFragment
    implements CustomDialogFragment.CustomDialogListener, Handler.Callback {

  TextView titleText;
  TextView infoText;
  TextInputLayout networkNameLayout;
  EditText networkNameInput;
  TextInputLayout passwordLayout;
  EditText passwordInput;
  Button submitButton;
  Button skipButton;
  RelativeLayout progressOverlay;
  RelativeLayout progressWithText;
  ElsaRioNokiaActivity activity;
  ConnectionController connectionController;

  /**
   * These are the baseline texts for change detection in validateInput. Only the scan branch of
   * loadCurrentNetwork sets them, so on every other path they stay empty and any non-empty focused
   * text counts as changed.
   */
  String savedNetworkName = "";
  String savedPassword = "";
  /**
   * Code passed to connectNetwork. It stays "1" unless fillSavedCredentials or the cached-network
   * branch of loadCurrentNetwork replaces it with the current network's code.
   */
  String networkCode = "1";

  /**
   * Both flags start true, so a field that was never validated does not block submit;
   * validateInput overwrites them from controller results.
   */
  boolean networkNameValid = true;
  boolean passwordValid = true;
  /**
   * Latches true once a focused field differs from its baseline and stays true until
   * resetValidation; until then validateInput does nothing.
   */
  boolean inputChanged = false;

  TextView spinnerText;
  /**
   * onPositive compares a dialog's tag against this value to choose WifiReconnectFragment.
   */
  String lostConnectionTag = "LostConnection";
  /**
   * Bound to the main looper with this fragment as callback, so delayed messages reach
   * handleMessage on the UI thread.
   */
  Handler handler = new Handler(Looper.getMainLooper(), this);
  /**
   * Index of the next retry; ConnectRetryResultCallback writes attempt + 1 here before posting
   * message 2 again.
   */
  int attemptCount = 0;
  ElsaRioController networkStatus;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    activity = (ElsaRioNokiaActivity) getActivity();
    return inflater.inflate(R.layout.flow_screens_dual_inputs,
        container, false);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Hides the activity's back button each time the screen resumes.
    activity.setBackButtonVisible(Boolean.FALSE);
  }

  @Override
  public void onStop() {
    super.onStop();
    // Drops any pending message 1 or 2, so no delayed navigation or retry fires after the fragment
    // has stopped.
    handler.removeCallbacksAndMessages(null);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    titleText = view.findViewById(R.id.flow_dualInputs_titleText);
    titleText.setText(getString(R.string.elsaRio_changeNetwork_title));

    infoText = view.findViewById(R.id.flow_dualInputs_infoText);
    infoText.setText(getString(R.string.elsaRio_changeNetwork_info));

    networkNameLayout = view.findViewById(R.id.flow_dualInputs_firstEntryLayout);
    networkNameInput = view.findViewById(R.id.flow_dualInputs_firstEntry);
    networkNameInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    networkNameInput.addTextChangedListener(networkNameTextWatcher);

    passwordLayout = view.findViewById(R.id.flow_dualInputs_secondEntryLayout);
    passwordInput = view.findViewById(R.id.flow_dualInputs_secondEntry);
    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    passwordInput.addTextChangedListener(passwordTextWatcher);

    passwordLayout.setPasswordVisibilityToggleEnabled(true);
    progressOverlay = view.findViewById(R.id.progressSpinner);
    progressOverlay.setVisibility(View.INVISIBLE);
    progressWithText = view.findViewById(R.id.progressSpinnerWithText);
    progressWithText.setVisibility(View.INVISIBLE);
    spinnerText = view.findViewById(R.id.spinnerText);

    submitButton = view.findViewById(R.id.flow_dualInputs_primaryBtn);
    submitButton.setText(R.string.submit);
    // Submit stays disabled until validateInput sees a changed input with both flags valid.
    submitButton.setEnabled(false);
    submitButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (networkNameInput.getText() != null && passwordInput.getText() != null) {
          showSpinner(true, getString(R.string.elsaRio_changeNetwork_inProgress));
          enableWifi();
          // Trims the name and writes it back before reading it again, so " Home " is both shown
          // and sent as "Home".
          networkNameInput.setText(networkNameInput.getText().toString().trim());
          connectionController.connectNetwork(networkCode, networkNameInput.getText().toString(), passwordInput.getText().toString(), new ResultCallback() {
            @Override
            public void run() {
              // A null error, or a connect, socket, unknown-host, timeout or ApiException error,
              // counts as the expected outcome and leads to the delayed follow-up. Any other error
              // shows the setup-password failure dialog instead.
              if (error != null && !(error instanceof ConnectException ||
                  error instanceof SocketException ||
                  error instanceof UnknownHostException ||
                  error instanceof ApiException || error instanceof SocketTimeoutException)) {
                // getResources and requireActivity need an attached fragment, so the dialog is
                // skipped once detached.
                if (isAdded()) {
                  CustomDialogFragment dialogFragment = new CustomDialogFragment();
                  dialogFragment.setMessage(getResources().getString(R.string.setupPassword_error));
                  dialogFragment.setPositiveButtonResId(R.string.ok);
                  dialogFragment.setShowNegativeButton(false);
                  dialogFragment.setCancelable(false);
                  dialogFragment.show(requireActivity().getSupportFragmentManager(), "InitialConfigurationFailed");
                }
              } else if (!activity.isLegacyAndroid()) {
                // After 10 s, non-legacy devices go straight to the reconnect steps (message 1),
                // while legacy devices start the retry chain at the current attemptCount (message
                // 2).
                handler.sendMessageDelayed(handler.obtainMessage(1), 10000);
              } else {
                handler.sendMessageDelayed(handler.obtainMessage(2), 10000);
              }
            }
          });
        }
      }
    });

    skipButton = view.findViewById(R.id.flow_dualInputs_secondaryBtn);
    skipButton.setText(R.string.skip_this_step);
    skipButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        WifiSkipDialog.newInstance(ChangeNetworkFragment.this.getClass().getSimpleName()).show(activity.getSupportFragmentManager(), "WifiNameSkipExplainer");
      }
    });

    // On the gateway path the fields fill later through callbacks, so runAfterAuthentication below
    // is called without waiting for them.
    loadCurrentNetwork();

    networkStatus.runAfterAuthentication(null);
  }

  private void enableWifi() {
    // Reaches the system Wi-Fi service through the application context and asks to enable Wi-Fi
    // only when it is off.
    final WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    if (!wifi.isWifiEnabled()) {
      wifi.setWifiEnabled(true);
    }
  }

  /**
   * Shows the progress text, then either asks the controller to reconnect with a
   * ConnectRetryCallback carrying count, or, once count reaches 2, gives up with the reconnect
   * steps. Trace: attemptCount 0 retries; a failure sets it to 1 and retries 10 s later; a second
   * failure sets 2, and the next message 2 ends here.
   */
  private void retryConnection(int count) {
    showSpinner(true, getString(R.string.elsaRio_changeNetwork_connectionInProgress));
    // This local shadows the activity field; requireActivity throws if the fragment is detached.
    FragmentActivity activity = requireActivity();
    if(count < 2) {
      connectionController.retryConnect(new ConnectRetryCallback(this, count, activity));
    } else {
      showSpinner(false, null);
      this.activity.showFragment(new WifiReconnectStepsFragment());
    }
  }

  /**
   * Run by the DelayedTextWatchers below, each of which revalidates only its own field.
   */
  private final StringCallback networkNameWatcher = new StringCallback() {
    @Override
    public void run() {
      validateInput(networkNameInput);
    }
  };

  private final StringCallback passwordWatcher = new StringCallback() {
    @Override
    public void run() {
      validateInput(passwordInput);
    }
  };

  /**
   * Declared after the callbacks they wrap, because Java field initializers run in textual order.
   */
  private final DelayedTextWatcher networkNameTextWatcher = new DelayedTextWatcher(networkNameWatcher);
  private final DelayedTextWatcher passwordTextWatcher = new DelayedTextWatcher(passwordWatcher);

  /**
   * Copies a network's name, label and code into the form and clears validation. savedNetworkName
   * and savedPassword are left unchanged.
   */
  private void fillSavedCredentials(SortableEntry currentNetwork) {
    networkNameInput.setText(currentNetwork.getName());
    passwordInput.setText(currentNetwork.getLabel());
    passwordLayout.setPasswordVisibilityToggleEnabled(true);
    networkCode = currentNetwork.getCode();
    resetValidation();
  }

  /**
   * AuthException and ForbiddenException each show a non-cancelable OK dialog targeted at this
   * fragment under the tag "IncorrectPassword", which onPositive routes to AdminPasswordFragment.
   * UnknownHostException leaves for the connect screen, other errors get the generic dialog, and a
   * null error does nothing.
   */
  private void showConnectionError(Exception error) {
    CustomDialogFragment dialog = new CustomDialogFragment();
    if (error instanceof AuthException) {
      dialog.setMessage(getResources().getString(R.string.login_incorrectPassword));
      dialog.setPositiveButtonResId(R.string.ok);
      dialog.setShowNegativeButton(false);
      dialog.setCancelable(false);
      dialog.setTargetFragment(this, 1);
      dialog.show(activity.getSupportFragmentManager(), "IncorrectPassword");
    } else if (error instanceof ForbiddenException) {
      dialog.setMessage(getResources().getString(R.string.login_sessionInUse));
      dialog.setPositiveButtonResId(R.string.ok);
      dialog.setShowNegativeButton(false);
      dialog.setCancelable(false);
      dialog.setTargetFragment(this, 1);
      dialog.show(activity.getSupportFragmentManager(), "IncorrectPassword");
    } else if (error instanceof UnknownHostException) {
      navigateToConnectScreen();
    } else if (error != null) {
      dialog.showError(error, activity);
    }
  }

  /**
   * When the phone is not on the default Wi-Fi, the controller verifies the link first: success
   * opens ChangeAdminPasswordFragment and failure opens the reconnect steps. On the default Wi-Fi
   * it goes on directly.
   */
  public void checkAndProceed() {
    enableWifi();
    if(!activity.isConnectedToDefaultWifi()) {
      showSpinner(true, null);
      connectionController.verifyConnection(new ResultCallback() {
        @Override
        public void run() {
          showSpinner(false, null);
          if(success) {
            activity.showFragment(new ChangeAdminPasswordFragment());
          } else {
            activity.showFragment(new WifiReconnectStepsFragment());
          }
        }
      });
    } else {
      activity.showFragment(new ChangeAdminPasswordFragment());
    }
  }

  /**
   * A non-null text picks the overlay with text and sends it an accessibility event; a null text
   * picks the plain overlay. Hiding clears both overlays. The skip button and both inputs are
   * disabled while either overlay shows.
   */
  private void updateProgress(boolean visible, String text) {
    if(visible) {
      if(text != null) {
        spinnerText.setText(text);
        progressWithText.setVisibility(View.VISIBLE);
        progressWithText.sendAccessibilityEvent(8);
      } else {
        progressOverlay.setVisibility(View.VISIBLE);
      }
    } else{
      progressWithText.setVisibility(View.INVISIBLE);
      progressOverlay.setVisibility(View.INVISIBLE);
    }
    skipButton.setEnabled(!visible);
    networkNameInput.setEnabled(!visible);
    passwordInput.setEnabled(!visible);
  }

  /**
   * Package-private so ConnectRetryResultCallback can call it. It does nothing when the fragment
   * is not visible or is detached; otherwise it posts updateProgress to the UI thread, so
   * callbacks on other threads can call it.
   */
  void showSpinner(boolean visible, String text) {
    if (isVisible() && getActivity() != null) {
      getActivity().runOnUiThread(() -> updateProgress(visible, text));
    }
  }

  /**
   * Starts ConnectToWiFiActivity and finishes the current activity; skipped when the fragment is
   * detached.
   */
  private void navigateToConnectScreen() {
    if (isAdded() && getActivity() != null) {
      Intent intent = new Intent(getActivity(), ConnectToWiFiActivity.class);
      startActivity(intent);
      getActivity().finish();
    }
  }

  @Override
  public boolean handleMessage(Message msg) {
    // 1: give up and show the reconnect steps, 2: retry the connection
    boolean result = false;
    if (msg.what == 1) {
      showSpinner(false, null);
      activity.showFragment(new WifiReconnectStepsFragment());
      result = true;
    } else if (msg.what == 2) {
      retryConnection(attemptCount);
      result = true;
    }
    // Returns false for any other what value, leaving that message unhandled.
    return result;
  }

  /**
   * Restores the untouched state: both fields count as valid, no change is latched and no error
   * text shows. The submit button's state is not changed here.
   */
  private void resetValidation() {
    networkNameValid = true;
    passwordValid = true;
    inputChanged = false;
    networkNameLayout.setError(null);
    passwordLayout.setError(null);
  }

  /**
   * Only a focused field can latch inputChanged, so setText on an unfocused field is not counted.
   * Once latched, each call validates its own field through the controller and sets submit from
   * both flags. Example: with a baseline name of "Home", the user types "Home2" in the focused
   * name field; validateNetworkName returns VALID and passwordValid is still true, so submit is
   * enabled.
   */
  private void validateInput(EditText editText) {
    boolean isNetworkName = editText == networkNameInput;
    String currentText = editText.getText().toString();

    if (editText.hasFocus()) {
      String savedText = isNetworkName ? savedNetworkName : savedPassword;
      if (!savedText.equals(currentText)) {
        inputChanged = true;
      }
    }

    if (inputChanged) {
      OperationResult opResult = isNetworkName ?
          connectionController.validateNetworkName(currentText) : connectionController.validatePassword(currentText);

      if (isNetworkName) {
        networkNameValid = opResult.getResult() == PasswordValidity.VALID;
      } else {
        passwordValid = opResult.getResult() == PasswordValidity.VALID;
      }
      boolean enableSubmit = networkNameValid && passwordValid && inputChanged;

      // Error text shows only while the field is focused or non-empty, so an empty unfocused field
      // shows no error even when it is invalid.
      if (editText.hasFocus() || !editText.getText().toString().isEmpty()) {
        if (isNetworkName) {
          networkNameLayout.setError(connectionController.getNameError(opResult, getContext()));
        } else {
          passwordLayout.setError(connectionController.getPasswordError(opResult, getContext()));
        }
      }
      submitButton.setEnabled(enableSubmit);
    }
  }

  @Override
  public void onPositive(DialogFragment dialog) {
    // A null tag, or any tag other than "LostConnection" (including "IncorrectPassword"), leads to
    // AdminPasswordFragment.
    if (dialog.getTag() != null && dialog.getTag().equals(lostConnectionTag)) {
      activity.showFragment(new WifiReconnectFragment());
    } else {
      activity.showFragment(new AdminPasswordFragment());
    }
  }

  @Override
  public void onNegative(DialogFragment dialog) {
  }

  /**
   * On manual entry or on the default Wi-Fi, the gateway is asked for its current network.
   * Otherwise the controller's cached network, if any, fills the form with no spinner and no
   * network call.
   */
  void loadCurrentNetwork() {
    if (activity.isManualEntry() || activity.isConnectedToDefaultWifi()) {
      showSpinner(true, null);
      connectionController.fetchCurrentNetwork(new ResultCallback() {
        @Override
        public void run() {
          if (error != null) {
            CustomDialogFragment dialog = new CustomDialogFragment();
            // A SocketException sends the user to the connect screen; any other error shows the
            // generic dialog.
            if (error instanceof SocketException) {
              navigateToConnectScreen();
            } else {
              dialog.showError(error, activity);
            }
          } else {
            if (!success) {
              // Without success, a successful gateway check marks setup complete and shows
              // GatewayAlreadySetupFragment; otherwise SingleInputFragment opens.
              connectionController.checkGatewayConnection(new ResultCallback() {
                @Override
                public void run() {
                  if (success) {
                    connectionController.markComplete();
                    activity.showFragment(new GatewayAlreadySetupFragment());
                  } else {
                    activity.showFragment(new SingleInputFragment());
                  }
                }
              });
            } else if (connectionController.isNetworkSaved()) {
              connectionController.checkGatewayConnection(new ResultCallback() {
                @Override
                public void run() {
                  showSpinner(false, null);
                  if (error == null) {
                    SortableEntry currentNetwork = connectionController.getCurrentNetwork();
                    // A missing cached network triggers a refresh, and the form is filled only if
                    // the refresh yields one; otherwise the fields keep their current text.
                    if (currentNetwork != null) {
                      fillSavedCredentials(currentNetwork);
                    } else {
                      connectionController.refreshSavedNetwork(new NetworkListTask() {
                        @Override
                        public void run() {
                          SortableEntry currentNetwork = connectionController.getCurrentNetwork();
                          if (currentNetwork != null) {
                            fillSavedCredentials(currentNetwork);
                          }
                        }
                      });
                    }
                  } else {
                    showConnectionError(error);
                  }
                }
              });
            } else {
              connectionController.scanNetworks(new GatewayStatusCallback() {
                @Override
                public void run() {
                  showSpinner(false, null);
                  // A null or empty list with no error reaches showConnectionError(null), which
                  // does nothing, so the form stays unchanged.
                  if (error != null || networks == null || networks.size() <= 0) {
                    showConnectionError(error);
                  } else {
                    // The first scanned network fills the form and becomes the baseline, so
                    // validateInput counts only edits away from it.
                    SortableEntry firstNetwork = networks.get(0);
                    savedNetworkName = firstNetwork.getName();
                    networkNameInput.setText(savedNetworkName);
                    savedPassword = firstNetwork.getLabel();
                    passwordInput.setText(savedPassword);
                    passwordLayout.setPasswordVisibilityToggleEnabled(true);
                    resetValidation();
                  }
                }
              });
            }
          }

        }
      });
    } else {
      SortableEntry currentNetwork = connectionController.getCurrentNetwork();
      if (currentNetwork != null) {
        networkNameInput.setText(currentNetwork.getName());
        passwordInput.setText(currentNetwork.getLabel());
        networkCode = currentNetwork.getCode();
        resetValidation();
      }
    }
  }
}
