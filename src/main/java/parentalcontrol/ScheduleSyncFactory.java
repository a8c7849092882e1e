/*
 * Dagger factory: get() takes a SetupCallbacks, a DeviceStore and a ScheduleManager from the three
 * providers and builds a new ScheduleSync through newInstance. Whether syncs share a manager
 * depends on what the ScheduleManager provider returns.
 */
package parentalcontrol;

import dagger.internal.Factory;
import app.hsi.SetupCallbacks;
import javax.inject.Provider;

public final class ScheduleSyncFactory implements Factory<ScheduleSync> {
    private final Provider<SetupCallbacks> api;
    private final Provider<DeviceStore> store;
    private final Provider<ScheduleManager> manager;

    public ScheduleSyncFactory(Provider<SetupCallbacks> api, Provider<DeviceStore> store, Provider<ScheduleManager> manager) {
        this.api = api;
        this.store = store;
        this.manager = manager;
    }
    public static ScheduleSyncFactory create(Provider<SetupCallbacks> api, Provider<DeviceStore> store, Provider<ScheduleManager> manager) {
        return new ScheduleSyncFactory(api, store, manager);
    }
    public static ScheduleSync newInstance(SetupCallbacks api, DeviceStore store, ScheduleManager manager) {
        return new ScheduleSync(api, store, manager);
    }

    @Override
    public ScheduleSync get() {
        // Providers are queried on each call, so each get() yields a separate ScheduleSync with an
        // empty device list.
        return newInstance(api.get(), store.get(), manager.get());
    }
}
