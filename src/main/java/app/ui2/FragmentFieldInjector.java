/*
 * Static setters that assign dependencies straight into WifiSettingsFragment fields, which this
 * package can reach directly. Nothing is checked, so a null is stored as is and each call
 * overwrites the earlier value.
 */
package app.ui2;

import app.analytics.ElsaRioController;
import app.hsi.Detector;
import app.presenter.WifiSettingsPresenter;

public final class FragmentFieldInjector {
    public static void setNetworkInfoProvider(WifiSettingsFragment instance, Detector networkInfoProvider) {
        instance.networkInfoProvider = networkInfoProvider;
    }
    public static void setApiClient(WifiSettingsFragment instance, ElsaRioController apiClient) {
        instance.apiClient = apiClient;
    }
    public static void setSetupController(WifiSettingsFragment instance, WifiSettingsPresenter setupController) {
        instance.setupController = setupController;
    }
}
