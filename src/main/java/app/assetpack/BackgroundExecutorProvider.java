package app.assetpack;

import com.google.android.play.core.internal.g0_2;
import com.google.android.play.core.internal.h0_2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Each zza call creates a new single-thread executor, so its tasks run one at a time in submission
 * order.
 */
public final class BackgroundExecutorProvider implements h0_2 {
    @Override
    public final Object zza() {
        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor(BackgroundThreadFactory.INSTANCE);
        g0_2.a(newSingleThreadExecutor);
        return newSingleThreadExecutor;
    }
}
