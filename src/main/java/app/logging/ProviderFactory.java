package app.logging;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import splunk.SplunkHttpService;
import splunk.SplunkService;

/**
 * Exposes SplunkHttpService under the SplunkService type.
 */
public final class ProviderFactory implements Factory<SplunkService> {
    private final Provider<SplunkHttpService> provider;

    public ProviderFactory(Provider<SplunkHttpService> provider) {
        this.provider = provider;
    }

    public static ProviderFactory create(Provider<SplunkHttpService> provider) {
        return new ProviderFactory(provider);
    }

    public static SplunkService provideProvider(SplunkHttpService splunkHttpService) {
        return Preconditions.checkNotNullFromProvides(AppModule.asFactory(splunkHttpService));
    }

    @Override // javax.inject.Provider
    public SplunkService get() {
        // Passes on the provider's instance unchanged. Sharing is decided by that provider, not by
        // this factory.
        return provideProvider(this.provider.get());
    }
}
