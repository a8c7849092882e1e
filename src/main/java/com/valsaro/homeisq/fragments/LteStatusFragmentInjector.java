/*
 * Sets the four dependencies of LteStatusFragment by writing directly into its package-private
 * fields. All four must be set before the fragment builds its view, because onCreateView reads
 * gatewayTypeProvider and onViewCreated uses appConfig, statusLoader and statusFlow.
 */
package com.valsaro.homeisq.fragments;

import app.presenter.LteStatusSink;
import app.presenter.SignalController;
import app.analytics.ElsaRioController;

import app.hsi.Detector;

public final class LteStatusFragmentInjector {
    public static void injectGatewayTypeProvider(LteStatusFragment instance, Detector gatewayTypeProvider) {
        instance.gatewayTypeProvider = gatewayTypeProvider;
    }

    public static void injectAppConfig(LteStatusFragment instance, ElsaRioController appConfig) {
        instance.appConfig = appConfig;
    }

    public static void injectStatusFlow(LteStatusFragment instance, LteStatusSink statusFlow) {
        instance.statusFlow = statusFlow;
    }

    public static void injectStatusLoader(LteStatusFragment instance, SignalController statusLoader) {
        instance.statusLoader = statusLoader;
    }
}
