/*
 * Static setters that fill SetupPasswordFragment's package-private fields, one setter per
 * dependency; each only assigns, so its field stays null until the setter has run.
 */
package app.ui2;

import app.analytics.ElsaRioController;
import app.presenter.SecurityController;
import app.presenter.SignalController;

public final class PasswordFragmentInjector {

    public static void injectSessionManager(
            SetupPasswordFragment fragment,
            ElsaRioController sessionManager) {

        fragment.sessionManager = sessionManager;
    }
    public static void injectPasswordService(
            SetupPasswordFragment fragment,
            SecurityController passwordService) {

        fragment.passwordService = passwordService;
    }

    public static void injectConnectionChecker(
            SetupPasswordFragment fragment,
            SignalController connectionChecker) {

        fragment.connectionChecker = connectionChecker;
    }
}
