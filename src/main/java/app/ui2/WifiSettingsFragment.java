/*
 * Fragment listing the gateway's Wi-Fi networks. onActivityCreated finds the views, shows the add
 * button only when logged in, and reads the phone's current SSID when location is on and
 * permitted. It then builds the adapter and asks the presenter for the list, and pull-to-refresh
 * reloads it. Results pass through loadNetworksCallback to onNetworksLoaded. That method retries
 * once after a socket timeout, shows an error dialog on other failures, or fills the adapter and
 * marks the connected network's password. The add button opens WifiUpdateFragment with the current
 * names unless four networks already exist.
 */
package app.ui2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.apptentive.android.sdk.Apptentive;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valsaro.homeisq.R;
import com.valsaro.homeisq.utils.BrowserUtils;

import app.analytics.ElsaRioController;
import app.presenter.GatewayStatusCallback;
import app.presenter.WifiSettingsPresenter;
import app.hsi.Detector;
import app.status.cell.SortableEntry;
import app.ui.BaseFragment;
import app.ui.WifiSettingsAdapter;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

public class WifiSettingsFragment extends BaseFragment {

    WifiSettingsPresenter setupController;

    Detector networkInfoProvider;

    ElsaRioController apiClient;

    private WifiSettingsAdapter networkAdapter;
    private ListView networkList;
    private TextView manageLabel;
    private SwipeRefreshLayout refreshLayout;
    private ProgressBar progressSpinner;
    /**
     * Label of the loaded entry whose name matches connectedNetworkName; handed to the adapter and
     * to the update screen.
     */
    private String connectedNetworkPassword;
    private ArrayList<SortableEntry> networks;

    private String connectedNetworkName;

