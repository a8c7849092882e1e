/*
 * Fragment screen that adds a Wi-Fi network to the gateway, or edits or removes an existing one;
 * which mode applies depends on whether a network identifier argument is present. onCreateView
 * reads the arguments. onViewCreated binds the views, fills the fields from the network that
 * networkService finds, and attaches text watchers that validate the SSID and password and enable
 * or disable Save. Save and delete clicks pass through one or two confirm dialogs, and
 * onDialogAction routes each dialog's DialogType to addNetwork, updateNetwork or deleteNetwork.
 * Each of those brackets its request with the pending-call counter and ends in a countdown dialog.
 * onNextClick then chooses between a reconnect dialog and navigating back.
 */
package app.ui2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.apptentive.android.sdk.Apptentive;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.valsaro.homeisq.R;
import com.valsaro.homeisq.activity.ConnectToWiFiActivity;
import com.valsaro.homeisq.activity.HomeActivity;
import com.valsaro.homeisq.model.CredentialType;
import com.valsaro.homeisq.model.EncryptionMode;
import com.valsaro.homeisq.model.NewWifiNetwork;
import com.valsaro.homeisq.model.OperationResult;
import com.valsaro.homeisq.model.PasswordValidity;
import com.valsaro.homeisq.model.SecurityMode;
import com.valsaro.homeisq.model.SecuritySettings;
import com.valsaro.homeisq.model.WifiNetwork;
import app.analytics.ElsaRioController;
import app.errors.ApiException;
import app.errors.DuplicateSsidException;
import app.gateway.ResultCallback;
import app.hsi.Detector;
import app.hsi.GatewayType;
import app.network.StringCallback;
import app.presenter.WifiSettingsController;
import app.ui.ActionBarFragment;
import app.ui.DelayedTextWatcher;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

// Screen for updating Wi-Fi settings
public class WifiUpdateFragment extends ActionBarFragment implements View.OnClickListener, AdapterView.OnItemSelectedListener, NextClickListener, ReconnectWifiListener {

    /**
     * Never assigned in this class, so it must be set before onViewCreated runs; validation,
     * network lookup, login and connection state, and all three requests go through it.
     */
    WifiSettingsController networkService;
    /**
     * Its getState result picks the spinner arrays, the countdown values, the local duplicate
     * check and the frequency lock.
     */
    Detector detector;
    /**
     * Read only by engageSurvey.
     */
    ElsaRioController featureFlags;

    /**
     * Cached field text that validateSsid and validatePassword read instead of the EditTexts; the
     * watchers refresh it, and onViewCreated seeds it after filling the fields so the first
     * updateSaveButton sees the opened values.
     */
    private String lastSsid = "", lastPassword = "";
    /**
     * Stores the new SSID, re-evaluates Save, then shows the matching error or, when valid and
     * focused, the requirements helper. The getContext check skips view and resource work when the
     * callback runs with no context attached.
     */
    private final DelayedTextWatcher ssidWatcher = new DelayedTextWatcher(new StringCallback() {
        @Override
        public void run() {
            lastSsid = text;

            if (getContext() != null) {
                updateSaveButton();

                OperationResult result = validateSsid();
                boolean isInvalid = result.getResult() != PasswordValidity.VALID;
                if (isInvalid) {
                    ssidInputLayout.setError(ssidErrorMessage(result));
                } else {
                    // Clearing the error puts the requirements helper back only while the field
                    // has focus.
                    ssidInputLayout.setError(null);
                    if (ssidInputLayout.hasFocus()) {
                        ssidInputLayout.setHelperText(ssidRequirements);
                    }
                }
            }
        }
    });

    /**
     * Built once in onViewCreated from the length ranges networkService reports; the watchers
     * restore them after an error clears.
     */
    String ssidRequirements;
    String passwordRequirements;

    /**
     * Same flow as the SSID watcher, applied to the password field and passwordErrorMessage.
     */
    private final DelayedTextWatcher passwordWatcher = new DelayedTextWatcher(new StringCallback() {
        @Override
        public void run() {
            lastPassword = text;

            if (getContext() != null) {
                updateSaveButton();

                OperationResult result = validatePassword();
                boolean isInvalid = result.getResult() != PasswordValidity.VALID;
                if (isInvalid) {
                    passwordInputLayout.setError(passwordErrorMessage(result));
                } else {
                    passwordInputLayout.setError(null);
                    if (passwordInputLayout.hasFocus()) {
                        passwordInputLayout.setHelperText(passwordRequirements);
                    }
                }
            }
        }
    });

    /**
     * Checks the cached lastPassword, so the result follows the watcher rather than the live
     * field.
     */
    private OperationResult validatePassword() {
        return networkService.getPasswordEntry(lastPassword);
    }

    private OperationResult validateSsid() {
        return networkService.getSsidEntry(lastSsid);
    }

    /**
     * Turns a validation result into message text. Length and illegal-character messages take the
     * field title plus result.getSupportingDetail() as format arguments. VALID and any result
     * without a case return null, which setError treats as no error.
     */
    private String passwordErrorMessage(OperationResult result) {
        switch (result.getResult()) {
            case TOO_SHORT:
                return getString(R.string.validation_minLength, getString(R.string.validation_title_networkPassword),
                        result.getSupportingDetail());
            case TOO_LONG:
                return getString(R.string.validation_maxLength, getString(R.string.validation_title_networkPassword),
                        result.getSupportingDetail());
            case NOT_COMPLEX:
                return getString(R.string.validation_passwordInvalidNotComplex);
            case ILLEGAL_FIRST_CHARACTER:
                return getString(R.string.validation_passwordInvalidFirstCharacter);
            case ILLEGAL_CHARACTER:
                return getString(R.string.validation_invalidCharacter, getString(R.string.validation_title_networkPassword),
                        result.getSupportingDetail());
            case LEADING_TRAILING_SPACES:
                return getString(R.string.validation_leadingTrailingSpaces);
            case UNKNOWN:
                return getString(R.string.validation_otherError);
        }

        return null;
    }

