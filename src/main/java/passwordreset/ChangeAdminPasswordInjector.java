/*
 * Assigns a ChangeAdminPasswordFragment's SetupController from outside by writing its
 * package-private field directly.
 */
package passwordreset;

import app.presenter.SetupController;

public final class ChangeAdminPasswordInjector {
    public static void setSetupController(
            ChangeAdminPasswordFragment fragment, SetupController controller) {
        fragment.setupController = controller;
    }
}
