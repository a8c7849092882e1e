package app.assetpack;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Each get call creates a new single-thread executor, so its tasks run one at a time in submission
 * order.
 */
public final class BackgroundExecutorProvider implements Provider {
    @Override
    public final Object get() {
        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor(BackgroundThreadFactory.INSTANCE);
        Preconditions.checkNotNullFromProvides(newSingleThreadExecutor);
        return newSingleThreadExecutor;
    }
}
