/*
 * Admin password setup screen: two entry fields are re-checked on each text change through
 * passwordService, and save is enabled only for a valid, matching password while not submitting.
 * Saving sends the password with passwordService.updateSchedule; on success or certain network
 * exceptions the host is marked set up and a result-returning screen opens, whose result starts
 * retryConnection. retryConnection issues up to two refreshDeviceList requests through RetryTask,
 * then goes to PoorSignalStrengthActivity or HomeActivity on success, or to ConnectToWiFiActivity
 * once attempts run out. setFormEnabled locks the whole window and shows a progress dialog while
 * work is pending.
 */
package app.ui2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.valsaro.homeisq.R;
import com.valsaro.homeisq.activity.ConnectToWiFiActivity;
import com.valsaro.homeisq.activity.FinishedSetupActivity;
import com.valsaro.homeisq.activity.HomeActivity;
import com.valsaro.homeisq.activity.PoorSignalStrengthActivity;
import com.valsaro.homeisq.activity.ElsaRioAskeyActivity;
import com.valsaro.homeisq.activity.ElsaRioNiceWorkActivity;
import com.valsaro.homeisq.model.CredentialType;
import com.valsaro.homeisq.model.OperationResult;
import com.valsaro.homeisq.model.PasswordValidity;

import app.analytics.PasswordMode;
import app.analytics.ElsaRioController;
import app.errors.ApiException;
import app.gateway.ResultCallback;
import app.network.StringCallback;
import app.presenter.SecurityController;
import app.presenter.SignalController;
import app.ui.BaseFragment;
import app.ui.DelayedTextWatcher;
import app.ui.ViewAnimations;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class SetupPasswordFragment extends BaseFragment {

    EditText confirmPasswordField;
    Button saveButton;
    ElsaRioController sessionManager;
    SecurityController passwordService;
    SignalController connectionChecker;
    EditText firstPasswordField;
    TextInputLayout confirmPasswordLayout;
    TextInputLayout firstPasswordLayout;
    Button whyRequireButton;
    TextView requirementExplanationText;
    CheckBox rememberMeCheckbox;
    String passwordRequirements;
    /**
     * Part of the save-button rule in refreshValidation; changed only through setSubmitting and
     * read again in onActivityCreated.
     */
    boolean submitting = false;
    /**
     * Handle of the progress dialog shown by setFormEnabled(false); replaced on every disable and
     * passed to dismissDialog on enable.
     */
    ProgressBarDialog loadingHandle;

    /**
     * Runs refreshValidation whenever textWatcher fires; its boolean result is unused here because
     * refreshValidation already sets the save button itself.
     */
    private final StringCallback validationCallback = new StringCallback() {
        @Override
        public void run() {
            refreshValidation();
        }
    };
    /**
     * One watcher instance serves both password fields, so an edit in either field re-checks both.
     */
    private final DelayedTextWatcher textWatcher = new DelayedTextWatcher(validationCallback);

    /**
     * Maps a validation result to the first field's error text; the length and illegal-character
     * messages embed result.getSupportingDetail, and VALID or any unlisted value yields null,
     * which clears the error.
     */
    private String validationMessage(OperationResult result) {
        switch (result.getResult()) {
            case TOO_SHORT:
                return getString(
                        R.string.validation_minLength,
                        getString(R.string.validation_title_adminPassword),
                        result.getSupportingDetail());
            case TOO_LONG:
                return getString(
                        R.string.validation_maxLength,
                        getString(R.string.validation_title_adminPassword),
                        result.getSupportingDetail());
            case NOT_COMPLEX:
                return getString(R.string.validation_passwordInvalidNotComplex);
            case ILLEGAL_FIRST_CHARACTER:
                return getString(R.string.validation_passwordInvalidFirstCharacter);
            case ILLEGAL_CHARACTER:
                return getString(
                        R.string.validation_invalidCharacter,
                        getString(R.string.validation_title_adminPassword),
                        result.getSupportingDetail());
            case UNKNOWN:
                return getString(R.string.validation_otherError);
            case VALID:
            default:
                return null;
        }
    }

    /**
     * Callback handed to refreshDeviceList; it carries the attempt number so a failure can
     * schedule the next attempt.
     */
    class RetryTask extends ResultCallback {

        final SetupPasswordFragment fragment;
        final int attempt;
        final Activity activity;

        RetryTask(
                SetupPasswordFragment fragment,
                int attempt,
                Activity activity) {

            this.fragment = fragment;
            this.attempt  = attempt;
            this.activity = activity;
        }

        @Override
        public void run() {
            // success and error are the fields inherited from ResultCallback, copied into a second
            // callback so the outcome is handled on the UI thread.
            var task = new RetryResultTask(this);

            task.setSuccess(success);
            task.setError(error);

            // When the fragment is not visible the result is dropped, so the retry chain ends here
            // without re-enabling the form.
            if (fragment.isVisible()) {
                activity.runOnUiThread(task);
            }
        }

        class RetryResultTask extends ResultCallback {

            final RetryTask task;

            RetryResultTask(RetryTask task) {
                this.task = task;
            }

            @Override
            public void run() {
                // Re-enabled before branching; on failure retryConnection disables it again
                // straight away.
                task.fragment.setFormEnabled(true);

                Intent intent;
                // Success needs the flag set and no error; anything else counts as a failed
                // attempt.
                if (success && (error == null)) {
                    if (task.fragment.connectionChecker.hasNoSignal()) {
                        intent = new Intent(
                                task.fragment.getActivity().getApplicationContext(),
                                PoorSignalStrengthActivity.class);
                    } else {
                        intent = new Intent(
                                task.fragment.getActivity().getApplicationContext(),
                                HomeActivity.class);
                    }
                    task.fragment.startActivity(intent);
                    // Finishing after startActivity removes the setup screen from the back stack.
                    task.fragment.getActivity().finish();
                } else {
                    // Example: a failure on attempt 0 calls retryConnection(1), which makes one
                    // more request; a failure there calls retryConnection(2), which stops
                    // retrying.
                    task.fragment.retryConnection(task.attempt + 1);
                }
            }
        }
    }

    /**
     * An empty field counts as valid for its own error display, so errors appear only after
     * typing, but the return value and the save button demand a VALID result, equal fields and no
     * submission in progress. Example: a valid first entry with an empty confirm field shows no
     * error on either layout, yet match is false, so save stays disabled.
     */
    private boolean refreshValidation() {
        String passwordText = firstPasswordField.getText().toString();
        String securedText = confirmPasswordField.getText().toString();

        // The result of getWifiDetails is used as the password's validity and is compared against
        // PasswordValidity.VALID below.
        OperationResult validity = passwordService.getWifiDetails(passwordText);

        boolean match = passwordText.equals(securedText);
        boolean passwordEntered = !passwordText.isEmpty();
        boolean securedEntered = !securedText.isEmpty();
        boolean inputValid = !passwordEntered || (validity.getResult() == PasswordValidity.VALID);
        boolean matchValid = !securedEntered || match;

        if (inputValid) {
            firstPasswordLayout.setError(null);
            // Puts the requirements hint back once the error is cleared.
            firstPasswordLayout.setHelperText(passwordRequirements);
        } else {
            firstPasswordLayout.setError(validationMessage(validity));
        }

        confirmPasswordLayout.setError(matchValid ? null : getString(R.string.validation_noMatch));

        boolean valid = (validity.getResult() == PasswordValidity.VALID) && match && !submitting;
        saveButton.setEnabled(valid);

        return valid;
    }

    /**
     * Attempts 0 and 1 each issue one refreshDeviceList request; attempt 2 or higher stops
     * retrying and opens ConnectToWiFiActivity.
     */
    final void retryConnection(int attempt)
    {
        setFormEnabled(false);

        FragmentActivity activity = getActivity();
        if (attempt < 2) {
            passwordService.refreshDeviceList(new RetryTask(this, attempt, activity));
        } else {
            setFormEnabled(true);

            Intent intent = new Intent(
                    requireActivity().getApplicationContext(), ConnectToWiFiActivity.class);
            // Marks the intent with setupConnectFailed and names, by class name,
            // PoorSignalStrengthActivity when connectionChecker reports no signal, or
            // FinishedSetupActivity otherwise.
            intent.putExtra("setupConnectFailed", true);
            Class<?> targetClass = (connectionChecker.hasNoSignal()) ?
                    PoorSignalStrengthActivity.class : FinishedSetupActivity.class;

            intent.putExtra("completionNavigationClass", targetClass.getName());
            startActivity(intent);

            requireActivity().finish();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Built once here and reused by refreshValidation whenever the first field's error clears.
        passwordRequirements = getString(
                R.string.changePassword_passwordRequirements,
                passwordService.getLengthRange(CredentialType.ADMIN_PW));

        firstPasswordField = getView().findViewById(R.id.setupPassword_firstEntry);
        confirmPasswordField = getView().findViewById(R.id.setupPassword_secondEntryEditText);

        firstPasswordField.addTextChangedListener(textWatcher);
        confirmPasswordField.addTextChangedListener(textWatcher);

        firstPasswordLayout = getView().findViewById(R.id.setupPassword_firstEntryInputLayout);
        confirmPasswordLayout = getView().findViewById(R.id.setupPassword_secondNewPasswordInputLayout);

        firstPasswordLayout.setHelperText(passwordRequirements);

        rememberMeCheckbox = getView().findViewById(R.id.setupPassword_rememberMeCheckbox);

        whyRequireButton = getView().findViewById(R.id.setupPassword_whyDoWeRequireButton);
        whyRequireButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Looked up on each click; isShown decides whether the tap hides the text or
                // reveals it.
                requirementExplanationText = getView().findViewById(R.id.setupPassword_requirementExplanationText);

                if (requirementExplanationText.isShown()) {
                    ViewAnimations.hide(requirementExplanationText);
                } else {
                    // Set VISIBLE first, then animated in by ViewAnimations.show.
                    requirementExplanationText.setVisibility(View.VISIBLE);
                    ViewAnimations.show(requirementExplanationText);
                }
            }
        });

        saveButton = getView().findViewById(R.id.changePassword_saveButton);
        // refreshValidation itself writes to saveButton, so the lookup must come before this call.
        saveButton.setEnabled(refreshValidation());

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFormEnabled(false);

                // Records the normal setup mode and starts signal monitoring before the password
                // is sent; connectionChecker.hasNoSignal is consulted later in the retry flow.
                sessionManager.applySetupType(PasswordMode.NORMAL);
                connectionChecker.startSignalMonitor();
                // The remember-me checkbox state is sent together with the password text.
                passwordService.updateSchedule(firstPasswordField.getText().toString(), rememberMeCheckbox.isChecked(), new StringCallback() {
                    @Override
                    public void run() {
                        setFormEnabled(true);

                        // No error, or any of these connection or API exceptions, takes the
                        // success path; only other errors show the failure dialog.
                        if (error == null ||
                                    (error instanceof ConnectException) ||
                                    (error instanceof SocketException) ||
                                    (error instanceof UnknownHostException) ||
                                    (error instanceof ApiException) ||
                                    (error instanceof SocketTimeoutException)){
                            // The host must be a ElsaRioAskeyActivity or this cast throws. A
                            // null here only means the fragment is detached.
                            ElsaRioAskeyActivity elsaRioAskeyActivity = (ElsaRioAskeyActivity) getActivity();
                            if (elsaRioAskeyActivity != null) {
                                elsaRioAskeyActivity.setAlreadySetup(true);

                                Intent intent = new Intent(elsaRioAskeyActivity.getApplicationContext(), ElsaRioNiceWorkActivity.class);
                                // Request code 1000 is the one onActivityResult matches to start
                                // retryConnection(0).
                                startActivityForResult(intent, 1000);
                            }

                        } else if(isAdded()) {
                            // Reached only while the fragment is added, because the dialog needs
                            // the activity's fragment manager and resources.
                            CustomDialogFragment dialog = new CustomDialogFragment();

                            String errorStr = getResources().getString(R.string.setupPassword_error);

                            dialog.setMessage(errorStr);
                            dialog.setPositiveButtonResId(R.string.ok);
                            dialog.setShowNegativeButton(false);
                            dialog.setCancelable(false); // prevent ESC key press and back button press
                            dialog.show(requireActivity().getSupportFragmentManager(), "InitialConfigurationFailed");

                            setFormEnabled(true);
                        }
                    }
                });
            }
        });

        // Applies the form state for the current submitting flag, then validates so the save
        // button reflects the fields rather than the blanket enable.
        setFormEnabled(!submitting);
        refreshValidation();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Any result code for request 1000 starts the retry chain at attempt 0; other request
        // codes are ignored.
        if (requestCode == 1000) //NICE WORK
        {
            retryConnection(0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_router_setup_admin, container, false);
    }

    /**
     * Disabling shows a progress dialog and makes the whole window ignore touches; enabling
     * dismisses it and clears the flag. Calls should alternate, since each disable stores a new
     * handle in loadingHandle and each enable dismisses that handle. Disabling calls
     * requireActivity, which throws when the fragment is detached.
     */
    public void setFormEnabled(boolean enabled) {

        if (enabled) {
            ProgressBarDialog.dismissDialog(loadingHandle);
        } else {
            loadingHandle = ProgressBarDialog.showDialog(requireActivity().getSupportFragmentManager());
        }

        firstPasswordField.setEnabled(enabled);
        confirmPasswordField.setEnabled(enabled);
        // Enabling turns save on regardless of validation; refreshValidation must run again to
        // narrow it.
        saveButton.setEnabled(enabled);
        rememberMeCheckbox.setEnabled(enabled);
        whyRequireButton.setEnabled(enabled);

        if(!enabled){
            if (getActivity() != null) {
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        }else{
            if (getActivity() != null) {
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        }
    }

    public void setSubmitting(boolean submitting) {
        this.submitting = submitting;
    }
}
