/*
 * Dagger factory that builds a new DetectionChain on each get call, taking one value from each of
 * the four providers. create wraps the providers in a factory, and get delegates to createChain,
 * which is the plain constructor call.
 */
package app.hsi;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Creates {@link DetectionChain} instances from the injected providers.
 */
public final class DetectionChainFactory implements Factory<DetectionChain> {
    /**
     * Kept unresolved; get asks each provider again on every call, so any reuse of instances is up
     * to the providers.
     */
    private final Provider<SetupCallbacks> hsiProvider;
    private final Provider<GatewayClient> gatewayProvider;
    private final Provider<NetworkCallbacks> nokiaProvider;
    private final Provider<SharedPreferencesStore> askeyProvider;

    public DetectionChainFactory(Provider<SetupCallbacks> hsiProvider,
            Provider<GatewayClient> gatewayProvider, Provider<NetworkCallbacks> nokiaProvider,
            Provider<SharedPreferencesStore> askeyProvider) {
        this.hsiProvider = hsiProvider;
        this.gatewayProvider = gatewayProvider;
        this.nokiaProvider = nokiaProvider;
        this.askeyProvider = askeyProvider;
    }

    public static DetectionChainFactory create(Provider<SetupCallbacks> hsiProvider,
            Provider<GatewayClient> gatewayProvider,
            Provider<NetworkCallbacks> nokiaProvider,
            Provider<SharedPreferencesStore> askeyProvider) {
        return new DetectionChainFactory(hsiProvider, gatewayProvider, nokiaProvider,
                askeyProvider);
    }

    /**
     * Builds a chain from ready instances; despite their names, the parameters take the values
     * themselves, not providers.
     */
    public static DetectionChain createChain(SetupCallbacks hsiProvider,
            GatewayClient gatewayProvider,
            NetworkCallbacks nokiaProvider,
            SharedPreferencesStore askeyProvider) {
        return new DetectionChain(hsiProvider, gatewayProvider, nokiaProvider, askeyProvider);
    }

    @Override
    public DetectionChain get() {
        return createChain(hsiProvider.get(), gatewayProvider.get(), nokiaProvider.get(),
                askeyProvider.get());
    }
}
