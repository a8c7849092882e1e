/*
 * Pairs session settings with a tracker built from them, stamping the settings with the current
 * clock time when their timestamp is zero.
 */
package app.routing;

import session.SessionSettings;
import session.SessionTracker;

import time.Clock;

public class SessionInfo {

    private final SessionSettings settings;
    private final SessionTracker tracker;

    public SessionInfo(SessionSettings settings) {
        // Null settings leave both fields null instead of failing; otherwise the stamp is written
        // into the caller's object before the tracker sees it.
        if (settings == null) {
            this.settings = null;
            this.tracker = null;
        } else {
            if (settings.getTimestamp() == 0) {
                settings.setTimestamp(Clock.getInstance().now());
            }

            this.settings = settings;
            this.tracker = new SessionTracker(settings);
        }
    }
}