    /**
     * True while the single retry after a timeout is in flight; reset by a success or a shown
     * error, so a second consecutive timeout goes to the error dialog instead of retrying again.
     */
    private boolean retryingAfterTimeout = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wifi_settings, container, false);
    }

    /**
     * Runs when the error dialog posts its "ButtonPressed" result: logs the OK click and stops
     * both loading indicators.
     */
    private void onFragmentResult(String requestKey, Bundle result) {
        apiClient.logApiFailOkClicked();
        refreshLayout.setRefreshing(false);
        progressSpinner.setVisibility(View.INVISIBLE);
    }


    private void onNetworksLoaded(List<SortableEntry> networks, Exception error) {
        if (error != null) {
            // Trace: the first timeout sets the flag and reloads; if the retry also times out, the
            // flag is already true, so this branch is skipped and the error is shown.
            if ((error instanceof SocketTimeoutException) && !retryingAfterTimeout) {
                retryingAfterTimeout = true;
                // Retry once after the first timeout.
                loadNetworks();
                return;
            }
            if (isVisible()) {
                retryingAfterTimeout = false;
                // The listener is registered before the dialog opens so that the dialog's button
                // result reaches onFragmentResult.
                getParentFragmentManager().setFragmentResultListener("ButtonPressed", this, (k, r) -> this.onFragmentResult(k, r));
                new CustomDialogFragment().showError(error, getContext());
            }
        } else {
            retryingAfterTimeout = false;
            findConnectedPassword(networks);
            networkAdapter.clear();
            networkAdapter.addAll(networks);
            networkAdapter.setConnectedPassword(connectedNetworkPassword);
            networkAdapter.notifyDataSetChanged();
            // The loaded list becomes the one used for the add screen and its four-network limit;
            // the cast needs the presenter to supply an ArrayList.
            this.networks = (ArrayList<SortableEntry>) networks;
        }
        // Reached after both success and a shown or dropped error, so the list reappears and the
        // spinner goes; only the retry path returned early.
        networkList.setVisibility(View.VISIBLE);
        progressSpinner.setVisibility(View.GONE);
    }

    /**
     * Shared callback whose networks and error fields are filled before run, either directly by
     * the presenter on the first load or by the wrapper in loadNetworks on a refresh.
     */
    final GatewayStatusCallback loadNetworksCallback = new GatewayStatusCallback() {
        @Override
        public void run() {
            onNetworksLoaded(networks, error);
        }
    };

    private void loadNetworks() {
        refreshLayout.setRefreshing(true);
        networkList.setVisibility(View.GONE);

        // Wrapper that stops the pull-to-refresh indicator, then forwards the result by copying it
        // into loadNetworksCallback.
        GatewayStatusCallback callback = new GatewayStatusCallback() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(false);
                loadNetworksCallback.setNetworks(networks);
                loadNetworksCallback.setError(error);
                loadNetworksCallback.run();
            }
        };
        setupController.loadWifiList(callback);
    }

    /**
     * A title of -1 means the dialog has no title. The dialog is not cancelable, so the user must
     * press OK, and it is shown only when a fragment manager is available.
     */
    private void showErrorDialog(int title, int message, String tag) {
        CustomDialogFragment dialog = new CustomDialogFragment();

        if (title != -1) {
            dialog.setTitleResId(title);
        }
        dialog.setMessage(getResources().getString(message));
        dialog.setPositiveButtonResId(R.string.ok);
        dialog.setShowNegativeButton(false);
        dialog.setCancelable(false);
        if (getFragmentManager() != null) {
            dialog.show(getFragmentManager(), tag);
        }
    }

    /**
     * Finds the password of the connected network.
     *
     * @param networks The list of networks to search.
     */
    private void findConnectedPassword(List<SortableEntry> networks) {
        // Scanning continues after a match, so when several entries share the connected name the
        // last one's label wins. A null connectedNetworkName never matches and leaves the password
        // as it was.
        for (SortableEntry network : networks) {
            if (connectedNetworkName != null && connectedNetworkName.equals(network.getName())) {
                connectedNetworkPassword = network.getLabel();
            }
        }
    }

    private void onAddNetworkClicked(View view) {
        Bundle bundle = new Bundle();
        // The names are copied into an ArrayList because putStringArrayList takes only that type.
        bundle.putStringArrayList("wifiNetworksList", new ArrayList<>(BrowserUtils.getNetworkNames(networks)));
        bundle.putString("ConnectedNetworkName", connectedNetworkName);
        bundle.putString("ConnectedNetworkPassword", connectedNetworkPassword);
        Fragment fragment = new WifiUpdateFragment();
        fragment.setArguments(bundle);

        // The limit is checked after the fragment is built: with 4 or more networks the dialog is
        // shown and no navigation happens.
        if (networks.size() >= 4) {
            showErrorDialog(R.string.sorry, R.string.not_have_more_than_four_wifi_networks,
                    "FourWifiNetworksAlreadyAdded");
            return;
        }

        if (getActivity() != null) {
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragmentHolder, fragment).addToBackStack(null).commit();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts with an empty list so onAddNetworkClicked and the adapter have a list before the
        // first load returns.
        networks = new ArrayList<>();

        if (getView() != null) {
            progressSpinner = getView().findViewById(R.id.progressSpinner);
            progressSpinner.setVisibility(View.VISIBLE);
            networkList = (ListView) getView().findViewById(R.id.wifiSettings_networkList);
            networkList.setVisibility(View.GONE);

            manageLabel = getView().findViewById(R.id.wifiSettings_manageLabel);

            FloatingActionButton fab = getView().findViewById(R.id.wifiSettings_addNetworkButton);
            if (setupController.isLoggedIn()) {
                fab.show();
                fab.setOnClickListener(this::onAddNetworkClicked);
            } else {
                fab.hide();
            }

            // The SSID is read only with location services on and permission granted; otherwise
            // connectedNetworkName stays null and no network is marked as connected.
            if (getActivity() != null && setupController.isLocationEnabled(getActivity().getApplicationContext())
                    && setupController.hasLocationPermission(getActivity().getApplicationContext())) {
                connectedNetworkName = setupController.getCurrentSsid();
            }
            networkAdapter = new WifiSettingsAdapter(
                    getView().getContext(),
                    this.networks, connectedNetworkName, networkInfoProvider.getState());
            networkList.setAdapter(networkAdapter);

            refreshLayout = getView().findViewById(R.id.wifiSettings_pullToRefresh);
            refreshLayout.setColorSchemeResources(R.color.colorPrimary);
            refreshLayout.setOnRefreshListener(this::loadNetworks);

            // The first load goes straight to loadNetworksCallback, since the refresh indicator
            // was never turned on; the spinner shown above is hidden in onNetworksLoaded.
            setupController.loadWifiList(loadNetworksCallback);
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // Sends accessibility focus to the manage label on each resume, so screen readers start
        // from it.
        manageLabel.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The feedback event fires on every start, but only while customer feedback is enabled and
        // an activity is attached.
        if (apiClient.isCustomerFeedbackEnabled() && getActivity() != null) {
            Apptentive.engage(getActivity(), "network_view_appeared");
        }
    }
}
