package app.split;

import android.content.Context;

import com.google.android.play.core.internal.f_2;

public final class SplitInstallInfoProvider {
    private static final f_2 logger = new f_2("SplitInstallInfoProvider");
    private final Context context;
    private final String packageName;

    /**
     * Package-private, so only classes in app.split can construct it. The package name is read
     * once here and kept.
     */
    SplitInstallInfoProvider(Context context) {
        this.context = context;
        this.packageName = context.getPackageName();
    }
}
