/*
 * Assigns AdminPasswordFragment's package-private loginController from outside the fragment.
 */
package app.elsario;

import app.presenter.TaskRunner;

public final class AdminPasswordFragmentInjector {

    public static void setLoginController(AdminPasswordFragment instance, TaskRunner value) {
        instance.loginController = value;
    }
}
