/*
 * Adapts a SplunkManager supplier into a LogSink supplier. Each get() pulls a SplunkManager from
 * the injected provider and passes it through AppModule.asBinding, which hands back that same
 * object. Nothing is cached, so the lookup repeats on every call.
 */
package app.logging;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import splunk.LogSink;
import splunk.SplunkManager;

/**
 * Exposes SplunkManager under the LogSink type.
 */
public final class BindingFactory implements Factory<LogSink> {
    private final Provider<SplunkManager> provider;

    public BindingFactory(Provider<SplunkManager> provider) {
        this.provider = provider;
    }

    public static BindingFactory create(Provider<SplunkManager> provider) {
        return new BindingFactory(provider);
    }

    /**
     * Throws instead of returning if the module method yields null, so callers never receive a
     * null LogSink.
     */
    public static LogSink provideBinding(SplunkManager splunkManager) {
        return Preconditions.checkNotNullFromProvides(AppModule.asBinding(splunkManager));
    }

    @Override // javax.inject.Provider
    public LogSink get() {
        return provideBinding(this.provider.get());
    }
}
