/*
 * Assigns ElsaRioQrScanFragment's two package-private collaborators from outside the fragment; the
 * secondary button needs connectionChecker and the tertiary button needs settingsController.
 */
package app.elsario;

import app.analytics.ElsaRioController;
import app.presenter.WifiScanner;

public final class ElsaRioQrScanFragmentInjector {

    public static void setSettingsStore(ElsaRioQrScanFragment instance, ElsaRioController value) {
        instance.settingsController = value;
    }

    public static void setConnectionChecker(ElsaRioQrScanFragment instance, WifiScanner value) {
        instance.connectionChecker = value;
    }
}
