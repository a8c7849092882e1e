/*
 * Collects a new admin password twice, validates it as the user types, and submits it through
 * passwordService before moving on. Both text fields share one DelayedTextWatcher whose callback
 * reruns validateInputs. That method sets the field errors and enables save only when the first
 * entry is valid and both entries match. Save records the setup type, stops the signal monitor and
 * submits the password. The result callback then picks, by error type, the Wi-Fi reconnect screen,
 * an error dialog, or the home or poor-signal screen.
 */
package com.valsaro.homeisq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.valsaro.homeisq.R;
import com.valsaro.homeisq.model.CredentialType;
import com.valsaro.homeisq.model.OperationResult;
import com.valsaro.homeisq.model.PasswordValidity;

import app.analytics.PasswordMode;
import app.analytics.ElsaRioController;
import app.errors.GatewayErrorException;
import app.network.StringCallback;
import app.presenter.SecurityController;
import app.presenter.SignalController;
import app.ui.DelayedTextWatcher;
import app.ui.ViewAnimations;
import app.ui2.CustomDialogFragment;

import java.net.ConnectException;
import java.net.SocketException;

public class ElsaRioPasswordActivity extends BaseActivity {

    SecurityController passwordService;
    ElsaRioController analytics;
    SignalController signalSettings;

    Button saveButton;
    EditText firstEntry;
    EditText secondEntry;
    CheckBox rememberMeCheckbox;

    Button whyButton;
    TextView explanationText;
    TextInputLayout firstEntryLayout;
    TextInputLayout secondEntryLayout;

    String requirementsText;

    /**
     * Maps a validation result to its error text. The length and illegal-character messages
     * include r.getSupportingDetail. VALID or any unlisted result returns null, which clears the
     * field error.
     */
    private String validationMessage(OperationResult r) {
        switch (r.getResult()) {
            case TOO_SHORT:
                return getString(R.string.validation_minLength, getString(R.string.validation_title_adminPassword), r.getSupportingDetail());
            case TOO_LONG:
                return getString(R.string.validation_maxLength, getString(R.string.validation_title_adminPassword), r.getSupportingDetail());
            case NOT_COMPLEX:
                return getString(R.string.validation_passwordInvalidNotComplex);
            case ILLEGAL_FIRST_CHARACTER:
                return getString(R.string.validation_passwordInvalidFirstCharacter);
            case ILLEGAL_CHARACTER:
                return getString(R.string.validation_invalidCharacter, getString(R.string.validation_title_adminPassword), r.getSupportingDetail());
            case UNKNOWN:
                return getString(R.string.validation_otherError);
            case VALID:
            default:
                return null;
        }
    }

    /**
     * Used when the submit fails with a connection or socket error. The user first goes through
     * ConnectToWiFiActivity, which is given by class name the next screen: poor-signal when there
     * is no signal, home otherwise.
     */
    private void goToHome() {
        Class target = signalSettings.hasNoSignal() ? PoorSignalStrengthActivity.class : HomeActivity.class;
        String name = target.getName();
        Intent intent = new Intent(this, ConnectToWiFiActivity.class);
        intent.putExtra("completionNavigationClass", name);
        startActivity(intent);
        finish();
    }

    private StringCallback passwordChangeCallback = new StringCallback() {
        @Override
        public void run() {
            validateInputs();
        }
    };

    /**
     * Declared after passwordChangeCallback because field initializers run in textual order;
     * placed above it, the watcher would receive null. The single watcher serves both fields, so
     * an edit in either field re-checks the pair.
     */
    private final DelayedTextWatcher textWatcher = new DelayedTextWatcher(passwordChangeCallback);