    /**
     * Same mapping as passwordErrorMessage but with the SSID title; results without a case,
     * including VALID, return null.
     */
    private String ssidErrorMessage(OperationResult result) {
        switch (result.getResult()) {
            case TOO_SHORT:
                return getString(R.string.validation_minLength, getString(R.string.validation_title_ssid),
                        result.getSupportingDetail());
            case TOO_LONG:
                return getString(R.string.validation_maxLength, getString(R.string.validation_title_ssid),
                        result.getSupportingDetail());
            case NOT_COMPLEX:
                return getString(R.string.validation_passwordInvalidNotComplex);
            case ILLEGAL_FIRST_CHARACTER:
                return getString(R.string.validation_passwordInvalidFirstCharacter);
            case ILLEGAL_CHARACTER:
                return getString(R.string.validation_invalidCharacter, getString(R.string.validation_title_ssid),
                        result.getSupportingDetail());
            case UNKNOWN:
                return getString(R.string.validation_otherError);
        }

        return null;
    }

    /**
     * Tells onDialogAction which confirm dialog was answered. UPDATE and DELETE are first-step
     * warnings that lead to UPDATE_ATTENTION and DELETE_ATTENTION. ADD_ATTENTION is the single
     * step for adding. DUPLICATE, SINGLE_NETWORK and the two DELETE_ blockers are OK-only notices.
     */
    enum DialogType {
        ADD_ATTENTION,
        DELETE_ATTENTION,
        UPDATE_ATTENTION,
        UPDATE,
        DELETE,
        DUPLICATE,
        SINGLE_NETWORK,
        DELETE_CURRENTLY_CONNECTED_NETWORK,
        DELETE_DEFAULT_NETWORK,
    }


    private Spinner frequencyBandSpinner;
    private Spinner wpaVersionSpinner;
    private Spinner encryptionModeSpinner;

    TextInputLayout passwordInputLayout;
    EditText passwordEditText;

    TextInputLayout ssidInputLayout;
    EditText ssidEditText;

    /**
     * Credentials of the network the phone was on when the screen opened, taken from the
     * arguments; used to offer rejoining it after a change.
     */
    private String connectedNetworkPassword;
    /**
     * Null means add mode; otherwise it is the key for findNetwork and for the update call used
     * when not logged in.
     */
    private String networkIdentifier;
    private String connectedNetworkName;
    /**
     * SSIDs already on the gateway: used for duplicate checks, the only-network delete rule and
     * the Nokia frequency lock.
     */
    private ArrayList<String> wifiNetworks;
    LinearLayout wrapLayout;

    /**
     * Replaced on every request and dismissed in that request's callback.
     */
    private ProgressBarDialog loadingDialog;

    Button saveButton;
    private TextView updateSettingsNameView, noteTextView;
    private TextView deleteNetworkView;
    /**
     * One of "2.4", "5" or "Automatic", set from the frequency spinner label through
     * frequencyFromLabel.
     */
    private String selectedFrequency;
    /**
     * Current spinner choices; both are written into the add request and, when logged in, into
     * buildNetwork.
     */
    private EncryptionMode encryptionMode;
    private SecurityMode securityMode;
    /**
     * Holds whichever adapter setSpinnerArray created last, for any spinner.
     */
    private ArrayAdapter<CharSequence> spinnerAdapter;
    private View addUpdateLayout;
    /**
     * Last countdown dialog made by createCountdownDialog; onNextClick dismisses it.
     */
    private GatewayReconfigureDialog connectingDialog;
    private TextView fullyUtilizedTextView;
    /**
     * Network found at open; editedNetwork is its clone, which buildNetwork mutates.
     */
    private WifiNetwork originalNetwork;
    private WifiNetwork editedNetwork;
    // The name and key the screen opened with: originalNetwork is the repository's own object,
    // which a plain save rewrites with the typed values.
    private String openedSsid;
    private String openedPassword;
    private SwitchCompat hiddenSwitch;

    /**
     * Callbacks from the ReconnectWifiDialog set up in createReconnectDialog: failure leaves for
     * the connect screen, success returns to the previous screen.
     */
    @Override
    public void onReconnectFailed() {
        goToConnectToWifi();
    }

    @Override
    public void onReconnectSucceeded() {
        navigateBack();
    }

