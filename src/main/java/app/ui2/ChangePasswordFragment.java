/*
 * Screen for changing the router admin password: the user enters the current password, a new one
 * and a repeat, and may tick remember-me. onActivityCreated loads the password rules from the
 * injected LoginViewModel, finds the views and attaches one DelayedTextWatcher to all three
 * fields, so each edit reruns validateForm after its delay. validateForm drives the field errors
 * and the save button's enabled state. Saving disables both buttons behind a progress dialog and
 * calls changePassword; its callback reenables them, then shows a dialog matched to the error type
 * or navigates back on success.
 */
package app.ui2;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.valsaro.homeisq.R;
import com.valsaro.homeisq.activity.ForgotPasswordActivity;
import com.valsaro.homeisq.activity.HomeActivity;
import com.valsaro.homeisq.model.CredentialType;
import com.valsaro.homeisq.model.OperationResult;
import com.valsaro.homeisq.model.PasswordValidity;

import app.errors.AuthException;
import app.errors.GatewayErrorException;
import app.network.StringCallback;
import app.presenter.LoginViewModel;
import app.ui.ActionBarFragment;
import app.ui.DelayedTextWatcher;

/**
 * Fragment for inputting a new admin password on the router.
 */
public class ChangePasswordFragment extends ActionBarFragment {

    /**
     * Injected through ChangePasswordFieldSetter; it must be set before onActivityCreated, which
     * calls loadPasswordRules on it.
     */
    LoginViewModel passwordService;

    TextInputLayout currentPasswordLayout;
    TextInputLayout newPasswordLayout;
    TextInputLayout confirmPasswordLayout;
    EditText currentPasswordField;
    EditText newPasswordField;
    EditText confirmPasswordField;
    CheckBox rememberMeBox;
    Button forgotPasswordButton;
    Button cancelButton;
    Button saveButton;

    /**
     * Helper text built from the admin password rules; validateForm puts it back whenever the new
     * password is empty or valid.
     */
    String passwordRequirements;
    DelayedTextWatcher passwordWatcher;

    /**
     * Skips the call when the button already has that state, and does nothing before saveButton is
     * found in onActivityCreated.
     */
    private void setSaveEnabled(boolean enabled) {
        if (saveButton != null && saveButton.isEnabled() != enabled) {
            saveButton.setEnabled(enabled);
        }
    }

    /**
     * Errors are shown only for fields with content, while save needs every rule met. Example:
     * current password empty, a new password that passes validation and the same text repeated
     * gives the empty error on the current field and save stays disabled; typing the current
     * password clears the error and enables save.
     */
    private void validateForm() {
        boolean currentPasswordProvided = currentPasswordField.getText().toString().length() > 0;
        String newPassword = newPasswordField.getText().toString();
        String reEnteredPassword = confirmPasswordField.getText().toString();

        OperationResult strength = passwordService.validatePassword(newPassword);

        boolean passwordsMatch = newPassword.equals(reEnteredPassword);
        boolean isValidPassword = newPassword.isEmpty() || strength.getResult() == PasswordValidity.VALID;
        boolean isValidRepeatPassword = reEnteredPassword.isEmpty() || passwordsMatch;

        // The missing-current-password error stays hidden while either new field is still empty.
        boolean showRequireFieldErrors = !currentPasswordProvided && !newPassword.isEmpty() && !reEnteredPassword.isEmpty();
        currentPasswordLayout.setError(showRequireFieldErrors ? getString(R.string.validation_emptyError) : null);
        currentPasswordLayout.setErrorEnabled(showRequireFieldErrors);

        if (isValidPassword) {
            newPasswordLayout.setError(null);
            newPasswordLayout.setHelperText(passwordRequirements);
        } else {
            newPasswordLayout.setError(getPasswordErrorMessage(strength));
        }
        confirmPasswordLayout.setError(isValidRepeatPassword ? null : getString(R.string.validation_noMatch));

        // Uses the raw validation result rather than isValidPassword, so the empty-field exemption
        // for error display never enables save.
        setSaveEnabled(currentPasswordProvided && strength.getResult() == PasswordValidity.VALID && passwordsMatch);
    }

    /**
     * Maps each PasswordValidity outcome to a message; the length and character cases fill in the
     * admin password title and the result's supporting detail. Any value not listed, VALID
     * included, leaves the message null.
     */
    private String getPasswordErrorMessage(OperationResult strength) {
        String errorMessage = null;

        switch (strength.getResult())
        {
            case TOO_SHORT: {
                errorMessage = getString(R.string.validation_minLength,
                        getString(R.string.validation_title_adminPassword),
                        strength.getSupportingDetail());
                break;
            }
            case TOO_LONG: {
                errorMessage = getString(R.string.validation_maxLength,
                        getString(R.string.validation_title_adminPassword),
                        strength.getSupportingDetail());
                break;
            }
            case NOT_COMPLEX: {
                errorMessage = getString(R.string.validation_passwordInvalidNotComplex);
                break;
            }
            case ILLEGAL_FIRST_CHARACTER: {
                errorMessage = getString(R.string.validation_passwordInvalidFirstCharacter);
                break;
            }
            case ILLEGAL_CHARACTER: {
                errorMessage = getString(R.string.validation_invalidCharacter,
                        getString(R.string.validation_title_adminPassword),
                        strength.getSupportingDetail());
                break;
            }
            case UNKNOWN: {
                errorMessage = getString(R.string.validation_otherError);
                break;
            }
        }

        return errorMessage;
    }

