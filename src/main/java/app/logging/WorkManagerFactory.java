package app.logging;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import androidx.work.WorkManager;

import javax.inject.Provider;

/**
 * Supplies WorkManager through AppModule.getWorkManager.
 */
public final class WorkManagerFactory implements Factory<WorkManager> {
    private final Provider<Context> contextProvider;

    public WorkManagerFactory(Provider<Context> provider) {
        this.contextProvider = provider;
    }

    public static WorkManagerFactory create(Provider<Context> provider) {
        return new WorkManagerFactory(provider);
    }

    public static WorkManager provideWorkManager(Context context) {
        return Preconditions.checkNotNullFromProvides(AppModule.getWorkManager(context));
    }

    @Override // javax.inject.Provider
    public WorkManager get() {
        // Context is resolved on every get() and handed to WorkManager.getInstance. Whether
        // calls return the same object is decided there.
        return provideWorkManager(this.contextProvider.get());
    }
}
