/*
 * Sets the package-visible featureFlags field of a ScheduleBlockDialog from outside;
 * notifyApptentive reads that field.
 */
package app.ui2;

import app.analytics.ElsaRioController;

public final class ScheduleBlockDialogHelper {

    public static void setFeatureFlags(ScheduleBlockDialog dialog, ElsaRioController featureFlags) {
        dialog.featureFlags = featureFlags;
    }
    
}
