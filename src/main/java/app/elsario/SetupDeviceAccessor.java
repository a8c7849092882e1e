package app.elsario;

import app.presenter.WifiScanner;

// Sets the WifiScanner field (flowController) of a WifiReconnectFragment
public final class SetupDeviceAccessor {
    /**
     * Overwrites any earlier controller. A null is stored as given.
     */
    public static void setSetupInfo(WifiReconnectFragment fragment, WifiScanner controller) {
        fragment.flowController = controller;
    }
}
