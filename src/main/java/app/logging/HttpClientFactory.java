package app.logging;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ua.c0_2;

public final class HttpClientFactory implements Factory<c0_2> {

    /**
     * The holder defers creating the singleton until the first getInstance(). JVM class
     * initialization makes that thread-safe.
     */
    private static final class InstanceHolder {
        private static final HttpClientFactory INSTANCE = new HttpClientFactory();
    }

    public static HttpClientFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static c0_2 provideHttpClient() {
        return Preconditions.checkNotNullFromProvides(AppModule.createHttpClient());
    }

    @Override // javax.inject.Provider
    public c0_2 get() {
        // Only this factory is shared. Every get() builds a new c0_2.
        return provideHttpClient();
    }
}
