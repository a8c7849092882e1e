/*
 * Static setter that writes the given controller into a ConnectionQualityDialog's sessionManager
 * field.
 */
package app.ui2;

import app.analytics.ElsaRioController;

public final class ConnectionQualityDialogInjector {
    public static void injectSessionManager(ConnectionQualityDialog instance, ElsaRioController apiClient) {
        instance.sessionManager = apiClient;
    }
}
