/*
 * Raw-typed Provider that resolves a Context on each get() and wraps it in a new
 * SplitInstallInfoProvider, so no two calls share an instance.
 */
package app.split;

import android.content.Context;

import javax.inject.Provider;

public final class SplitInstallInfoProviderFactory implements Provider {
    private final Provider contextProvider;

    public SplitInstallInfoProviderFactory(Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        // The cast fails at runtime if the wrapped provider yields anything other than a Context.
        Context context = (Context) this.contextProvider.get();
        return new SplitInstallInfoProvider(context);
    }
}
