package app.elsario;

import app.presenter.DeviceRefresher;

public final class WifiSuggestionInjector {
    /**
     * Supplies the refresher that connectGateway uses. It must be set before the view is created.
     */
    public static void setState(ConnectingWifiFragment fragment, DeviceRefresher wifiState) {
        fragment.wifiState = wifiState;
    }
}
