/*
 * Wraps a Context to answer questions about callers and packages: permission checks, package
 * manager lookups, whether the caller is an instant app, and whether a uid owns a package name.
 * Caller identity comes from Binder, which gives the current binder caller's uid, or this
 * process's uid when no call is in progress.
 */
package app.security;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;

import com.google.android.gms.common.util.PlatformVersion;
import com.google.android.gms.common.wrappers.InstantApps;

public class PackagePermissions {
    protected final Context context;

    /**
     * Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED, for the binder caller or,
     * outside a call, for this app.
     */
    public int checkPermission(String permission) {
        return context.checkCallingOrSelfPermission(permission);
    }

    public ApplicationInfo getApplicationInfo2(String packageName, int flag) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationInfo(packageName, flag);
    }

    /**
     * Fetches the ApplicationInfo with flags 0 only to read its label, and throws
     * NameNotFoundException for a package that is not installed.
     */
    public CharSequence getApplicationLabel2(String packageName) throws PackageManager.NameNotFoundException {
        return this.context.getPackageManager().getApplicationLabel(this.context.getPackageManager().getApplicationInfo(packageName, 0));
    }

    public PackageInfo getPackageInfo2(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return this.context.getPackageManager().getPackageInfo(packageName, flags);
    }

    /**
     * Calls from this app's own uid go to InstantApps. For any other caller, isInstantApp
     * needs API O, so below O, or when the uid has no package name, the answer is false.
     */
    public boolean isCallingInstantApp() {
        boolean isInstantApp;
        String  packageName;
        if (Binder.getCallingUid() == android.os.Process.myUid()) {
            return InstantApps.isInstantApp(this.context);
        } else {
            if (PlatformVersion.isAtLeastO()) {
                packageName = this.context.getPackageManager().getNameForUid(Binder.getCallingUid());
                if (packageName != null) {
                    isInstantApp = this.context.getPackageManager().isInstantApp(packageName);
                    return isInstantApp;
                }
            }
            return false;
        }
    }

    /**
     * On KitKat and later, checkPackage throws SecurityException when the package does not belong
     * to the uid, and that becomes false. Earlier versions scan getPackagesForUid for an exact
     * match, and a null name or a null list gives false.
     */
    @TargetApi(19)
    public final boolean isPackageOfUid(int uid, String expectedPackageName) {
        if (PlatformVersion.isAtLeastKitKat()) {
            try {
                AppOpsManager appOpsManager = (AppOpsManager) this.context.getSystemService(Context.APP_OPS_SERVICE);
                if (appOpsManager == null) {
                    // This NullPointerException is not caught here, so it propagates instead of
                    // falling back to the package scan.
                    throw new NullPointerException("context.getSystemService(Context.APP_OPS_SERVICE) is null");
                }
                appOpsManager.checkPackage(uid, expectedPackageName);
                return true;
            } catch (SecurityException e) {
                return false;
            }
        }
        String[] packages = this.context.getPackageManager().getPackagesForUid(uid);
        if (!(expectedPackageName == null || packages == null)) {
            for (int i = 0; i < packages.length; i++) {
                if (expectedPackageName.equals(packages[i])) {
                    return true;
                }
            }
        }
        return false;
    }


    public PackagePermissions(Context context) {
        this.context = context;
    }
}
