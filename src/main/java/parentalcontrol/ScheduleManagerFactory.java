/*
 * Dagger factory: get() takes a SetupCallbacks from the provider and builds a new ScheduleManager
 * through newInstance, so each call returns a separate manager whose lastUpdated starts null.
 */
package parentalcontrol;

import dagger.internal.Factory;
import app.hsi.SetupCallbacks;
import javax.inject.Provider;

public final class ScheduleManagerFactory implements Factory<ScheduleManager> {
    private final Provider<SetupCallbacks> api;

    public ScheduleManagerFactory(Provider<SetupCallbacks> api) {
        this.api = api;
    }
    public static ScheduleManagerFactory create(Provider<SetupCallbacks> api) {
        return new ScheduleManagerFactory(api);
    }
    public static ScheduleManager newInstance(SetupCallbacks api) {
        return new ScheduleManager(api);
    }

    @Override
    public ScheduleManager get() {
        return newInstance(api.get());
    }
}
