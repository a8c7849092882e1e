package app.elsario;

import app.analytics.ElsaRioController;

public final class WhatsInTheBoxInjector {
    /**
     * Supplies the controller whose isFirstTimeSetup picks the screen after next.
     */
    public static void setStep(WhatsInTheBoxFragment fragment, ElsaRioController controller) {
        fragment.flags = controller;
    }
}
