/*
 * Assigns DevicesFragment's two package-private dependencies: an ElsaRioController and the
 * presenter it asks for router info.
 */
package app.ui2;

import app.analytics.ElsaRioController;
import app.presenter.ForwardingRouterPresenter;

public final class DevicesFieldSetter {
    public static void setSettings(DevicesFragment instance, ElsaRioController settings) {
        instance.settings = settings;
    }

    public static void setDeviceRepository(DevicesFragment instance,
            ForwardingRouterPresenter deviceRepository) {
        instance.deviceRepository = deviceRepository;
    }
}
