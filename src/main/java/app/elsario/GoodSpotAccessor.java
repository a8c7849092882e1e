package app.elsario;

import app.analytics.ElsaRioController;
import app.presenter.SignalController;

// Sets the ElsaRioController (signalMonitor) and SignalController
// (signalChecker) fields of a ElsaRioGoodSpotFragment
public final class GoodSpotAccessor {
    /**
     * Both setters must run before the primary click, because checkSignalAndProceed dereferences
     * both fields unchecked.
     */
    public static void setSignalMonitor(ElsaRioGoodSpotFragment fragment, ElsaRioController controller) {
        fragment.signalMonitor = controller;
    }

    public static void setSignalChecker(ElsaRioGoodSpotFragment fragment, SignalController controller) {
        fragment.signalChecker = controller;
    }
}