    /**
     * The context check stops a delayed validation that fires after the fragment is detached from
     * calling getString without a context.
     */
    private DelayedTextWatcher createTextWatcher() {
        return new DelayedTextWatcher(new StringCallback(){
            @Override
            public void run() {
                if (getContext() != null) {
                    validateForm();
                }
            }
        });
    }

    private View.OnClickListener createCancelListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateBack();
            }
        };
    }

    private View.OnClickListener createSaveListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress dialog and disabled buttons block a second save or cancel while the
                // request is in flight; the callback undoes both whatever the outcome.
                final ProgressBarDialog progressDialog = ProgressBarDialog.showDialog(
                        getActivity().getSupportFragmentManager());

                saveButton.setEnabled(false);
                cancelButton.setEnabled(false);

                passwordService.changePassword(
                        currentPasswordField.getText().toString(),
                        newPasswordField.getText().toString(),
                        rememberMeBox.isChecked(),
                        new StringCallback(){
                            @Override
                            public void run() {
                                ProgressBarDialog.dismissDialog(progressDialog);
                                saveButton.setEnabled(true);
                                cancelButton.setEnabled(true);

                                // AuthException means the current password was rejected and shows
                                // the incorrect-password dialog; GatewayErrorException uses the
                                // dialog's own error display; any other error shows a generic
                                // dialog only while the fragment is visible; a null error means
                                // success and the screen closes.
                                if(error instanceof AuthException)
                                {
                                    CustomDialogFragment newFragment = new CustomDialogFragment();
                                    newFragment.setMessage(getResources().getString(R.string.login_incorrectPassword));
                                    newFragment.setPositiveButtonResId(R.string.ok);
                                    newFragment.setShowNegativeButton(false);
                                    newFragment.setCancelable(false);
                                    newFragment.show(getActivity().getSupportFragmentManager(), "IncorrectPassword");
                                }
                                else if(error instanceof GatewayErrorException) {
                                    CustomDialogFragment warning = new CustomDialogFragment();
                                    warning.showError(error, getContext());
                                }
                                else if(error != null)
                                {
                                    if(isVisible()) {
                                        CustomDialogFragment dialog = new CustomDialogFragment();
                                        dialog.setMessage(getResources().getString(R.string.unable_to_update_password_warning));
                                        dialog.setPositiveButtonResId(R.string.ok);
                                        dialog.setShowNegativeButton(false);
                                        dialog.setCancelable(false);
                                        dialog.show(getActivity().getSupportFragmentManager(), "UnableToUpdatePassword");
                                    }
                                }
                                else
                                {
                                    navigateBack();
                                }
                            }
                        });
            }
        };
    }

    /**
     * Does nothing once the fragment is hidden, so late callbacks have no effect; the host
     * activity must be a HomeActivity or the cast fails.
     */
    public void navigateBack() {
        if(isVisible()) {
            ((HomeActivity)getActivity()).onBackPressed();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstance)
    {
        super.onActivityCreated(savedInstance);

        // Rules are requested first because both the helper text below and validateForm depend on
        // them.
        passwordService.loadPasswordRules();

        passwordRequirements = getString(R.string.changePassword_passwordRequirements,
                passwordService.getPasswordRequirements(CredentialType.ADMIN_PW)
        );

        // The one watcher is shared by all three fields, so an edit to any of them revalidates the
        // whole form.
        passwordWatcher = createTextWatcher();

        currentPasswordLayout = getView().findViewById(R.id.changePassword_currentPasswordInputLayout);
        currentPasswordField = getView().findViewById(R.id.changePassword_currentPasswordEditText);
        currentPasswordField.addTextChangedListener(passwordWatcher);

        forgotPasswordButton = getView().findViewById(R.id.changePassword_forgotPasswordButton);
        forgotPasswordButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the forgot-password flow, passing the class to return to by name
                        // and a start-screen value.
                        Intent forgotPasswordIntent = new Intent(getContext(), ForgotPasswordActivity.class);
                        forgotPasswordIntent.putExtra("backNavigationClass", HomeActivity.class.getName());
                        forgotPasswordIntent.putExtra("startScreen", 5);
                        startActivity(forgotPasswordIntent);
                    }
                }
        );

        newPasswordLayout = getView().findViewById(R.id.changePassword_firstNewPasswordInputLayout);
        newPasswordField = getView().findViewById(R.id.changePassword_firstEntryEditText);
        newPasswordField.addTextChangedListener(passwordWatcher);
        newPasswordLayout.setHelperText(passwordRequirements);

        confirmPasswordLayout = getView().findViewById(R.id.changePassword_secondNewPasswordInputLayout);
        confirmPasswordField = getView().findViewById(R.id.changePassword_secondEntryEditText);
        confirmPasswordField.addTextChangedListener(passwordWatcher);

        rememberMeBox = getView().findViewById(R.id.changePassword_rememberMeCheckbox);

        cancelButton = getView().findViewById(R.id.changePassword_cancelButton);
        cancelButton.setOnClickListener(createCancelListener());

        saveButton = getView().findViewById(R.id.changePassword_saveButton);
        saveButton.setOnClickListener(createSaveListener());

        bindViews(getView().findViewById(R.id.change_pass_action_bar));

        // Save starts disabled until validateForm first finds the form complete.
        setSaveEnabled(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_change_password, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The title and back button are set only when the base class has a root view.
        if(rootView != null){
            titleText.setText(R.string.change_pass_screen_title);
            setupBackButton();
        }
    }
}
