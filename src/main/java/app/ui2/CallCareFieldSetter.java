/*
 * Lets injection code assign CallCareDialog's package-private support field.
 */
package app.ui2;

import app.analytics.ElsaRioController;

public final class CallCareFieldSetter {
    public static void setSupport(CallCareDialog instance, ElsaRioController support) {
        instance.support = support;
    }
}
