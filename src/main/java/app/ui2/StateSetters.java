/*
 * Static setters that assign a MoreFragment's analytics tracker and session fields from outside
 * the instance.
 */
package app.ui2;

import app.analytics.AnalyticsTracker;
import app.presenter.AccessController;

public final class StateSetters {
    public static void setAnalyticsTracker(MoreFragment obj, AnalyticsTracker v){ obj.analyticsTracker = v; };
    public static void setSession(MoreFragment obj,  AccessController v){ obj.session = v; };
}
