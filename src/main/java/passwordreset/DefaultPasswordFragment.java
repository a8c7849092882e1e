/*
 * Asks for the gateway's default password before the admin password is changed. The delayed
 * watcher enables Login only while the field has text. Login shows a progress dialog, gives the
 * password to the TaskRunner's deleteNetwork, then runs startTask and, if that succeeds, stopTask.
 * Only when both succeed does ChangeAdminPasswordFragment replace this screen. A failed stopTask
 * shows either the gateway error or an incorrect-password dialog whose OK reloads a fresh copy of
 * this screen through onPositive. The controller must be injected before Login is pressed.
 */
package passwordreset;

import app.gateway.ResultCallback;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;
import com.valsaro.homeisq.R;
import com.valsaro.homeisq.activity.ForgotPasswordActivity;

import app.presenter.TaskRunner;
import app.ui.BaseFragment;
import app.ui.DelayedTextWatcher;
import app.network.StringCallback;
import app.ui2.CustomDialogFragment;
import app.ui2.ProgressBarDialog;

import app.errors.GatewayErrorException;
import ui.explainer.WherePasswordDialog;

public class DefaultPasswordFragment extends BaseFragment implements CustomDialogFragment.CustomDialogListener {
    /**
     * Package-private so DefaultPasswordInjector can assign it.
     */
    TaskRunner controller;
    ForgotPasswordActivity activity;
    TextView titleText, infoText;
    EditText passwordEdit;
    TextInputLayout passwordLayout;
    CheckBox rememberMeCheckbox;
    Button loginButton, whereButton;
    ProgressBarDialog loadingHandle;

    /**
     * Enables Login when the watched text is non-empty; clearing the field to "" disables it
     * again.
     */
    private TextWatcher createPasswordWatcher() {
        StringCallback resetSubmitButtonState = new StringCallback() {
            @Override
            public void run() {
                loginButton.setEnabled(text.length() > 0);
            }
        };
        return new DelayedTextWatcher(resetSubmitButtonState);
    }

    private void navigateToNextScreen() {
        activity.showFragment(new PasswordResetCompleteFragment());
    }

    /**
     * Shows or dismisses the progress dialog and locks both buttons and the field while loading.
     */
    private void setLoading(boolean loading) {
        if (loading) {
            loadingHandle = ProgressBarDialog.showDialog(requireActivity().getSupportFragmentManager());
        } else {
            ProgressBarDialog.dismissDialog(loadingHandle);
        }

        loginButton.setEnabled(! loading);
        whereButton.setEnabled(! loading);
        passwordEdit.setEnabled(! loading);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        activity = (ForgotPasswordActivity) getActivity();
        return inflater.inflate(R.layout.flow_screens_single_input, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        activity.setBackButtonVisible(Boolean.TRUE);
        activity.updateContentVisibility(Boolean.TRUE);
        // Back on this screen moves on to PasswordResetCompleteFragment rather than to an earlier
        // step.
        activity.setBackClickListener(this::navigateToNextScreen);

        titleText = view.findViewById(R.id.flow_singleInput_titleText);
        titleText.setText(getString(R.string.login_enterDefaultPasswordText));

        infoText = view.findViewById(R.id.flow_singleInput_infoText);
        infoText.setText(getString(R.string.login_enterDefaultPasswordHint));

        passwordLayout = view.findViewById(R.id.flow_singleInput_editTextLayout);
        passwordLayout.setHint(getString(R.string.defaultPasswordHint));

        passwordEdit = view.findViewById(R.id.flow_singleInput_editText);
        passwordEdit.setTransformationMethod(new PasswordTransformationMethod());
        passwordEdit.addTextChangedListener(createPasswordWatcher());
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        rememberMeCheckbox = view.findViewById(R.id.flow_singleInput_rememberMeCheckbox);
        // INVISIBLE hides the checkbox but keeps its space in the shared single-input layout.
        rememberMeCheckbox.setVisibility(View.INVISIBLE);

        loginButton = view.findViewById(R.id.flow_singleInput_primaryButton);
        loginButton.setText(R.string.login_loginButtonText);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Loading starts before the asynchronous chain so the controls cannot be used
                // again while it runs.
                setLoading(true);

                String password = passwordEdit.getText().toString();
                // The password is handed over before startTask runs.
                controller.deleteNetwork(password);
                controller.startTask(new ResultCallback() {
                    @Override
                    public void run() {
                        if (success) {
                            controller.stopTask(new ResultCallback() {
                                @Override
                                public void run() {
                                    if (success) {
                                        activity.showFragment(new ChangeAdminPasswordFragment());
                                    } else {
                                        CustomDialogFragment dialog = new CustomDialogFragment();
                                        if (error instanceof GatewayErrorException) {
                                            dialog.showError(error, getContext());
                                        } else {
                                            dialog.setMessage(getResources().getString(R.string.login_incorrectPassword));
                                            dialog.setPositiveButtonResId(R.string.ok);
                                            dialog.setShowNegativeButton(false);
                                            dialog.setCancelable(false);
                                            // Targets this fragment, which implements
                                            // CustomDialogListener, so pressing OK reaches
                                            // onPositive.
                                            dialog.setTargetFragment(DefaultPasswordFragment.this, 1);
                                            dialog.show(activity.getSupportFragmentManager(), "IncorrectPassword");
                                        }
                                    }
                                    // Runs after either outcome of stopTask.
                                    setLoading(false);
                                }
                            });
                        } else {
                            // A failed startTask only ends loading; no message is shown.
                            setLoading(false);
                        }
                    }
                });
            }
        });

        whereButton = view.findViewById(R.id.flow_singleInput_secondaryButton);
        whereButton.setText(R.string.whereIsDefaultPassword);
        whereButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows where the default password is found, always with the Nokia location image.
                WherePasswordDialog.newInstance(DefaultPasswordFragment.this.getClass().getSimpleName(), R.drawable.admin_password_loc_nokia)
                        .show(activity.getSupportFragmentManager(), "WhereAdminExplainer");
            }
        });

        // setLoading(false) enables Login, so it is disabled again until the watcher sees text.
        setLoading(false);
        loginButton.setEnabled(false);
    }

    @Override
    public void onPositive(DialogFragment dialog) {
        // A new instance replaces this one, so the entered password is discarded.
        activity.showFragment(new DefaultPasswordFragment());
    }

    /**
     * Nothing to do: the incorrect-password dialog hides its negative button.
     */
    @Override
    public void onNegative(DialogFragment dialog) { }
}
