/*
 * Static setter that writes the presenter into a WifiSetupFragment's setupController field, which
 * onActivityCreated and validation both use.
 */
package app.ui2;

import app.presenter.WifiSettingsPresenter;

public final class WifiSetupFragmentInjector {
    public static void setSetupController(WifiSetupFragment instance, WifiSettingsPresenter setupController) {
        instance.setupController = setupController;
    }
}
