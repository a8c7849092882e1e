/*
 * Collects an admin password and passes it through a chain of calls on the injected TaskRunner:
 * deleteNetwork with the password, then startTask, then stopTask if startTask succeeds. A
 * successful stopTask marks the activity as connected to the default Wi-Fi and opens
 * ChangeNetworkFragment. A GatewayErrorException shows that error, and any other stopTask failure
 * shows an incorrect-password dialog whose OK reopens this screen through onPositive. A failed
 * startTask sends the user to a Wi-Fi joining screen chosen by the Android level. loginController
 * comes from AdminPasswordFragmentInjector and must be set before submit is pressed; the view
 * fields are bound in onViewCreated.
 */
package app.elsario;

import app.errors.GatewayErrorException;
import app.gateway.NetworkListTask;
import app.gateway.ResultCallback;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.valsaro.homeisq.R;
import com.valsaro.homeisq.activity.ElsaRioNokiaActivity;

import app.network.StringCallback;
import app.presenter.TaskRunner;
import app.ui.BaseFragment;
import app.ui.DelayedTextWatcher;
import app.ui2.CustomDialogFragment;
import app.ui2.ProgressBarDialog;
import ui.explainer.WherePasswordDialog;

public class AdminPasswordFragment extends BaseFragment implements CustomDialogFragment.CustomDialogListener {

    /**
     * Set from outside by AdminPasswordFragmentInjector; the submit handler calls it with no null
     * check.
     */
    TaskRunner loginController;
    ElsaRioNokiaActivity activity;
    TextView titleText;
    TextView infoText;
    EditText passwordInput;
    CheckBox rememberMeCheckbox;
    Button primaryButton;
    Button secondaryButton;
    ProgressBarDialog loadingDialog;

    /**
     * Keeps submit enabled only while the field holds text; the callback reads the text field it
     * inherits from StringCallback, which DelayedTextWatcher fills.
     */
    private TextWatcher createPasswordWatcher() {
        StringCallback callback = new StringCallback() {
            @Override
            public void run() {
                // For example, typing "a" enables submit, and deleting back to "" disables it
                // again.
                primaryButton.setEnabled(text.length() > 0);
            }
        };
        return new DelayedTextWatcher(callback);
    }

    /**
     * Used as the back-button action set in onResume, so back from this screen returns to the QR
     * scan instructions.
     */
    private void goToNextScreen() {
        activity.showFragment(new ElsaRioQrScanFragment());
    }

    /**
     * loadingDialog keeps the handle returned by showDialog so the later call with false dismisses
     * that same dialog; input controls are toggled opposite to the dialog.
     */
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast requires the host to be ElsaRioNokiaActivity; any other host throws
        // ClassCastException here.
        activity = (ElsaRioNokiaActivity) getActivity();
        return inflater.inflate(R.layout.flow_screens_single_input, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Done on every resume, so the back button and its target are restored when the user comes
        // back to this screen.
        activity.setBackButtonVisible(true);
        activity.setBackClickListener(() -> goToNextScreen());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        titleText = view.findViewById(R.id.flow_singleInput_titleText);
        titleText.setText(getString(R.string.elsaRio_enterAdmin_title));

        infoText = view.findViewById(R.id.flow_singleInput_infoText);
        infoText.setText(getString(R.string.elsaRio_enterAdmin_info));

        passwordInput = view.findViewById(R.id.flow_singleInput_editText);
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordInput.addTextChangedListener(createPasswordWatcher());

        rememberMeCheckbox = view.findViewById(R.id.flow_singleInput_rememberMeCheckbox);
        // INVISIBLE hides the checkbox but keeps its space in the shared single-input layout.
        rememberMeCheckbox.setVisibility(View.INVISIBLE);

        primaryButton = view.findViewById(R.id.flow_singleInput_primaryButton);
        primaryButton.setText(R.string.submit);
        primaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Locks the inputs for the whole async chain; every branch below calls
                // setLoading(false) before navigating or showing a dialog.
                setLoading(true);
                String password = passwordInput.getText().toString();
                // The password goes to deleteNetwork before startTask runs, and this order is
                // kept.
                loginController.deleteNetwork(password);
                loginController.startTask(new ResultCallback() {
                    @Override
                    public void run() {
                        // success and error are fields of ResultCallback, set before run is
                        // called.
                        if (success) {
                            loginController.stopTask(new ResultCallback() {
                                @Override
                                public void run() {
                                    if (success) {
                                        setLoading(false);
                                        // The task body is empty and navigation below does not
                                        // wait for it.
                                        loginController.executeAsync(new NetworkListTask() {
                                            @Override
                                            public void run() {

                                            }
                                        });
                                        activity.setConnectedToDefaultWifi(true);
                                        activity.showFragment(new ChangeNetworkFragment());
                                    } else if (error instanceof GatewayErrorException) {
                                        setLoading(false);
                                        CustomDialogFragment errorDialog = new CustomDialogFragment();
                                        errorDialog.showError(error, getContext());
                                    } else {
                                        setLoading(false);
                                        CustomDialogFragment badPasswordDialog = new CustomDialogFragment();
                                        badPasswordDialog.setMessage(getResources().getString(R.string.login_incorrectPassword));
                                        badPasswordDialog.setPositiveButtonResId(R.string.ok);
                                        badPasswordDialog.setShowNegativeButton(false);
                                        badPasswordDialog.setCancelable(false);
                                        // Targets this fragment with request code 1 so the
                                        // dialog's buttons reach onPositive and onNegative here.
                                        badPasswordDialog.setTargetFragment(AdminPasswordFragment.this, 1);
                                        badPasswordDialog.show(activity.getSupportFragmentManager(), "IncorrectPassword");
                                    }
                                }
                            });
                        } else {
                            // On legacy Android the user joins the network through
                            // JoinNetworkFragment. Otherwise ConnectingWifiFragment is used.
                            if (!activity.isLegacyAndroid()) {
                                setLoading(false);
                                activity.showFragment(ConnectingWifiFragment.newInstance(false));
                            } else {
                                setLoading(false);
                                activity.showFragment(new JoinNetworkFragment());
                            }
                        }

                    }
                });
            }
        });

        secondaryButton = view.findViewById(R.id.flow_singleInput_secondaryButton);
        secondaryButton.setText(R.string.elsaRio_enterAdmin_explainerBtn);
        secondaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The explainer gets this class's simple name and the image showing where the
                // admin password is found.
                WherePasswordDialog.newInstance(AdminPasswordFragment.this.getClass().getSimpleName(), R.drawable.admin_password_loc_nokia)
                        .show(activity.getSupportFragmentManager(), "WhereAdminExplainer");
            }
        });
        // Clears any loading state and enables the inputs, including submit.
        setLoading(false);
        // Submit is disabled again because the field starts empty; the text watcher enables it
        // once text is typed.
        primaryButton.setEnabled(false);
    }

    @Override
    public void onPositive(DialogFragment dialog) {
        // OK on the incorrect-password dialog opens a fresh instance, so the password field starts
        // empty.
        activity.showFragment(new AdminPasswordFragment());
    }

    /**
     * The incorrect-password dialog has no negative button, so there is nothing to handle.
     */
    @Override
    public void onNegative(DialogFragment dialog) {

    }
}
