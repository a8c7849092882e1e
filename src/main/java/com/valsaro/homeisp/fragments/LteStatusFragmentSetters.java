/*
 * Static setters that put a collaborator straight into a LteStatusFragment field. Each one
 * overwrites whatever that field held, and a null instance throws NullPointerException.
 */
package com.valsaro.homeisp.fragments;

import app.presenter.LteStatusSink;
import app.presenter.SignalController;

import app.hsi.Detector;

import app.analytics.ElsaRioController;

public final class LteStatusFragmentSetters {
    /**
     * The Detector is stored in the field named detector, whatever the method's name says.
     */
    public static void setBinding(LteStatusFragment instance, Detector detector) {
        instance.detector = detector;
    }

    public static void setSignalStore(LteStatusFragment instance, ElsaRioController signalStore) {
        instance.signalStore = signalStore;
    }

    public static void setLteStatusSink(LteStatusFragment instance, LteStatusSink lteStatusSink) {
        instance.lteStatusSink = lteStatusSink;
    }

    /**
     * The SignalController goes into the field stepController.
     */
    public static void setStepController(LteStatusFragment instance, SignalController signalController) {
        instance.stepController = signalController;
    }
}