    /**
     * Runs when the countdown dialog reports Next; the strings it switches on are the tags that
     * addNetwork, updateNetwork and deleteNetwork use when showing that dialog.
     */
    @Override
    public void onNextClick(String title) {
        switch (title) {

            case "Add":
            case "Delete":
                // Add and Delete offer a reconnect only to the network the screen opened on, and
                // only when the phone is no longer on it and its password was passed in.
                if (!isConnectedNetwork() && connectedNetworkPassword != null) {
                    showDialog("Reconnect", createReconnectDialog(connectedNetworkName, connectedNetworkPassword));
                } else {
                    navigateBack();
                }
                break;
            case "Update":
                // Update first tries needsReconnect, which offers the typed credentials because
                // the connected network itself was renamed or rekeyed.
                if (needsReconnect()) {
                    showDialog("Reconnect", createReconnectDialog(ssidEditText.getText().toString(), passwordEditText.getText().toString()));
                } else if (!isConnectedNetwork() && connectedNetworkPassword != null) {
                    showDialog("Reconnect", createReconnectDialog(connectedNetworkName, connectedNetworkPassword));
                } else {
                    navigateBack();
                }
                break;
        }
        // Relies on createCountdownDialog having set connectingDialog, which happens for each
        // countdown dialog the request callbacks show.
        connectingDialog.dismiss();
    }

    @Override
    public void onClick(View view) {
        final int viewId = view.getId();

        // Handles the terms link, the delete link, Save and Cancel, told apart by view id.
        if (viewId == R.id.terms_textView) {
            SsidSettingsTermsDialog termsDialog = new SsidSettingsTermsDialog(this);
            termsDialog.show(getChildFragmentManager(), "SSIDSettingsDialog");


        } else if (viewId == R.id.delete_network) {
            String title;
            // Delete rules are checked in order and the first match wins: only network, then
            // default network, then currently connected network. For example, with three networks,
            // deleting the default one shows DELETE_DEFAULT_NETWORK even if it is also connected.
            if (wifiNetworks.size() == 1) {
                    showConfirmDialog(getString(R.string.delete_only_network),
                        R.string.ok, getString(R.string.sorry), DialogType.SINGLE_NETWORK);
            } else if (originalNetwork.isDefaultNetwork()) {
                showConfirmDialog(getString(R.string.delete_default_network),
                        R.string.ok, getString(R.string.sorry), DialogType.DELETE_DEFAULT_NETWORK);
            } else if (connectedNetworkName != null && connectedNetworkName.equals(originalNetwork.getSsid()) &&
                    originalNetwork.getSsid().equals(ssidEditText.getText().toString())) {
                showConfirmDialog(getString(R.string.delete_currently_connected_network),
                        R.string.ok, getString(R.string.sorry), DialogType.DELETE_CURRENTLY_CONNECTED_NETWORK);
            } else {
                // The title uses the typed SSID, not originalNetwork's.
                title = getString(R.string.delete_network_dialog_title, ssidEditText.getText().toString());
                showConfirmDialog(getString(R.string.delete_network_dialog_message),
                        R.string.remove, title, DialogType.DELETE);
            }
        } else if (viewId == R.id.wifidetails_saveWifiSettingsButton) {
            // Edit mode checks a renamed SSID against wifiNetworks; an unchanged name is not
            // checked, because the network's own name is in that list.
            if (networkIdentifier != null) {
                if (!originalNetwork.getSsid().equals(ssidEditText.getText().toString()) && isDuplicateSsid()) {
                    showDuplicateSsidDialog();
                } else {
                    // A rename gets the change-warning text and other edits get the
                    // settings-update text; both lead to the UPDATE step and then the attention
                    // dialog.
                    if (!originalNetwork.getSsid().equals(ssidEditText.getText().toString())) {
                        showConfirmDialog(getString(R.string.wifiDetails_changeWarning),
                                R.string.ok, null, DialogType.UPDATE);
                    } else {
                        showConfirmDialog(getString(R.string.wifiDetails_networkSettingsUpdate),
                                R.string.ok, null, DialogType.UPDATE);
                    }
                }
            } else {
                // Add mode checks duplicates locally only on HSI; elsewhere a
                // DuplicateSsidException from applySettings is shown by addNetwork's callback.
                if (detector.getState() == GatewayType.HSI && isDuplicateSsid()) {
                    showDuplicateSsidDialog();
                } else {
                    String title = getString(R.string.attention_dialog_title);
                    showConfirmDialog(getString(R.string.attention_dialog_message),
                            R.string.ok, title, DialogType.ADD_ATTENTION);
                }

            }
        } else if (viewId == R.id.wifiDetails_cancelButton) {
            navigateBack();
        }
    }

    /**
     * Exact String.equals match of the typed SSID against the argument list.
     */
    private boolean isDuplicateSsid() {
        return wifiNetworks.contains(ssidEditText.getText().toString());
    }

    /**
     * Shows progress, builds a NewWifiNetwork from the fields with frequencySet expanding the
     * band, and sends it through applySettings. The result is handled through runWhenResumed; any
     * outcome other than a duplicate, including other errors, shows the "Add" countdown dialog.
     */
    private void addNetwork() {
        loadingDialog = ProgressBarDialog.showDialog(getChildFragmentManager());
        ResultCallback addNetworkCallback = new ResultCallback() {
            private void handleResult() {
                decrementPendingCalls();
                loadingDialog.dismissDialog(loadingDialog);
                if (error instanceof DuplicateSsidException) {
                    showDuplicateSsidDialog();
                } else {
                    showDialog("Add", createCountdownDialog());
                }
            }

            @Override
            public void run() {
                runWhenResumed(this::handleResult);
            }
        };
        // Counted before the request starts, so if the view is recreated meanwhile, onViewCreated
        // sees the pending call and leaves.
        incrementPendingCalls();
        NewWifiNetwork wifiNetwork = new NewWifiNetwork(ssidEditText.getText().toString(),
                securityMode, encryptionMode, passwordEditText.getText().toString(),
                frequencySet(selectedFrequency), hiddenSwitch.isChecked());
        networkService.applySettings(wifiNetwork, addNetworkCallback);
    }

