/*
 * Fragment for entering one SSID and password that are applied to both gateway radios.
 * onActivityCreated wires the views and hides the form until the presenter's Wi-Fi list loads, and
 * onNetworksLoaded keeps that list only when it has at least two entries. Edits to either field go
 * through a delayed watcher to refreshValidation, which validates both fields, enables saving only
 * when both pass, previews the two band names and shows errors on the focused field. Saving writes
 * the preview names and the password into the wlan1 and wlan0 entries, stores the list and moves
 * the host activity to step two.
 */
package app.ui2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.valsaro.homeisq.R;
import com.valsaro.homeisq.activity.ElsaRioAskeyActivity;
import com.valsaro.homeisq.model.CredentialType;
import com.valsaro.homeisq.model.OperationResult;
import com.valsaro.homeisq.model.PasswordValidity;

import app.presenter.GatewayStatusCallback;
import app.presenter.WifiSettingsPresenter;
import app.network.StringCallback;
import app.status.cell.SortableEntry;
import app.ui.BaseFragment;
import app.ui.DelayedTextWatcher;
import app.ui.ViewAnimations;

import java.util.List;

public class WifiSetupFragment extends BaseFragment {

    WifiSettingsPresenter setupController;

    EditText ssidText;
    EditText passwordText;

    Button cacheChangesButton;

    TextView ssid24Label;
    TextView ssid5Label;
    /**
     * Helper texts built once from the presenter's length ranges and restored whenever a focused
     * field becomes valid.
     */
    String ssidRequirements;
    String passwordRequirements;
    TextInputLayout ssidInputLayout;
    TextInputLayout passwordInputLayout;

    LinearLayout contentLayout;
    private ProgressBar progressSpinner;

    RelativeLayout ssidDisplayLayout;

    /**
     * Null until a list with at least two entries loads; the save button does nothing while it is
     * null.
     */
    List<SortableEntry> networks;

    private final StringCallback onInputChanged = new StringCallback() {
        @Override
        public void run() {
            refreshValidation();
        }
    };

