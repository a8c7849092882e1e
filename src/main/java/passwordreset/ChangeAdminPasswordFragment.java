/*
 * Lets the user choose a new admin password after a reset, or skip the step. Each edit goes
 * through a DelayedTextWatcher to validateInput. validateInput asks the SetupController to judge
 * the text, shows its message, and enables Submit only for a valid password that differs from the
 * current one. Submit and startSetup both show a progress dialog and hand the controller the
 * callback from createCompletionCallback. That callback opens ReturningUserActivity on success and
 * otherwise checks the gateway connection to choose between an error dialog and MainActivity.
 * setupController must be assigned before onViewCreated, which reads the current password from it.
 */
package passwordreset;

import app.gateway.ResultCallback;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;
import com.valsaro.homeisq.R;
import com.valsaro.homeisq.activity.ForgotPasswordActivity;
import com.valsaro.homeisq.activity.MainActivity;
import com.valsaro.homeisq.activity.ReturningUserActivity;
import com.valsaro.homeisq.model.OperationResult;
import com.valsaro.homeisq.model.PasswordValidity;

import app.presenter.SetupController;
import app.ui.BaseFragment;
import app.ui.DelayedTextWatcher;
import app.network.StringCallback;
import app.ui2.CustomDialogFragment;
import app.ui2.ProgressBarDialog;

import app.errors.GatewayErrorException;
import ui.explainer.AdminSkipDialog;

public class ChangeAdminPasswordFragment extends BaseFragment {
    /**
     * Package-private so ChangeAdminPasswordInjector can assign it.
     */
    SetupController setupController;
    ForgotPasswordActivity activity;
    TextView titleText, infoText;
    CheckBox rememberMeCheckbox;
    EditText editText;
    TextInputLayout editTextLayout;
    Button primaryButton, secondaryButton;
    /**
     * Dialog from the last setLoading(true), kept so that setLoading(false) can dismiss it.
     */
    ProgressBarDialog loadingHandle;

    /**
     * Password the controller reported when the view was created; Submit stays disabled while the
     * field holds exactly this value.
     */
    String originalValue = "";