    /**
     * Empty fields show no error, but readyToGo still needs a VALID first entry and two equal
     * entries. For example, if pw1 is rated TOO_SHORT and pw2 is empty, the first field shows the
     * minimum-length error, the second shows none, and save stays disabled.
     */
    private boolean validateInputs() {

        final String pw1 = firstEntry.getText().toString();
        final String pw2 = secondEntry.getText().toString();

        OperationResult r1 = passwordService.getWifiDetails(pw1);

        boolean pwPass = pw1.equals(pw2);
        boolean r1Passed = pw1.isEmpty() || r1.getResult() == PasswordValidity.VALID;
        boolean r2Passed = pw2.isEmpty() || pwPass;

        if(r1Passed) {
            firstEntryLayout.setError(null);
            // Puts the requirements hint back when the error is cleared.
            firstEntryLayout.setHelperText(requirementsText);
        }
        else {
            firstEntryLayout.setError(validationMessage(r1));
        }
        // An empty second field never shows the no-match error. A non-empty second field shows it
        // whenever it differs from the first.
        secondEntryLayout.setError(r2Passed ? null : getString(R.string.validation_noMatch));

        boolean readyToGo = r1.getResult() == PasswordValidity.VALID && pwPass;

        saveButton.setEnabled(readyToGo);

        return readyToGo;
    }

    /**
     * Used after a submit with no error. Unlike goToHome, it opens the destination directly,
     * without the Wi-Fi reconnect step.
     */
    public void goToHomeOrPoorSignal() {
        Intent intent;

        if(signalSettings.hasNoSignal()) {
            intent = new Intent(getApplicationContext(), PoorSignalStrengthActivity.class);
        }
        else {
            intent = new Intent(getApplicationContext(), HomeActivity.class);
        }
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_router_setup_password);

        // The ADMIN_PW length range is formatted into the helper text, which the first field shows
        // whenever it has no error.
        requirementsText = getString(R.string.changePassword_passwordRequirements, passwordService.getLengthRange(CredentialType.ADMIN_PW));

        firstEntry  = findViewById(R.id.setupPassword_firstEntry);
        secondEntry = findViewById(R.id.setupPassword_secondEntryEditText);

        firstEntry.addTextChangedListener(textWatcher);
        secondEntry.addTextChangedListener(textWatcher);

        firstEntryLayout    = findViewById(R.id.setupPassword_firstEntryInputLayout);
        secondEntryLayout = findViewById(R.id.setupPassword_secondNewPasswordInputLayout);

        firstEntryLayout.setHelperText(requirementsText);

        rememberMeCheckbox = findViewById(R.id.setupPassword_rememberMeCheckbox);

        whyButton = findViewById(R.id.setupPassword_whyDoWeRequireButton);
        whyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                explanationText = findViewById(R.id.setupPassword_requirementExplanationText);
                if (explanationText.isShown()) {
                    ViewAnimations.hide(explanationText);
                } else {
                    ViewAnimations.show(explanationText);
                }
            }
        });

        saveButton = findViewById(R.id.changePassword_saveButton);
        // Runs the first validation once every view is bound. validateInputs has already set the
        // same enabled state, so this assignment repeats it.
        saveButton.setEnabled(validateInputs());
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                analytics.applySetupType(PasswordMode.ABRIDGED);
                // The monitor is stopped before submitting, and hasNoSignal is read later in the
                // callback to choose the next screen.
                signalSettings.stopSignalMonitor();
                passwordService.applyBlock(firstEntry.getText().toString(), rememberMeCheckbox.isChecked(), new StringCallback() {
                    @Override
                    public void run() {
                        // Connection and socket errors take the reconnect path. Gateway errors are
                        // shown through showError. Any other error gets a dialog that cannot be
                        // cancelled, has only an OK button and is tagged
                        // InitialConfigurationFailed, and the user stays on this screen.
                        if((error instanceof ConnectException) || (error instanceof SocketException)) {
                            goToHome();
                        }
                        else if(error instanceof GatewayErrorException) {
                            new CustomDialogFragment()
                                    .showError(error, ElsaRioPasswordActivity.this);
                        }
                        else if(error != null) {
                            CustomDialogFragment dialog = new CustomDialogFragment();
                            dialog.setMessage(getResources().getString(R.string.setupPassword_error));
                            dialog.setPositiveButtonResId(R.string.ok);
                            dialog.setShowNegativeButton(false);
                            dialog.setCancelable(false);
                            dialog.show(getSupportFragmentManager(), "InitialConfigurationFailed");
                        }
                        else {
                            goToHomeOrPoorSignal();
                        }
                    }
                });
            }
        });
	}
}
