/*
 * Lets the user set a new admin password, pre-filled with the current one, and after a successful
 * change picks the next screen from a signal reading. A DelayedTextWatcher checks each edit with
 * the presenter, and submit stays enabled only for a valid password that differs from
 * lastSavedPassword. Submit and startWifiSetup both hand the presenter a callback from
 * createSetupCallback. On success that callback loads the signal through networkRepository and
 * opens FinishedSetupActivity, a poor-signal screen or HomeActivity. On failure it checks the
 * gateway connection to choose between an error dialog and WifiReconnectStepsFragment. presenter,
 * networkRepository and statusTracker must be supplied before the view is created, since
 * onViewCreated and onResume call them.
 */
package app.elsario;

import app.errors.GatewayErrorException;
import app.gateway.ResultCallback;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.valsaro.homeisq.R;
import com.valsaro.homeisq.activity.FinishedSetupActivity;
import com.valsaro.homeisq.activity.HomeActivity;
import com.valsaro.homeisq.activity.ElsaRioNokiaActivity;
import com.valsaro.homeisq.fragments.first_time_flow_shared.PoorSignalStrengthFragment;
import com.valsaro.homeisq.model.OperationResult;
import com.valsaro.homeisq.model.PasswordValidity;

import app.analytics.PasswordMode;
import app.analytics.ElsaRioController;
import app.network.StringCallback;
import app.presenter.SetupController;
import app.presenter.SignalController;
import app.presenter.StatusCallback;
import app.ui.BaseFragment;
import app.ui.DelayedTextWatcher;
import app.ui2.CustomDialogFragment;
import app.ui2.ProgressBarDialog;
import ui.explainer.AdminSetupSkipDialog;

import java.util.Arrays;
import java.util.List;

public class ChangeAdminPasswordFragment extends BaseFragment {

    SetupController presenter;
    SignalController networkRepository;
    ElsaRioController statusTracker;
    ElsaRioNokiaActivity activity;
    TextView titleText;
    TextView infoText;
    EditText passwordInput;
    CheckBox rememberMeCheckbox;
    Button primaryButton;
    Button secondaryButton;
    TextInputLayout passwordLayout;
    ProgressBarDialog loadingDialog;
    /**
     * Replaced in onViewCreated by presenter.getCurrentPassword(); validatePassword also copes
     * with it being null.
     */
    String lastSavedPassword = "";

    /**
     * Sends the typed password and the remember-me state; the same callback instance, built once
     * in onViewCreated, serves every click.
     */
    private void onSubmitClicked(ResultCallback setupResultCallback, View v) {
        setLoading(true);
        String password = passwordInput.getText().toString();
        presenter.changePassword(password, rememberMeCheckbox.isChecked(), setupResultCallback);
    }

    /**
     * Tolerates running before primaryButton is bound and skips calls that would not change its
     * state.
     */
    private void setSubmitEnabled(boolean isEnabled) {
        if (primaryButton != null && primaryButton.isEnabled() != isEnabled) {
            primaryButton.setEnabled(isEnabled);
        }
    }

    private void showSetupError() {
        CustomDialogFragment errorDialog = new CustomDialogFragment();
        errorDialog.setMessage(getResources().getString(R.string.setupPassword_error));
        errorDialog.setPositiveButtonResId(R.string.ok);
        errorDialog.setShowNegativeButton(false);
        errorDialog.setCancelable(false);
        errorDialog.show(activity.getSupportFragmentManager(), "SetupError");
    }

    private void setLoading(boolean shown) {
        if (shown) {
            loadingDialog = ProgressBarDialog.showDialog(requireActivity().getSupportFragmentManager());
        } else {
            ProgressBarDialog.dismissDialog(loadingDialog);
        }
        primaryButton.setEnabled(!shown);
        secondaryButton.setEnabled(!shown);
        passwordInput.setEnabled(!shown);
    }

    /**
     * Two separate outcomes: the error text, where an empty field never shows an error, and
     * submit, which needs VALID plus a change. For example, with a saved password of "abc12345",
     * retyping "abc12345" leaves submit off even if valid; changing it to "abc12346" turns submit
     * on if the presenter reports VALID.
     */
    private void validatePassword() {
        String password = passwordInput.getText().toString();

        OperationResult result = presenter.validatePassword(password);
        // Counting an empty field as valid only suppresses the error message; it does not enable
        // submit.
        boolean isValid = password.isEmpty() || result.getResult() == PasswordValidity.VALID;

        passwordLayout.setError(isValid ? null : presenter.getValidationMessage(result, getContext()));

        // Only enable submit for a valid password that differs from the saved one
        boolean newPassword = result.getResult().equals(PasswordValidity.VALID) &&
                (lastSavedPassword == null ||
                !lastSavedPassword.equals(password));
        setSubmitEnabled(newPassword);
    }

