/*
 * Admin password screen for a gateway that is already set up. It inflates its own single-input
 * layout and enables login only while the password field has text. Login goes through the injected
 * LoginViewModel. Success opens HomeActivity and finishes the setup activity, and each known error
 * type shows a fixed-message dialog. Back runs the pending action if one was set, otherwise it
 * opens the network change screen. The back button is hidden during manual entry.
 */
package app.elsario;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.valsaro.homeisq.R;
import com.valsaro.homeisq.activity.HomeActivity;
import com.valsaro.homeisq.activity.ElsaRioNokiaActivity;

import app.analytics.ElsaRioController;
import app.gateway.ResultCallback;
import app.network.StringCallback;
import app.presenter.LoginViewModel;
import app.ui.BaseFragment;
import app.ui.DelayedTextWatcher;
import app.ui2.CustomDialogFragment;

import app.errors.AccountLockedException;
import app.errors.AuthException;
import app.errors.ForbiddenException;

import com.google.android.gms.tasks.Task;

public class SingleInputFragment extends BaseFragment {
    ElsaRioNokiaActivity activity;

    TextView titleText;
    TextView infoText;
    EditText passwordInput;
    CheckBox rememberMeBox;
    Button loginButton;
    Button secondaryButton;
    /**
     * Optional back handler from the screen that created this fragment; null means back goes to
     * ChangeNetworkFragment.
     */
    Runnable pendingAction;

    /**
     * controller and viewModel are package-private so SingleInputInjector can set them. The
     * controller must be set before onViewCreated, where fetchRemoteConfig is called, and the
     * viewModel before the login button is pressed.
     */
    ElsaRioController controller;
    LoginViewModel viewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (ElsaRioNokiaActivity) getActivity();

        return inflater.inflate(R.layout.flow_screens_single_input, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Getting views.
        titleText = view.findViewById(R.id.flow_singleInput_titleText);
        infoText = view.findViewById(R.id.flow_singleInput_infoText);
        passwordInput = view.findViewById(R.id.flow_singleInput_editText);
        rememberMeBox = view.findViewById(R.id.flow_singleInput_rememberMeCheckbox);
        loginButton = view.findViewById(R.id.flow_singleInput_primaryButton);
        secondaryButton = view.findViewById(R.id.flow_singleInput_secondaryButton);

        // Setting views.
        titleText.setText(getString(R.string.elsaRio_gatewayAlreadySetup_title));
        infoText.setText(getString(R.string.elsaRio_gatewayAlreadySetupAdmin_info));
        passwordInput.addTextChangedListener(createPasswordWatcher());
        rememberMeBox.setVisibility(View.VISIBLE);
        loginButton.setText(R.string.login_loginButtonText);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptLogin();
            }
        });
        // Starts disabled because the field is empty; the password watcher enables it once text
        // appears.
        loginButton.setEnabled(false);
        secondaryButton.setText(R.string.elsaRio_gatewayAlreadySetupAdmin_button);
        secondaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.openForgotPassword();
            }
        });

        // Registering a state listener.
        controller.fetchRemoteConfig(stateEvent -> onStateChanged(stateEvent));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Shown when the screen was reached normally, hidden when it was reached through manual
        // entry.
        activity.setBackButtonVisible(!activity.isManualEntry());

        if (pendingAction == null) {
            activity.setBackClickListener(new Runnable() {
                @Override
                public void run() {
                    activity.showFragment(new ChangeNetworkFragment());
                }
            });
        } else {
            // Set again on each resume, in the same way every flow screen registers its own back
            // listener on the activity when it resumes.
            activity.setBackClickListener(pendingAction);
        }
    }

    /**
     * Completion handler passed to fetchRemoteConfig in onViewCreated; it ignores the resulting
     * task.
     */
    private static void onStateChanged(Task<Void> event) {
        // No-op.
    }

    /**
     * Call before the fragment resumes, since onResume reads this to choose the back listener.
     */
    public void setPendingAction(Runnable pendingAction) {
        this.pendingAction = pendingAction;
    }

    private void attemptLogin() {
        // Getting credentials to attempt a login.
        String password = passwordInput.getText().toString();
        // The password is sent exactly as typed, without trimming.
        boolean rememberMe = rememberMeBox.isChecked();

        viewModel.login(password, rememberMe, new ResultCallback() {
            @Override
            public void run() {
                // instanceof is false for null, so a null error passes every check and takes the
                // success path. The three known types get fixed messages, and any other non-null
                // error goes to the generic showError dialog.
                if (error instanceof AuthException) {
                    // Incorrect password.
                    CustomDialogFragment incorrectPasswordDialogFragment = new CustomDialogFragment();
                    incorrectPasswordDialogFragment.setMessage(getResources().getString(R.string.login_incorrectPassword));
                    incorrectPasswordDialogFragment.setPositiveButtonResId(R.string.ok);
                    incorrectPasswordDialogFragment.setShowNegativeButton(false);
                    // Each of the three fixed-message dialogs is non-cancelable and shows only OK,
                    // so the user must press it to continue.
                    incorrectPasswordDialogFragment.setCancelable(false);
                    incorrectPasswordDialogFragment.show(activity.getSupportFragmentManager(), "IncorrectPassword");
                } else if (error instanceof ForbiddenException) {
                    // Same dialog setup and tag as the incorrect-password case, but with the
                    // session-in-use message.
                    CustomDialogFragment incorrectPasswordDialogFragment = new CustomDialogFragment();
                    incorrectPasswordDialogFragment.setMessage(getResources().getString(R.string.login_sessionInUse));
                    incorrectPasswordDialogFragment.setPositiveButtonResId(R.string.ok);
                    incorrectPasswordDialogFragment.setShowNegativeButton(false);
                    incorrectPasswordDialogFragment.setCancelable(false);
                    incorrectPasswordDialogFragment.show(activity.getSupportFragmentManager(), "IncorrectPassword");
                } else if (error instanceof AccountLockedException) {
                    // Account locked.
                    CustomDialogFragment accountLockedDialogFragment = new CustomDialogFragment();
                    accountLockedDialogFragment.setMessage(getResources().getString(R.string.login_accountLocked));
                    accountLockedDialogFragment.setPositiveButtonResId(R.string.ok);
                    accountLockedDialogFragment.setShowNegativeButton(false);
                    accountLockedDialogFragment.setCancelable(false);
                    accountLockedDialogFragment.show(activity.getSupportFragmentManager(), "IncorrectPassword");
                } else if (error != null) {
                    // Other error.
                    new CustomDialogFragment().showError(error, activity);
                } else {
                    // No error, launches home screen.
                    Intent intent = new Intent(activity.getApplicationContext(), HomeActivity.class);
                    startActivity(intent);
                    // Finishing the setup activity takes it off the back stack, so pressing back
                    // from home does not return here.
                    activity.finish();
                }
            }
        });
    }

    private TextWatcher createPasswordWatcher() {
        StringCallback stringCallback = new StringCallback() {
            @Override
            public void run() {
                // For example, clearing the field disables login, and typing a single character
                // enables it again.
                if (text.length() > 0) {
                    loginButton.setEnabled(true);
                } else {
                    loginButton.setEnabled(false);
                }
            }
        };

        return new DelayedTextWatcher(stringCallback);
    }
}