    /**
     * One watcher serves both fields, so an edit to either one revalidates both.
     */
    private final DelayedTextWatcher textWatcher = new DelayedTextWatcher(onInputChanged);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_router_setup_single_network, container, false);
        return rootView;
    }

    /**
     * Maps a password validity result to a localized message, filling in the supporting detail
     * where the message needs one: a TOO_SHORT result with detail 8 gives the min-length message
     * naming the network password and 8. Any result not listed, such as VALID, yields null.
     */
    private String passwordError(OperationResult passwordResult) {
        switch (passwordResult.getResult()) {
            case TOO_SHORT:
                return getString(
                        R.string.validation_minLength,
                        getString(R.string.validation_title_networkPassword),
                        passwordResult.getSupportingDetail() // the minimum legal length
                );
            case TOO_LONG:
                return getString(
                        R.string.validation_maxLength,
                        getString(R.string.validation_title_networkPassword),
                        passwordResult.getSupportingDetail() // the maximum legal length
                );
            case NOT_COMPLEX:
                return getString(R.string.validation_passwordInvalidNotComplex);
            case ILLEGAL_FIRST_CHARACTER:
                return getString(R.string.validation_passwordInvalidFirstCharacter);
            case ILLEGAL_CHARACTER:
                return getString(
                        R.string.validation_invalidCharacter,
                        getString(R.string.validation_title_networkPassword),
                        passwordResult.getSupportingDetail() // the offending character
                );
            case UNKNOWN:
                return getString(R.string.validation_otherError);
            default:
                return null;
        }
    }

    /**
     * Builds a localized error message, given an error result from validating an SSID string.
     *
     * @param ssidResult the validation operation result.
     * @return a human-friendly description of the validation problem.
     */
    private String ssidError(OperationResult ssidResult) {
        // Builds the SSID message the same way, with the SSID title; NOT_COMPLEX and
        // ILLEGAL_FIRST_CHARACTER share the password messages.
        switch (ssidResult.getResult()) {
            case TOO_SHORT:
                return getString(
                        R.string.validation_minLength,
                        getString(R.string.validation_title_ssid),
                        ssidResult.getSupportingDetail() // the minimum legal length
                );
            case TOO_LONG:
                return getString(
                        R.string.validation_maxLength,
                        getString(R.string.validation_title_ssid),
                        ssidResult.getSupportingDetail() // the maximum legal length
                );
            case NOT_COMPLEX:
                return getString(R.string.validation_passwordInvalidNotComplex);
            case ILLEGAL_FIRST_CHARACTER:
                return getString(R.string.validation_passwordInvalidFirstCharacter);
            case ILLEGAL_CHARACTER:
                return getString(
                        R.string.validation_invalidCharacter,
                        getString(R.string.validation_title_ssid),
                        ssidResult.getSupportingDetail() // the offending character
                );
            case UNKNOWN:
                return getString(R.string.validation_otherError);
            default:
                return null;
        }
    }

    /**
     * The form is shown in every case. A null list or one with fewer than two entries shows the
     * error dialog, but only while the fragment is visible.
     */
    private void onNetworksLoaded(List<SortableEntry> networks, Exception error) {
        progressSpinner.setVisibility(View.INVISIBLE);
        contentLayout.setVisibility(View.VISIBLE);
        if (networks != null && networks.size() >= 2) {
            this.networks = networks;
        } else if (isVisible()) {
            new CustomDialogFragment().showError(error, getContext());
        }
    }

    private void refreshValidation() {
        // Returns early so that edits arriving while the fragment is hidden change nothing.
        if (!isVisible()) return;

        OperationResult ssidResult = setupController.getSsidEntry(ssidText.getText().toString());
        OperationResult passwordResult = setupController.getPasswordEntry(passwordText.getText().toString());

        // Saving is allowed only when the presenter rates both fields VALID.
        boolean inputsAreValid = (
                ssidResult.getResult() == PasswordValidity.VALID)
                && (passwordResult.getResult() == PasswordValidity.VALID);
        cacheChangesButton.setEnabled(inputsAreValid);

        // The previews are the typed SSID plus each band's suffix. These labels are what saving
        // writes, so the stored names carry the suffix too.
        ssid24Label.setText(ssidText.getText().toString().concat(getString(R.string.wifi_setup_2_4_networkSuffix)));
        ssid5Label.setText(ssidText.getText().toString().concat(getString(R.string.wifi_setup_5_networkSuffix)));

        // An empty field counts as invalid even if the presenter rated it VALID.
        boolean isSsidInvalid = ((ssidText.getText().toString().isEmpty()) || (ssidResult.getResult() != PasswordValidity.VALID));
        boolean isPasswordInvalid = ((passwordText.getText().toString().isEmpty()) || (passwordResult.getResult() != PasswordValidity.VALID));
        ssidDisplayLayout.setVisibility((!ssidText.getText().toString().isEmpty() && !isSsidInvalid) ? View.VISIBLE : View.GONE);

        // Errors are updated only on the focused field, so the other field keeps its last error or
        // helper text until it gets focus again.
        if (ssidText.hasFocus()) {
            if (isSsidInvalid)
                ssidInputLayout.setError(ssidError(ssidResult));
            else {
                ssidInputLayout.setError(null);
                ssidInputLayout.setHelperText(ssidRequirements);
            }
        }
        if (passwordText.hasFocus()) {
            if (isPasswordInvalid)
                passwordInputLayout.setError(passwordError(passwordResult));
            else {
                passwordInputLayout.setError(null);
                passwordInputLayout.setHelperText(passwordRequirements);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        progressSpinner = getView().findViewById(R.id.wifiSetup_progressSpinner);
        progressSpinner.setVisibility(View.VISIBLE);
        contentLayout = getView().findViewById(R.id.wifiSetup_hideOnLoad);
        contentLayout.setVisibility(View.GONE);

        ssidDisplayLayout = (RelativeLayout) getView().findViewById(R.id.wifiSetup_ssidDisplayLayout);
        ssidDisplayLayout.setVisibility(View.GONE);
        ssid24Label = (TextView) getView().findViewById(R.id.wifiSetup_2_4_ssidLabel);
        ssid5Label = (TextView) getView().findViewById(R.id.wifiSetup_5_ssidLabel);

        TextView explanationText = getView().findViewById(R.id.wifiSetup_explanationText);
        explanationText.setVisibility(View.GONE);
        Button explanationButton = (Button) getView().findViewById(R.id.wifiSetup_explanationButton);
        explanationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView explanationText = (TextView) getView().findViewById(R.id.wifiSetup_explanationText);
                // Toggles the explanation: a shown text is animated away, while a hidden one is
                // made visible first so the show animation can run.
                if (explanationText.isShown()) {
                    ViewAnimations.hide(explanationText);
                } else {
                    explanationText.setVisibility(View.VISIBLE);
                    ViewAnimations.show(explanationText);
                }
            }
        });

        ssidText = getView().findViewById(R.id.wifiSetup_ssidNameText);
        ssidText.addTextChangedListener(textWatcher);
        // The helper text is formatted with the presenter's allowed length range for SSIDs;
        // passwords use their own range below.
        ssidRequirements = getString(R.string.wifiDetails_ssid_requirements, setupController.getLengthRange(CredentialType.SSID));
        ssidInputLayout = getView().findViewById(R.id.wifiSetup_ssidInputLayout);
        ssidInputLayout.setHelperText(ssidRequirements);

        passwordText = getView().findViewById(R.id.wifiSetup_passwordText);
        passwordText.addTextChangedListener(textWatcher);
        passwordRequirements = getString(R.string.wifiDetails_password_requirements, setupController.getLengthRange(CredentialType.NETWORK_PW));
        passwordInputLayout = getView().findViewById(R.id.wifiSetup_passwordInputLayout);
        passwordInputLayout.setHelperText(passwordRequirements);

        cacheChangesButton = (Button) getView().findViewById(R.id.wifiSetup_cacheChangesButton);
        cacheChangesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (networks == null) return;
                for (SortableEntry network : networks) {
                    // The wlan1 entry gets the first preview name and wlan0 the second, both with
                    // the same password; entries with other codes are left unchanged.
                    if (network.getCode().equals("wlan1")) {
                        network.setName(ssid24Label.getText().toString());
                        network.setLabel(passwordText.getText().toString());
                    }
                    if (network.getCode().equals("wlan0")) {
                        network.setName(ssid5Label.getText().toString());
                        network.setLabel(passwordText.getText().toString());
                    }
                }
                // The host activity must be a ElsaRioAskeyActivity for the cast on the next
                // line.
                setupController.storeWifiList(networks);
                ((ElsaRioAskeyActivity) getActivity()).showStepTwo();
            }
        });

        // The first load fills networks through onNetworksLoaded; until then the save button
        // ignores clicks.
        GatewayStatusCallback callback = new GatewayStatusCallback() {
            @Override
            public void run() {
                onNetworksLoaded(networks, error);
            }
        };
        setupController.loadWifiList(callback);
    }
}
