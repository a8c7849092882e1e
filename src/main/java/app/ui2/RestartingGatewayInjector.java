package app.ui2;

import android.content.Context;

import app.analytics.ElsaRioController;
import app.hsi.Detector;
import app.presenter.RebootTimerApi;

public final class RestartingGatewayInjector {
    /**
     * All four fields must be set before onStart, which starts the timers and uses each of them.
     */
    public static void injectController(RestartingGatewayFragment instance, RebootTimerApi restartController) {
        instance.restartController = restartController;
    }

    public static void injectApiClient(RestartingGatewayFragment instance, ElsaRioController apiClient) {
        instance.apiClient = apiClient;
    }

    public static void injectContext(RestartingGatewayFragment instance, Context context) {
        instance.context = context;
    }

    public static void injectGatewayType(RestartingGatewayFragment instance, Detector gatewayType) {
        instance.gatewayType = gatewayType;
    }
}
