package app.elsario;

import app.presenter.WifiSettingsPresenter;

// Sets the WifiSettingsPresenter field (networkInfo) of a WifiReconnectStepsFragment
public final class WifiReconnectAccessor {
    /**
     * Must run before onViewCreated, which calls networkInfo without a null check.
     */
    public static void setNetworkInfo(WifiReconnectStepsFragment fragment, WifiSettingsPresenter scanController) {
        fragment.networkInfo = scanController;
    }
}