    /**
     * Depth-first search: returns the view itself if it is of the type, else the first match among
     * its descendants in child order, or null when there is none.
     */
    public static <T extends View> T findViewOfType(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }

        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View wantedView = findViewOfType(viewGroup.getChildAt(i), type);
                if (wantedView != null) {
                    return (T) wantedView;
                }
            }
        }

        return null;
    }

    /**
     * Clicks the first CheckableImageButton inside the input layout, if there is one, then puts
     * originalValue back into the field, which also runs the text watcher on it.
     */
    private void resetPasswordVisibility() {
        View visibilityButton = findViewOfType(editTextLayout, CheckableImageButton.class);
        if (visibilityButton != null) {
            visibilityButton.performClick();
        }
        editText.setText(originalValue);
    }

    /**
     * Passes the typed password and the remember-me choice to the controller, which reports back
     * through continuation.
     */
    private void onSubmit(ResultCallback continuation, View view) {
        setLoading(true);
        String newPassword = editText.getText().toString();
        setupController.changePassword(newPassword, rememberMeCheckbox.isChecked(), continuation);
    }

    /**
     * Skips the call when the button is not assigned yet or is already in the wanted state.
     */
    private void setSubmitEnabled(boolean enabled) {
        if (primaryButton != null && (primaryButton.isEnabled() != enabled)) {
            primaryButton.setEnabled(enabled);
        }
    }

    /**
     * Shows the generic setup error with a single OK button; back and outside taps do not close
     * it.
     */
    private void showSetupError() {
        CustomDialogFragment dialog = new CustomDialogFragment();
        dialog.setMessage(getResources().getString(R.string.setupPassword_error));
        dialog.setPositiveButtonResId(R.string.ok);
        dialog.setShowNegativeButton(false);
        dialog.setCancelable(false);
        dialog.show(activity.getSupportFragmentManager(), "SetupError");
    }

    /**
     * Shows or dismisses the progress dialog and locks both buttons and the field while loading;
     * since false re-enables Submit, callers that need it off must disable it afterwards.
     */
    private void setLoading(boolean loading) {
        if (loading) {
            loadingHandle = ProgressBarDialog.showDialog(requireActivity().getSupportFragmentManager());
        } else {
            ProgressBarDialog.dismissDialog(loadingHandle);
        }

        primaryButton.setEnabled(! loading);
        secondaryButton.setEnabled(! loading);
        editText.setEnabled(! loading);
    }

    /**
     * An empty field shows no error message, but Submit still needs a VALID result and text unlike
     * originalValue. Example: with originalValue "abc12345", retyping "abc12345" clears the error
     * if the controller finds it valid, yet Submit stays disabled.
     */
    private void validateInput() {
        String password = editText.getText().toString();
        OperationResult result = setupController.validatePassword(password);

        boolean isValid = password.isEmpty() || result.getResult() == PasswordValidity.VALID;
        editTextLayout.setError(isValid
                                ? null
                                : setupController.getValidationMessage(result, getContext()));
        setSubmitEnabled(result.getResult().equals(PasswordValidity.VALID)
                         && originalValue != null &&
                            ! originalValue.equals(password));
    }

    /**
     * On failure the gateway connection is checked first. If the gateway answers, loading ends and
     * an error is shown: the gateway dialog for a GatewayErrorException, the generic setup error
     * otherwise. If it does not answer, MainActivity is opened and this activity finished.
     */
    private ResultCallback createCompletionCallback() {
        return new ResultCallback() {
            @Override
            public void run() {
                if (success) {
                    Intent intent = new Intent(activity.getApplicationContext(), ReturningUserActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                } else {
                    // error in the callback below would be its own field, so the setup error is
                    // kept here.
                    final Exception setupError = error;
                    setupController.checkGatewayConnection(new ResultCallback() {
                        @Override
                        public void run() {
                            if (success) {
                                if (setupError instanceof GatewayErrorException) {
                                    new CustomDialogFragment().showError(setupError, getContext());
                                    setLoading(false);
                                } else {
                                    showSetupError();
                                    setLoading(false);
                                }
                            } else {
                                Intent intent = new Intent(activity.getApplicationContext(), MainActivity.class);
                                activity.startActivity(intent);
                                activity.finish();
                            }
                        }
                    });
                }
            }
        };
    }

    private DelayedTextWatcher createTextWatcher() {
        StringCallback validateInputListener = new StringCallback() {
            @Override
            public void run() {
                validateInput();
            }
        };
        return new DelayedTextWatcher(validateInputListener);
    }

    /**
     * Runs the controller's setup with the same completion handling as Submit; setLoading touches
     * the views, so onViewCreated must have run first.
     */
    public void startSetup() {
        setLoading(true);
        setupController.startSetup(createCompletionCallback());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host must be a ForgotPasswordActivity, otherwise this cast throws
        // ClassCastException.
        activity = (ForgotPasswordActivity) getActivity();
        return inflater.inflate(R.layout.flow_screens_single_input, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        activity.setBackButtonVisible(Boolean.FALSE);
        activity.setActionButtonVisible(false);

        titleText = view.findViewById(R.id.flow_singleInput_titleText);
        titleText.setText(getString(R.string.pinReset_changeAdmin_titleText));

        infoText = view.findViewById(R.id.flow_singleInput_infoText);
        infoText.setText(getString(R.string.pinReset_changeAdmin_infoText));

        originalValue = setupController.getCurrentPassword();

        editTextLayout = view.findViewById(R.id.flow_singleInput_editTextLayout);
        editTextLayout.setHint(getString(R.string.empty_string));
        // Posted because resetPasswordVisibility uses editText, which is only assigned below; the
        // posted call runs after onViewCreated has finished.
        editTextLayout.post(this::resetPasswordVisibility);

        DelayedTextWatcher watcher = createTextWatcher();
        editText = view.findViewById(R.id.flow_singleInput_editText);
        editText.addTextChangedListener(watcher);
        editText.setTransformationMethod(new PasswordTransformationMethod());
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        rememberMeCheckbox = view.findViewById(R.id.flow_singleInput_rememberMeCheckbox);
        rememberMeCheckbox.setVisibility(View.VISIBLE);

        ResultCallback continuation = createCompletionCallback();

        primaryButton = view.findViewById(R.id.flow_singleInput_primaryButton);
        primaryButton.setText(R.string.submit);
        primaryButton.setOnClickListener(view1 -> onSubmit(continuation, view1));

        secondaryButton = view.findViewById(R.id.flow_singleInput_secondaryButton);
        secondaryButton.setText(R.string.skip_this_step);
        secondaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skip opens an explainer dialog that is given this class's simple name.
                AdminSkipDialog.newInstance(ChangeAdminPasswordFragment.this.getClass().getSimpleName())
                        .show(activity.getSupportFragmentManager(), "AdminSkipExplainer");
            }
        });

        // setLoading(false) enables every control, so Submit is switched off again until
        // validation enables it.
        setLoading(false);
        primaryButton.setEnabled(false);
    }
}