    /**
     * Each call builds a new callback; success and error are ResultCallback fields read when run
     * is called.
     */
    private ResultCallback createSetupCallback() {
        return new ResultCallback() {
            @Override
            public void run() {
                if (success) {
                    StatusCallback postSetupSignal = new StatusCallback() {
                        @Override
                        public void run() {
                            setLoading(false);
                            // Moving on needs no error, a status, and a tech status other than "no
                            // service", compared ignoring case; anything else goes to
                            // HomeActivity.
                            if (error == null && status != null && !status.getTechStatus().equalsIgnoreCase("no service")) {
                                // Only levels 5, 4 and 3 count as good. For example, level 2 gives
                                // isSignalStrengthGood false, so the tracker gets (2, true) and
                                // the poor-signal screen is shown.
                                List<Integer> goodSignal = Arrays.asList(5, 4, 3);
                                boolean isSignalStrengthGood = goodSignal.contains(status.getSignalLevel());
                                // The second argument is true when the signal is poor.
                                statusTracker.setSignalStrength(status.getSignalLevel(), !isSignalStrengthGood);
                                // if signal strength good show finished setup, else show the poor signal screen
                                if (isSignalStrengthGood) {
                                    // Signal monitoring starts before the activity is finished, so
                                    // the finished-setup screen replaces this flow instead of
                                    // stacking on it.
                                    networkRepository.startSignalMonitor();
                                    Intent finishedSetup = new Intent(activity.getApplicationContext(), FinishedSetupActivity.class);
                                    activity.startActivity(finishedSetup);
                                    activity.finish();
                                } else {
                                    PoorSignalStrengthFragment poorSignalFragment = new PoorSignalStrengthFragment();
                                    poorSignalFragment.setSignalInfo(status);
                                    activity.showFragment(poorSignalFragment);
                                }
                            } else {
                                Intent home = new Intent(activity.getApplicationContext(), HomeActivity.class);
                                activity.startActivity(home);
                                activity.finish();
                            }
                        }
                    };

                    networkRepository.loadSignal(postSetupSignal);
                } else {
                    // Copied to a final local because inside the nested callback the name error
                    // would refer to that callback's own field.
                    final Exception setupError = error;
                    presenter.checkGatewayConnection(new ResultCallback() {
                        @Override
                        public void run() {
                            setLoading(false);
                            // A reachable gateway means the setup itself failed, so an error is
                            // shown and the user stays on this screen.
                            if (success) {
                                // setupError holds the outer callback's error, since error here
                                // would be the field of this inner callback.
                                if (setupError instanceof GatewayErrorException) {
                                    CustomDialogFragment errorDialog = new CustomDialogFragment();
                                    errorDialog.showError(setupError, getContext());
                                } else {
                                    showSetupError();
                                }
                            } else {
                                // The gateway could not be reached, so the user is sent to the
                                // reconnect steps instead.
                                activity.showFragment(new WifiReconnectStepsFragment());
                            }
                        }
                    });
                }
            }
        };
    }

    private DelayedTextWatcher createPasswordWatcher() {
        StringCallback watcherCallback = new StringCallback() {
            @Override
            public void run() {
                validatePassword();
            }
        };
        return new DelayedTextWatcher(watcherCallback);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (ElsaRioNokiaActivity) getActivity();
        return inflater.inflate(R.layout.flow_screens_single_input, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back is hidden on this step, and the presenter state is refreshed on every resume.
        activity.setBackButtonVisible(false);
        presenter.refreshState();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        titleText = view.findViewById(R.id.flow_singleInput_titleText);
        titleText.setText(getString(R.string.elsaRio_changeAdmin_title));

        infoText = view.findViewById(R.id.flow_singleInput_infoText);
        infoText.setText(getString(R.string.elsaRio_changeAdmin_info));

        // The watcher is attached only after setText, so pre-filling the saved password does not
        // run validation, and submit stays disabled as set below.
        DelayedTextWatcher watcher = createPasswordWatcher();
        passwordLayout = view.findViewById(R.id.flow_singleInput_editTextLayout);
        passwordInput = view.findViewById(R.id.flow_singleInput_editText);
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        lastSavedPassword = presenter.getCurrentPassword();
        passwordInput.setText(lastSavedPassword);
        passwordLayout.setPasswordVisibilityToggleEnabled(true);
        passwordInput.addTextChangedListener(watcher);

        rememberMeCheckbox = view.findViewById(R.id.flow_singleInput_rememberMeCheckbox);
        rememberMeCheckbox.setVisibility(View.VISIBLE);

        ResultCallback setupResultCallback = createSetupCallback();
        primaryButton = view.findViewById(R.id.flow_singleInput_primaryButton);
        primaryButton.setText(R.string.submit);
        primaryButton.setEnabled(false);
        // The lambda captures the single setupResultCallback built just above.
        primaryButton.setOnClickListener(v -> onSubmitClicked(setupResultCallback, v));

        secondaryButton = view.findViewById(R.id.flow_singleInput_secondaryButton);
        secondaryButton.setText(R.string.skip_this_step);
        secondaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdminSetupSkipDialog.newInstance(ChangeAdminPasswordFragment.this.getClass().getSimpleName())
                        .show(activity.getSupportFragmentManager(), "ElsaRioWifiAdminSkipExplainer");

            }
        });
        // Records the normal password mode each time the view is created.
        statusTracker.applySetupType(PasswordMode.NORMAL);
    }

    /**
     * Runs setup with a fresh callback; setLoading touches the buttons and the field, so the view
     * must already be created.
     */
    public void startWifiSetup() {
        setLoading(true);
        presenter.startSetup(createSetupCallback());
    }
}
