/*
 * Captures a Context and that context's package name once, at construction. The constructor is
 * package-private, and SplitInstallInfoProviderFactory calls it.
 */
package app.split;

import android.content.Context;

import com.google.android.gms.common.logging.Logger;

public final class SplitInstallInfoProvider {
    private static final Logger logger = new Logger("SplitInstallInfoProvider");
    private final Context context;
    private final String packageName;

    SplitInstallInfoProvider(Context context) {
        this.context = context;
        this.packageName = context.getPackageName();
    }
}
