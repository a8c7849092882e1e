/*
 * Assigns the WifiSettingsController to ReconnectWifiDialog's presenter field for injection.
 */
package app.ui2;

import app.presenter.WifiSettingsController;

public final class ControllerFieldSetter {
    public static void setController(ReconnectWifiDialog instance, WifiSettingsController controller) {
        instance.presenter = controller;
    }
}
