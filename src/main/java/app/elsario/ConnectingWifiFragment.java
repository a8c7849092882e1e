/*
 * Turns Wi‑Fi on if needed, then either sends the user to a Wi‑Fi step or asks for a device
 * refresh over the current connection. The fromWifiSuggestion flag travels through the fragment
 * arguments from newInstance to onCreate and picks the route on Android 10 and later. On the
 * refresh path the result chooses between the network change screen and a reconnect screen with a
 * reboot pending.
 */
package app.elsario;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.valsaro.homeisq.R;
import com.valsaro.homeisq.activity.ElsaRioNokiaActivity;

import app.gateway.ResultCallback;
import app.presenter.DeviceRefresher;

import flow.FlowAnimationFragment;

public class ConnectingWifiFragment extends FlowAnimationFragment {
    ElsaRioNokiaActivity activity;
    /**
     * Set by WifiSuggestionInjector; it is only used on the connectGateway path.
     */
    DeviceRefresher wifiState;

    private boolean fromWifiSuggestion = false;

    public ConnectingWifiFragment() {
        super(
                R.string.elsaRio_connectionToGateway_title,
                R.string.elsaRio_connectionToGateway_info_suggestion,
                R.raw.router_setup_connecting_to_gateway,
                R.drawable.fallback_gateway_connecting,
                R.string.empty_string,
                R.string.empty_string
        );
    }

    public static ConnectingWifiFragment newInstance(boolean fromWifiSuggestion) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("fromWifiSuggestion", fromWifiSuggestion);

        ConnectingWifiFragment fragment = new ConnectingWifiFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requireArguments throws if the fragment was not built through newInstance.
        fromWifiSuggestion = requireArguments().getBoolean("fromWifiSuggestion");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        activity = (ElsaRioNokiaActivity) requireActivity();
        activity.setBackButtonVisible(false);

        // Checks current wifi status.
        checkWifi();
    }

    @Override
    public void onResume() {
        super.onResume();

        activity.updateContentVisibility(false);

        // As on the Bluetooth failure screen, back leaves for the status check.
        activity.setBackClickListener(() -> goToNextStep());
    }

    // Private methods.
    private void checkWifi() {
        // Getting wifi manager.
        WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        // If wifi is not enabled we set it enabled.
        if (!wifiManager.isWifiEnabled()) {
            // Apps targeting Android 10 or later can no longer switch Wi‑Fi on this way, so the
            // state is read again below rather than assumed.
            wifiManager.setWifiEnabled(true);
        }

        // For example, on Android 10 with fromWifiSuggestion false and Wi‑Fi still off,
        // EnableWifiStep is shown. With the flag true, or below Android 10, the device refresh
        // runs instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !fromWifiSuggestion) {
            if (!wifiManager.isWifiEnabled()) {
                activity.showFragment(new EnableWifiStep());
            } else {
                activity.showFragment(new WifiConnectedStep());
            }
        } else {
            connectGateway();
        }
    }

    private void goToNextStep() {
        activity.showFragment(ElsaRioCheckStatusFragment.newInstance(false));
    }

    private void connectGateway() {
        wifiState.refreshDevices(new ResultCallback() {
            @Override
            public void run() {
                if (success) {
                    activity.setConnectedToDefaultWifi(true);
                    activity.showFragment(new ChangeNetworkFragment());
                } else {
                    WifiReconnectFragment wifiReconnectFragment = new WifiReconnectFragment();

                    wifiReconnectFragment.setRebootPending(true);

                    activity.showFragment(wifiReconnectFragment);
                }
            }
        });
    }
}
