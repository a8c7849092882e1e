/*
 * Adapts a SplunkService supplier into a SplunkApi supplier. Each get() asks the wrapped provider
 * for a SplunkService and passes it to AppModule.asFactory, which returns it unchanged. Nothing is
 * cached.
 */
package app.logging;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import splunk.SplunkService;
import splunk.SplunkApi;

/**
 * Exposes SplunkService under the SplunkApi type.
 */
public final class ProviderFactory implements Factory<SplunkApi> {
    private final Provider<SplunkService> provider;

    public ProviderFactory(Provider<SplunkService> provider) {
        this.provider = provider;
    }

    public static ProviderFactory create(Provider<SplunkService> provider) {
        return new ProviderFactory(provider);
    }

    /**
     * A null result from the module method ends in an exception instead of being returned.
     */
    public static SplunkApi provideProvider(SplunkService splunkService) {
        return Preconditions.checkNotNullFromProvides(AppModule.asFactory(splunkService));
    }

    @Override // javax.inject.Provider
    public SplunkApi get() {
        return provideProvider(this.provider.get());
    }
}
