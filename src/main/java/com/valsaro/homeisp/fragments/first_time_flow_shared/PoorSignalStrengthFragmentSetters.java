/*
 * Static setters that assign the ElsaRioController and SignalController directly into a
 * PoorSignalStrengthFragment. onResume and its load callback use both without null checks.
 */
package com.valsaro.homeisp.fragments.first_time_flow_shared;

import app.presenter.SignalController;

import app.analytics.ElsaRioController;

public final class PoorSignalStrengthFragmentSetters {
    public static void setSignalStore(PoorSignalStrengthFragment instance, ElsaRioController signalStore) {
        instance.signalStore = signalStore;
    }

    public static void setStepController(PoorSignalStrengthFragment instance, SignalController stepController) {
        instance.stepController = stepController;
    }
}
