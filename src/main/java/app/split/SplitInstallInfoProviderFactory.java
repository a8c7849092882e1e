package app.split;

import android.content.Context;

import com.google.android.play.core.internal.h0_2;

public final class SplitInstallInfoProviderFactory implements h0_2 {
    private final h0_2 contextProvider;

    public SplitInstallInfoProviderFactory(h0_2 contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override // com.google.android.play.core.internal.h0_2
    public final Object zza() {
        // The provider's result is cast to Context, so any other type throws ClassCastException.
        // Each call builds a new SplitInstallInfoProvider.
        Context context = (Context) this.contextProvider.zza();
        return new SplitInstallInfoProvider(context);
    }
}
