package app.logging;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import splunk.LogSink;
import splunk.SplunkLogManager;

/**
 * Exposes SplunkLogManager under the LogSink type.
 */
public final class BindingFactory implements Factory<LogSink> {
    private final Provider<SplunkLogManager> provider;

    public BindingFactory(Provider<SplunkLogManager> provider) {
        this.provider = provider;
    }

    public static BindingFactory create(Provider<SplunkLogManager> provider) {
        return new BindingFactory(provider);
    }

    public static LogSink provideBinding(SplunkLogManager splunkLogManager) {
        return Preconditions.checkNotNullFromProvides(AppModule.asBinding(splunkLogManager));
    }

    @Override // javax.inject.Provider
    public LogSink get() {
        // Passes on whatever the provider returns, unchanged. Whether it is shared is decided by
        // that provider, not here.
        return provideBinding(this.provider.get());
    }
}