    /**
     * Dismisses the answered dialog, then routes by type. The two-step flows are UPDATE to
     * UPDATE_ATTENTION to updateNetwork and DELETE to DELETE_ATTENTION to deleteNetwork. The
     * survey is engaged right after add or update starts, not when it finishes, and never for
     * delete.
     */
    private void onDialogAction(DialogType title, DialogInterface dialog, int which) {
        dialog.dismiss();
        switch (title) {
            case ADD_ATTENTION:
                addNetwork();
                engageSurvey();
                break;

            case UPDATE_ATTENTION:
                updateNetwork();
                engageSurvey();
                break;
            case DELETE_ATTENTION:
                deleteNetwork();
                break;
            case UPDATE:
                String updateTitle = getString(R.string.attention_dialog_title);
                showConfirmDialog(getString(R.string.attention_dialog_message),
                        R.string.ok, updateTitle, DialogType.UPDATE_ATTENTION);
                break;
            case DELETE:
                String deleteTitle = getString(R.string.attention_dialog_title);
                showConfirmDialog(getString(R.string.attention_dialog_message),
                        R.string.ok, deleteTitle, DialogType.DELETE_ATTENTION);
                break;
            // OK on a notice only closes it.
            case DUPLICATE:
            case SINGLE_NETWORK:
            case DELETE_DEFAULT_NETWORK:
            case DELETE_CURRENTLY_CONNECTED_NETWORK:
                break;
            default:
                navigateBack();
                break;
        }

    }

    /**
     * Negative-button handler; which is not used.
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * The positive button routes type to onDialogAction and the negative button only dismisses; a
     * null title leaves the dialog untitled.
     */
    private void showConfirmDialog(String message, int buttonTitle, String title, DialogType type) {
        AlertDialog.Builder builder;

        builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme);
        builder.setMessage(message)
                .setPositiveButton(buttonTitle, (dialog, which) -> onDialogAction(type, dialog, which))
                .setNegativeButton(R.string.cancel, (dialog, which) -> dismissDialog(dialog, which));
        AlertDialog alertDialog = builder.create();
        if (title != null) {
            alertDialog.setTitle(title);
        }
        alertDialog.show();

