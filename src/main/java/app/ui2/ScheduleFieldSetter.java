/*
 * Assigns three package-visible fields of a WifiUpdateFragment from outside. setMacAddress stores
 * a Detector in detector, setFeatureFlags stores featureFlags, and setSelectedDays stores the
 * WifiSettingsController in networkService.
 */
package app.ui2;

import app.analytics.ElsaRioController;
import app.hsi.Detector;
import app.presenter.WifiSettingsController;

public final class ScheduleFieldSetter {

    public static void setMacAddress(WifiUpdateFragment fragment, Detector macAddress) {
        fragment.detector = macAddress;
    }

    public static void setFeatureFlags(WifiUpdateFragment fragment, ElsaRioController featureFlags) {
        fragment.featureFlags = featureFlags;
    }

    public static void setSelectedDays(WifiUpdateFragment fragment, WifiSettingsController wifiSettingsController) {
        fragment.networkService = wifiSettingsController;
    }
}
