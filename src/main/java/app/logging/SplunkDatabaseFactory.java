/*
 * Opens the Room database named "log-db" from a Context supplied by the injected provider. Each
 * get() resolves the Context again and calls AppModule.createLogDatabase, whose build() call
 * creates a new SplunkDatabase object every time.
 */
package app.logging;

import android.content.Context;

import com.valsaro.homeisq.service.splunk.database.SplunkDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SplunkDatabaseFactory implements Factory<SplunkDatabase> {
    private final Provider<Context> contextProvider;

    public SplunkDatabaseFactory(Provider<Context> provider) {
        this.contextProvider = provider;
    }

    public static SplunkDatabaseFactory create(Provider<Context> provider) {
        return new SplunkDatabaseFactory(provider);
    }

    /**
     * The null check turns a null database into an exception here.
     */
    public static SplunkDatabase provideSplunkDatabase(Context context) {
        return Preconditions.checkNotNullFromProvides(AppModule.createLogDatabase(context));
    }

    @Override // javax.inject.Provider
    public SplunkDatabase get() {
        return provideSplunkDatabase(this.contextProvider.get());
    }
}