        // AlertDialog returns its buttons only after show(), so the styling has to come after that
        // call.
        Button positive = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        Button negative = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);

        positive.setAllCaps(false);
        negative.setAllCaps(false);

        positive.setTextColor(getResources().getColor(R.color.colorPrimary, null));
        negative.setTextColor(getResources().getColor(R.color.colorPrimary, null));
        // The notice types keep only OK, because their positive action does nothing.
        if (type == DialogType.DUPLICATE || type == DialogType.SINGLE_NETWORK || type == DialogType.DELETE_CURRENTLY_CONNECTED_NETWORK || type == DialogType.DELETE_DEFAULT_NETWORK) {
            negative.setVisibility(View.GONE);
        }
    }

    /**
     * Writes the typed SSID and key into the editedNetwork clone. When logged in, it also writes
     * the frequencies ("Automatic" becomes 2.4 and 5, as in frequencySet), both modes and hidden;
     * otherwise only the SSID and key change. Returns the same editedNetwork object on every call.
     */
    private WifiNetwork buildNetwork() {
        editedNetwork.setSsid(ssidEditText.getText().toString());

        SecuritySettings security = editedNetwork.getSecurity();
        security.setWpaPreSharedKey(passwordEditText.getText().toString());
        if (networkService.isLoggedIn()) {
            HashSet<String> frequencies = new HashSet<>();
            if (selectedFrequency.equals("Automatic")) {
                frequencies.add("2.4");
                frequencies.add("5");
            } else {
                frequencies.add(selectedFrequency);
            }
            editedNetwork.setFrequencies(frequencies);
            security.setSecurityMode(securityMode);
            security.setEncryptionMode(encryptionMode);
            editedNetwork.setSecurity(security);
            editedNetwork.setHidden(hiddenSwitch.isChecked());
        }
        return editedNetwork;
    }

    /**
     * Same progress and pending-call bracketing as addNetwork, but hands originalNetwork to
     * saveNetwork; the callback ignores error and always shows the "Delete" countdown.
     */
    private void deleteNetwork() {
        loadingDialog = ProgressBarDialog.showDialog(getChildFragmentManager());
        ResultCallback deleteCallback = new ResultCallback() {
            private void handleResult() {
                decrementPendingCalls();
                loadingDialog.dismissDialog(loadingDialog);
                showDialog("Delete", createCountdownDialog());
            }

            @Override
            public void run() {
                runWhenResumed(this::handleResult);
            }
        };
        incrementPendingCalls();
        networkService.saveNetwork(originalNetwork, deleteCallback);
    }

    /**
     * Nokia only: an open default network, or more than four networks (for example five SSIDs),
     * disables and dims the band spinner and shows the reason. The default check comes first, so
     * its message wins when both apply. In every other case the message is hidden and the spinner
     * is enabled.
     */
    private void updateFrequencyState(Spinner frequencyBandSpinner) {
        if (detector.getState() == GatewayType.NOKIA && originalNetwork != null && originalNetwork.isDefaultNetwork()) {
            frequencyBandSpinner.setEnabled(false);
            frequencyBandSpinner.setAlpha(0.4f);
            fullyUtilizedTextView.setText(R.string.default_network_frequency_message);
            fullyUtilizedTextView.setVisibility(View.VISIBLE);
        } else if (detector.getState() == GatewayType.NOKIA && wifiNetworks.size() > 4) {
            frequencyBandSpinner.setEnabled(false);
            frequencyBandSpinner.setAlpha(0.4f);
            fullyUtilizedTextView.setText(R.string.fully_utilized_frequency_band_message);
            fullyUtilizedTextView.setVisibility(View.VISIBLE);
        } else {
            fullyUtilizedTextView.setVisibility(View.GONE);
            frequencyBandSpinner.setEnabled(true);
        }
    }

    /**
     * Acts only when networkService reports no connection: it disables and dims the hidden switch,
     * greys its label and shows the availability note on Nokia only. When connected, the switch
     * stays as laid out.
     */
    private void updateHiddenState(TextView hiddenTextView, TextView hiddenAvailableTextView) {
        if (!networkService.isConnected()) {
            hiddenSwitch.setEnabled(false);
            hiddenSwitch.setAlpha(0.5f);
            hiddenTextView.setTextColor(getResources().getColor(R.color.midGreyAA, null));
            hiddenAvailableTextView.setVisibility(detector.getState() == GatewayType.NOKIA ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * "Automatic" becomes {"2.4", "5"}; any other value becomes a one-element set, for example "5"
     * gives {"5"}.
     */
    private HashSet<String> frequencySet(String description) {
        HashSet<String> frequencies = new HashSet<>();
        if (description.equals("Automatic")) {
            frequencies.add("2.4");
            frequencies.add("5");
        } else {
            frequencies.add(description);
        }
        return frequencies;
    }

    /**
     * "2.4 GHz" gives "2.4", "5.0 GHz" gives "5", and any other label gives "Automatic".
     */
    private String frequencyFromLabel(String label) {
        return label.equals("2.4 GHz") ? "2.4" : label.equals("5.0 GHz") ? "5" : "Automatic";
    }

    /**
     * Any label that is not the recommended WPA2/WPA3 label, "WPA/WPA2" or "WPA2" maps to Wpa3.
     */
    private SecurityMode securityModeAt(AdapterView<?> adapterView, int position) {
        if (adapterView.getItemAtPosition(position).toString().equals(getString(R.string.label_wpa2_wpa3_recommended))) {
            return SecurityMode.Wpa2Wpa3;
        } else if (adapterView.getItemAtPosition(position).toString().equals("WPA/WPA2")) {
            return SecurityMode.WpaWpa2;
        } else if (adapterView.getItemAtPosition(position).toString().equals("WPA2")) {
            return SecurityMode.Wpa2;
        } else {
            return SecurityMode.Wpa3;
        }
    }

    /**
     * Re-enables the tabs that updateNetwork disabled, then goes back; it assumes the host is
     * HomeActivity and does nothing when detached.
     */
    private void navigateBack() {
        if (getActivity() != null) {
            ((HomeActivity) getActivity()).setTabSelectionEnabled(true);
            ((HomeActivity) getActivity()).navigateBack();
        }
    }

    /**
     * When logged in, shows the settings block, shows the delete link only in edit mode and
     * applies the frequency lock; when not logged in, hides the settings and the delete link and
     * shows the note.
     */
    private void updateViews() {
        if (networkService.isLoggedIn()) {
            addUpdateLayout.setVisibility(View.VISIBLE);
            if (this.networkIdentifier != null) {
                deleteNetworkView.setVisibility(View.VISIBLE);
            }
            updateFrequencyState(frequencyBandSpinner);
            noteTextView.setVisibility(View.GONE);
        } else {
            addUpdateLayout.setVisibility(View.GONE);
            deleteNetworkView.setVisibility(View.GONE);
            noteTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * True only when location is on, permission is granted and the current SSID equals the
     * connected name from the arguments; onNextClick reads false as the phone having left that
     * network.
     */
    private boolean isConnectedNetwork() {
        return getActivity() != null && networkService.isLocationEnabled(getActivity().getApplicationContext()) && networkService.hasLocationPermission(getActivity().getApplicationContext()) &&
                connectedNetworkName != null && connectedNetworkName.equals(networkService.getCurrentSsid());
    }

    /**
     * True in two cases: the phone is on the network being edited and its SSID was changed, or the
     * known connected password equals the key the screen opened with and the key was changed. &&
     * binds tighter than ||, so each case is a full conjunction. For example, connected to "Home",
     * opened with "Home" and "Home2" typed gives true.
     */
    private boolean needsReconnect() {
        return (connectedNetworkName != null && connectedNetworkName.equals(openedSsid) && !openedSsid.equals(ssidEditText.getText().toString()) ||
                connectedNetworkPassword != null && connectedNetworkPassword.equals(openedPassword) &&
                        !openedPassword.equals(passwordEditText.getText().toString()));
    }

    /**
     * Logs the analytics event and disables tabs until navigateBack. When logged in it sends the
     * full network from buildNetwork through configureNetwork; otherwise it sends only the
     * identifier, SSID and password through updateNetwork.
     */
    public void updateNetwork() {
        if (getActivity() != null) {
            FirebaseAnalytics.getInstance(getActivity().getApplicationContext())
                    .logEvent(getString(R.string.wifiUpdateEvent), null);

            ((HomeActivity) getActivity()).setTabSelectionEnabled(false);
        }

        loadingDialog = ProgressBarDialog.showDialog(getChildFragmentManager());
        StringCallback callback = new StringCallback() {
            private void handleResult() {
                decrementPendingCalls();
                loadingDialog.dismissDialog(loadingDialog);

                // A timeout is handled like success and shows the countdown. Host, API and connect
                // errors go to ConnectToWiFiActivity. Duplicates show the notice. Any other error
                // shows an error dialog only while the fragment is added.
                if (error instanceof SocketTimeoutException) {
                    showDialog("Update", createCountdownDialog());
                } else if (error instanceof UnknownHostException || error instanceof ApiException || error instanceof ConnectException) {
                    goToConnectToWifi();
                } else if (error instanceof DuplicateSsidException) {
                    showDuplicateSsidDialog();
                } else if (error != null) {
                    if (isAdded()) {
                        new CustomDialogFragment().showError(error, getContext());
                    }
                } else {
                    showDialog("Update", createCountdownDialog());
                }
            }

            @Override
            public void run() {
                runWhenResumed(this::handleResult);
            }
        };

        incrementPendingCalls();
        if (networkService.isLoggedIn()) {
            networkService.configureNetwork(buildNetwork(), callback);
        } else {
            networkService.updateNetwork(networkIdentifier, ssidEditText.getText().toString(),
                    passwordEditText.getText().toString(), callback);
        }
    }

    /**
     * Starts the connect screen and finishes the current activity, leaving the whole host, not
     * just this fragment.
     */
    private void goToConnectToWifi() {
        if (isAdded() && getActivity() != null) {
            startActivity(new Intent(getActivity().getApplicationContext(), ConnectToWiFiActivity.class));
            getActivity().finish();
        }
    }

    /**
     * Passes the typed SSID, plus a countdown value of 90000 on HSI or 45000 on Nokia; other
     * gateways get no countdown argument. Registers this fragment as the Next listener and keeps
     * the dialog in connectingDialog.
     */
    private DialogFragment createCountdownDialog() {
        Bundle args = new Bundle();
        args.putString("ssid", ssidEditText.getText().toString());
        if (detector.getState() == GatewayType.HSI) {
            args.putLong("countdown", 90000L);
        } else if (detector.getState() == GatewayType.NOKIA) {
            args.putLong("countdown", 45000L);
        }
        connectingDialog = new GatewayReconfigureDialog();
        connectingDialog.setArguments(args);
        connectingDialog.setOnNextClickListener(this);
        return connectingDialog;
    }

    /**
     * Carries the given credentials; the outcome returns through onReconnectSucceeded or
     * onReconnectFailed.
     */
    private DialogFragment createReconnectDialog(String ssid, String password) {
        Bundle args = new Bundle();
        args.putString("ssid", ssid);
        args.putString("password", password);
        ReconnectWifiDialog dialog = new ReconnectWifiDialog();
        dialog.setArguments(args);
        dialog.setReconnectWifiListener(this);
        return dialog;
    }

    // Apptentive surveys
    private void engageSurvey() {
        if (featureFlags.isCustomerFeedbackEnabled() && getActivity() != null) {
            Apptentive.engage(getActivity(), "network_details_updated");
        }
    }

    /**
     * Save is enabled only when both cached values validate as VALID.
     */
    private void updateSaveButton() {
        OperationResult ssidResult = validateSsid();
        boolean valid = ssidResult.getResult() == PasswordValidity.VALID && validatePassword().getResult() == PasswordValidity.VALID;
        saveButton.setEnabled(valid);
    }

    /**
     * Picks position 0 for more than one band, 1 when the set contains "2.4", and otherwise 2; for
     * example {"5"} and an empty set both give 2.
     */
    private void selectFrequency(Set<String> frequencies) {
        int index = frequencies.size() > 1 ? 0 : frequencies.contains("2.4") ? 1 : 2;
        frequencyBandSpinner.setSelection(index);
    }

    /**
     * Logged in shows the generic update title; otherwise the SSID is formatted into an HTML
     * label.
     */
    private void updateTitle(String ssid) {
        if (networkService.isLoggedIn()) {
            updateSettingsNameView.setText(getResources().getString(R.string.update_network_title));
        } else {
            updateSettingsNameView.setText(Html.fromHtml(getResources().getString(R.string.wifi_details_update_settings_label, ssid)));
        }
    }

    /**
     * One handler serves all three spinners, told apart by adapterView id.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
        if (adapterView.getId() == R.id.wpa_version_Spinner) {
            if (detector.getState() == GatewayType.HSI) {
                // A version change rebuilds the encryption items: the mixed-mode array for
                // "WPA/WPA2", the other array for the rest, with HSI-specific arrays on HSI. This
                // is the only place the encryption spinner gets an adapter.
                setSpinnerArray(adapterView.getItemAtPosition(position).toString().equals("WPA/WPA2")
                                ? R.array.hsi_wpa_wpa2_encryption_mode_array : R.array.hsi_wpa_encryption_mode_array,
                        encryptionModeSpinner);
            } else {
                setSpinnerArray(adapterView.getItemAtPosition(position).toString().equals("WPA/WPA2")
                                ? R.array.wpa_wpa2_encryption_mode_array : R.array.wpa_encryption_mode_array,
                        encryptionModeSpinner);
            }
            // setSpinnerArray has just replaced spinnerAdapter with the encryption adapter, so the
            // selection below applies to the new list and keeps the current encryptionMode across
            // version changes.
            spinnerAdapter.notifyDataSetChanged();
            selectEncryption(encryptionMode);
            securityMode = securityModeAt(adapterView, position);
        }
        if (adapterView.getId() == R.id.frequency_band_Spinner) {
            selectedFrequency = frequencyFromLabel(frequencyBandSpinner.getItemAtPosition(position).toString());
        }
        // HSI labels are compared with plain "AES" and others with the recommended AES label; any
        // other label gives TkipAes.
        if (adapterView.getId() == R.id.wpa_encryption_mode_Spinner) {
            if (detector.getState() == GatewayType.HSI) {
                encryptionMode = encryptionModeSpinner.getItemAtPosition(position).toString().equals("AES") ? EncryptionMode.Aes : EncryptionMode.TkipAes;
            } else {
                encryptionMode = encryptionModeSpinner.getItemAtPosition(position).toString().equals(getString(R.string.encryption_label_aes_recommended)) ? EncryptionMode.Aes : EncryptionMode.TkipAes;
            }

        }
    }

    /**
     * Builds a fresh adapter from a string-array resource and keeps it in spinnerAdapter.
     */
    private void setSpinnerArray(int array, Spinner spinner) {
        spinnerAdapter = ArrayAdapter.createFromResource(getActivity(), array, android.R.layout.simple_spinner_item);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(spinnerAdapter);
    }

    /**
     * HSI and ASKEY share one version array and NOKIA has its own; any other state leaves the
     * version spinner without items.
     */
    private void loadWpaVersions() {
        switch (detector.getState()) {
            case HSI:
            case ASKEY:
                setSpinnerArray(R.array.wpa_hsi_version_array, wpaVersionSpinner);
                break;
            case NOKIA:
                setSpinnerArray(R.array.wpa_nokia_version_array, wpaVersionSpinner);
                break;
        }
    }

    /**
     * A null mode does nothing; HSI always selects position 0; otherwise Aes selects 0 and TkipAes
     * selects 1.
     */
    private void selectEncryption(EncryptionMode encryptionMode) {
        if (encryptionMode == null) {
            return;
        }
        if (detector.getState() == GatewayType.HSI) {
            encryptionModeSpinner.setSelection(0);
        } else {
            switch (encryptionMode) {
                case Aes:
                    encryptionModeSpinner.setSelection(0);
                    break;
                case TkipAes:
                    encryptionModeSpinner.setSelection(1);
                    break;
            }
        }
    }

    /**
     * Uses fixed positions 0 to 3 for Wpa2Wpa3, WpaWpa2, Wpa2 and Wpa3, the same order
     * securityModeAt reads back.
     */
    private void selectSecurity(SecurityMode securityMode) {
        switch (securityMode) {
            case Wpa2Wpa3:
                wpaVersionSpinner.setSelection(0);
                break;
            case WpaWpa2:
                wpaVersionSpinner.setSelection(1);
                break;
            case Wpa2:
                wpaVersionSpinner.setSelection(2);
                break;
            case Wpa3:
                wpaVersionSpinner.setSelection(3);
                break;
        }
    }

    private void showDuplicateSsidDialog() {
        showConfirmDialog(getString(R.string.duplicate_ssid_dialog_message),
                R.string.ok, getString(R.string.sorry), DialogType.DUPLICATE);
    }

    /**
     * Shows the dialog in the child fragment manager under tag; the tags used are "Add", "Update",
     * "Delete" and "Reconnect".
     */
    private void showDialog(String tag, DialogFragment dialogFragment) {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        dialogFragment.show(fragmentTransaction, tag);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments these fields stay null and the screen runs in add mode.
        Bundle arguments = getArguments();
        if (arguments != null) {
            networkIdentifier = arguments.getString("networkIdentifier");
            wifiNetworks = getArguments().getStringArrayList("wifiNetworksList");
            connectedNetworkName = arguments.getString("ConnectedNetworkName");
            connectedNetworkPassword = arguments.getString("ConnectedNetworkPassword");
        }

        return inflater.inflate(R.layout.fragment_update_wifi_details, container, false);
    }

    @Override public void onNothingSelected(AdapterView<?> adapterView) { }

    /**
     * The title and back button are set only once the base class's rootView exists.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (rootView != null) {
            titleText.setText(R.string.manage_network_tab_screen_title);
            setupBackButton();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // If a request is still counted as pending, the screen leaves instead of rebuilding an
        // editable form.
        if (hasPendingCalls()) {
            navigateBack();
            return;
        }

        wrapLayout = view.findViewById(R.id.wifiDetails_wrap);
        bindViews(view.findViewById(R.id.wifi_update_action_bar));
        ssidInputLayout = view.findViewById(R.id.wifiDetails_ssidInputLayout);
        ssidEditText = view.findViewById(R.id.wifiDetails_ssidNameText);
        // Watchers are attached before the fields are filled below, so setText also triggers them.
        ssidEditText.addTextChangedListener(ssidWatcher);

        passwordInputLayout = view.findViewById(R.id.wifiDetails_passwordInputLayout);
        passwordEditText = view.findViewById(R.id.wifiDetails_passwordText);
        passwordEditText.addTextChangedListener(passwordWatcher);

        updateSettingsNameView = view.findViewById(R.id.wifiDetails_updateSettingsName);

        updateSettingsNameView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        noteTextView = view.findViewById(R.id.noteTextView);
        deleteNetworkView = view.findViewById(R.id.delete_network);

        addUpdateLayout = view.findViewById(R.id.add_update_settings_layout);

        TextView termsTextView = addUpdateLayout.findViewById(R.id.terms_textView);
        termsTextView.setOnClickListener(this);

        TextView hiddenAvailableTextView = addUpdateLayout.findViewById(R.id.hidden_available_textview);
        TextView hiddenTextView = addUpdateLayout.findViewById(R.id.hidden_textview);
        hiddenSwitch = addUpdateLayout.findViewById(R.id.hidden_switch);
        fullyUtilizedTextView = addUpdateLayout.findViewById(R.id.fully_utilized_frequency_band_textView);
        frequencyBandSpinner = addUpdateLayout.findViewById(R.id.frequency_band_Spinner);
        // The band spinner gets its items here and the version spinner gets them through
        // loadWpaVersions; the encryption spinner only gets a listener, because its items come
        // from the version handler.
        setSpinnerArray(R.array.frequency_band_array, frequencyBandSpinner);
        frequencyBandSpinner.setOnItemSelectedListener(this);

        wpaVersionSpinner = addUpdateLayout.findViewById(R.id.wpa_version_Spinner);
        loadWpaVersions();
        wpaVersionSpinner.setOnItemSelectedListener(this);

        encryptionModeSpinner = addUpdateLayout.findViewById(R.id.wpa_encryption_mode_Spinner);
        encryptionModeSpinner.setOnItemSelectedListener(this);

        saveButton = view.findViewById(R.id.wifidetails_saveWifiSettingsButton);

        // Requirement texts are formatted with the length range networkService reports for each
        // credential type.
        ssidRequirements = getString(R.string.wifiDetails_ssid_requirements,
                networkService.getLengthRange(CredentialType.SSID));
        passwordRequirements = getString(R.string.wifiDetails_password_requirements,
                networkService.getLengthRange(CredentialType.NETWORK_PW));

        if (this.networkIdentifier != null) {
            // A null lookup leads to the error dialog branch below.
            originalNetwork = networkService.findNetwork(networkIdentifier);
            if (originalNetwork != null) {
                SecuritySettings oldSecurity = originalNetwork.getSecurity();
                // buildNetwork edits this clone, not originalNetwork.
                editedNetwork = originalNetwork.clone();
                ssidEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                ssidEditText.setText(originalNetwork.getSsid());
                // Records the starting name that needsReconnect compares against.
                openedSsid = originalNetwork.getSsid();
                ssidInputLayout.setHelperText(ssidRequirements);

                updateTitle(originalNetwork.getSsid());
                // Without security settings the field shows "Not Found" and openedPassword stays
                // null, so the key case of needsReconnect cannot be true.
                String password = "Not Found";
                if (oldSecurity != null) {
                    password = oldSecurity.getWpaPreSharedKey();
                    openedPassword = password;
                }
                passwordEditText.setText(password);

                passwordInputLayout.setHelperText(passwordRequirements);
                deleteNetworkView.setOnClickListener(this);

                // Band, modes and hidden are restored only when logged in, matching buildNetwork,
                // which writes them only then.
                if (networkService.isLoggedIn()) {
                    selectFrequency(originalNetwork.getFrequencies());
                    if (oldSecurity != null) {
                        // Stored now and applied to the spinner by selectEncryption when the
                        // version handler rebuilds the encryption list.
                        encryptionMode = oldSecurity.getEncryptionMode();
                        Log.d("WifiUpdateFragment", "Encryption Mode = " + encryptionMode);
                        SecurityMode securityMode = oldSecurity.getSecurityMode();
                        Log.d("WifiUpdateFragment", "Encryption Version = " + securityMode.name());
                        selectSecurity(securityMode);
                    }
                    hiddenSwitch.setChecked(originalNetwork.isHidden());
                }
            } else {
                // Unknown identifier: a non-cancelable, OK-only dialog whose "ButtonPressed"
                // result is handled by onResultReceived.
                CustomDialogFragment dialogFragment = CustomDialogFragment.newInstance(true);
                dialogFragment.setMessage(getResources().getString(R.string.dialog_something_went_wrong));
                dialogFragment.setPositiveButtonResId(R.string.ok);
                dialogFragment.setShowNegativeButton(false);
                dialogFragment.setCancelable(false);
                dialogFragment.show(getChildFragmentManager(), "WifiUpdateFragment");

                getChildFragmentManager().setFragmentResultListener("ButtonPressed",
                        this, this::onResultReceived);
            }
        } else {
            // Add mode: add title and button label, no delete link.
            updateSettingsNameView.setText(getResources().getString(R.string.add_network_title));
            deleteNetworkView.setVisibility(View.GONE);
            ssidInputLayout.setHelperText(ssidRequirements);
            passwordInputLayout.setHelperText(passwordRequirements);
            saveButton.setText(getResources().getString(R.string.add));
        }

        // Runs after the mode branch so that it sees networkIdentifier and the filled fields.
        updateViews();
        updateHiddenState(hiddenTextView, hiddenAvailableTextView);
        // Seeds the caches so validation reflects the filled values before any watcher callback
        // runs.
        lastSsid = ssidEditText.getText().toString();
        lastPassword = passwordEditText.getText().toString();

        saveButton.setOnClickListener(this);
        // Sets the initial Save state from the seeded values.
        updateSaveButton();

        Button cancel = view.findViewById(R.id.wifiDetails_cancelButton);
        cancel.setOnClickListener(this);
    }

    /**
     * Goes back through the activity's back handling only when the result has "positive_key" set
     * and an activity is attached.
     */
    private void onResultReceived(String requestKey, Bundle result) {
        if (result.getBoolean("positive_key") && getActivity() != null) {
            getActivity().onBackPressed();
        }
    }
}
