package app.logging;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import msisdn.MsisdnProvider;

/**
 * Supplies MsisdnProvider through AppModule.getWorkManager.
 */
public final class WorkManagerFactory implements Factory<MsisdnProvider> {
    private final Provider<Context> contextProvider;

    public WorkManagerFactory(Provider<Context> provider) {
        this.contextProvider = provider;
    }

    public static WorkManagerFactory create(Provider<Context> provider) {
        return new WorkManagerFactory(provider);
    }

    public static MsisdnProvider provideWorkManager(Context context) {
        return Preconditions.checkNotNullFromProvides(AppModule.getWorkManager(context));
    }

    @Override // javax.inject.Provider
    public MsisdnProvider get() {
        // Context is resolved on every get() and handed to MsisdnProvider.getInstance. Whether
        // calls return the same object is decided there.
        return provideWorkManager(this.contextProvider.get());
    }
}
