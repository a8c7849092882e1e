/*
 * Supplies OkHttpClient objects through one shared factory instance. The nested holder class
 * delays creating INSTANCE until getInstance() is first called.
 */
package app.logging;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class HttpClientFactory implements Factory<OkHttpClient> {

    private static final class InstanceHolder {
        private static final HttpClientFactory INSTANCE = new HttpClientFactory();
    }

    public static HttpClientFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * A null from AppModule.createHttpClient ends in an exception here rather than reaching the
     * caller.
     */
    public static OkHttpClient provideHttpClient() {
        return Preconditions.checkNotNullFromProvides(AppModule.createHttpClient());
    }

    @Override // javax.inject.Provider
    public OkHttpClient get() {
        // Only this factory is shared. Every get() builds a new OkHttpClient.
        return provideHttpClient();
    }
}
