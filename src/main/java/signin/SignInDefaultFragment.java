/*
 * Shows a password field with a remember-me box, a login button and a forgot-password button on a
 * shared single-input layout, and runs one login through LoginViewModel. The activity is captured
 * in onCreateView, and the view model must already be set through SignInInjector. onViewCreated
 * wires the views, attemptLogin sends the password and the remember-me flag, and onLoginResult
 * turns the outcome into a dialog or the next screen. Subclasses change only the title, through
 * getTitleId.
 */
package signin;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.valsaro.homeisq.R;
import com.valsaro.homeisq.activity.ElsaRioPlugInActivity;
import com.valsaro.homeisq.activity.SignInActivity;

import app.errors.AccountLockedException;
import app.errors.AuthException;
import app.errors.ForbiddenException;
import app.gateway.ResultCallback;
import app.network.StringCallback;
import app.presenter.LoginViewModel;
import app.ui.BaseFragment;
import app.ui.DelayedTextWatcher;
import app.ui2.CustomDialogFragment;

/**
 * Admin password sign-in. Success goes on to the Askey setup when sign-in was reached from it,
 * otherwise to the returning-user checks. The password dialogs use the "IncorrectPassword" tag,
 * which SignInActivity only dismisses.
 */
public class SignInDefaultFragment extends BaseFragment {
    /**
     * Taken from getActivity in onCreateView, so it is set before any listener below can use it.
     */
    SignInActivity activity;
    /**
     * Package-private with no setter here; SignInInjector assigns it, and attemptLogin
     * dereferences it on the first login tap.
     */
    LoginViewModel viewModel;

    TextView titleText;
    TextView infoText;
    EditText passwordInput;
    CheckBox rememberMeBox;
    Button loginButton;
    Button forgotPasswordButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (SignInActivity) getActivity();
        return inflater.inflate(R.layout.flow_screens_single_input, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        titleText = view.findViewById(R.id.flow_singleInput_titleText);
        // getTitleId is the only hook subclasses override; SignInReturnFragment returns its own
        // string here.
        titleText.setText(getTitleId());

        infoText = view.findViewById(R.id.flow_singleInput_infoText);
        infoText.setText(R.string.signIn_info);

        passwordInput = view.findViewById(R.id.flow_singleInput_editText);
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // The button follows the field: any non-empty text enables it, and clearing the field
        // disables it again.
        passwordInput.addTextChangedListener(new DelayedTextWatcher(new StringCallback() {
            @Override
            public void run() {
                loginButton.setEnabled(text.length() > 0);
            }
        }));

        rememberMeBox = view.findViewById(R.id.flow_singleInput_rememberMeCheckbox);
        rememberMeBox.setVisibility(View.VISIBLE);

        loginButton = view.findViewById(R.id.flow_singleInput_primaryButton);
        loginButton.setText(R.string.login_loginButtonText);
        // Starts disabled because the field starts empty and the watcher only reacts to later
        // edits.
        loginButton.setEnabled(false);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptLogin();
            }
        });

        forgotPasswordButton = view.findViewById(R.id.flow_singleInput_secondaryButton);
        forgotPasswordButton.setText(R.string.signIn_forgotPassword);
        forgotPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.goToForgotPassword();
            }
        });
    }

    /**
     * The title string; the returning-user variant shows its own.
     */
    protected int getTitleId() {
        return R.string.signIn_title;
    }

    private void attemptLogin() {
        // Disabled while the request is pending so a second tap can't start another login;
        // onLoginResult re-enables it.
        loginButton.setEnabled(false);
        viewModel.login(passwordInput.getText().toString(), rememberMeBox.isChecked(), new ResultCallback() {
            @Override
            public void run() {
                // The result may arrive off the main thread, while onLoginResult touches views and
                // dialogs, so it is posted to the UI thread together with the callback's error,
                // which is null on success.
                activity.runOnUiThread(() -> onLoginResult(error));
            }
        });
    }

    private void onLoginResult(Exception error) {
        // Restored from the field's current text rather than set to true, so a field emptied
        // during the request keeps the button disabled.
        loginButton.setEnabled(passwordInput.getText().length() > 0);
        // Checked from most specific to least: the three known failures get a fixed message, any
        // other non-null error gets the generic error dialog, and only a null error counts as
        // success.
        if (error instanceof AuthException) {
            showPasswordDialog(R.string.login_incorrectPassword);
        } else if (error instanceof ForbiddenException) {
            showPasswordDialog(R.string.login_sessionInUse);
        } else if (error instanceof AccountLockedException) {
            showPasswordDialog(R.string.login_accountLocked);
        } else if (error != null) {
            new CustomDialogFragment().showError(error, activity);
        } else if (ElsaRioPlugInActivity.class.getName().equals(
                activity.getIntent().getStringExtra("backNavigationClass"))) {
            activity.goToElsaRioAskey();
        } else {
            activity.goToReturningUser();
        }
    }

    private void showPasswordDialog(int messageId) {
        CustomDialogFragment dialog = new CustomDialogFragment();
        dialog.setMessage(getString(messageId));
        dialog.setPositiveButtonResId(R.string.ok);
        dialog.setShowNegativeButton(false);
        // Not cancelable and with only an OK button, so the user must acknowledge the message
        // before retrying.
        dialog.setCancelable(false);
        dialog.show(activity.getSupportFragmentManager(), "IncorrectPassword");
    }
}
