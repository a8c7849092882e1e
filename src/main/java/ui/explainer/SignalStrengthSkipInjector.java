/*
 * Static setters that assign the two dependency fields of a SignalStrengthSkipDialog through
 * package access.
 */
package ui.explainer;

import app.analytics.ElsaRioController;

import app.presenter.SignalController;

public final class SignalStrengthSkipInjector {

    public static void setController(SignalStrengthSkipDialog instance, ElsaRioController controller){

        instance.controller = controller;
    }

    public static void setSetupSession(SignalStrengthSkipDialog instance, SignalController signalController){

        instance.setupSession = signalController;
    }
}
