/*
 * Static setters that write an API controller and an LTE status sink into a SupportFragment's
 * sessionManager and msisdnProvider fields.
 */
package app.ui2;

import app.analytics.ElsaRioController;
import app.presenter.LteStatusSink;

public final class SupportFragmentInjector {

    public static void injectSessionManager(SupportFragment instance, ElsaRioController apiClient) {
        instance.sessionManager = apiClient;
    }

    public static void injectMsisdnProvider(SupportFragment instance, LteStatusSink msisdnProvider) {
        instance.msisdnProvider = msisdnProvider;
    }
}
