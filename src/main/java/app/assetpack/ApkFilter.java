/*
 * Accepts only names that start with the prefix plus a hyphen and end in ".apk", e.g. prefix
 * "base" accepts "base-hdpi.apk".
 */
package app.assetpack;

import java.io.File;
import java.io.FilenameFilter;

public final class ApkFilter implements FilenameFilter {
    public final String prefix;

    public ApkFilter(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public final boolean accept(File dir, String name) {
        return name.startsWith(String.valueOf(this.prefix).concat("-")) && name.endsWith(".apk");
    }
}
