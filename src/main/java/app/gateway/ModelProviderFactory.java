/*
 * Injection factory whose get() takes a TowerSignalApi from its provider and constructs a new
 * RouterState on every call; the static newInstance does the same from a value already at hand.
 */
package app.gateway;

import dagger.internal.Factory;
import javax.inject.Provider;
import tower.signal.api.TowerSignalApi;

public final class ModelProviderFactory implements Factory<RouterState> {
    private final Provider<TowerSignalApi> modelProvider;

    public ModelProviderFactory(Provider<TowerSignalApi> provider) {
        this.modelProvider = provider;
    }

    public static ModelProviderFactory create(Provider<TowerSignalApi> provider) {
        return new ModelProviderFactory(provider);
    }

    public static RouterState newInstance(TowerSignalApi towerSignalApi) {
        return new RouterState(towerSignalApi);
    }

    @Override
    public RouterState get() {
        return newInstance(modelProvider.get());
    }
}
