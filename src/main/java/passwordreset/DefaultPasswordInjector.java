/*
 * Sets a DefaultPasswordFragment's TaskRunner by writing its package-private controller field
 * directly.
 */
package passwordreset;

import app.presenter.TaskRunner;

public final class DefaultPasswordInjector {
    public static void setPasswordController(DefaultPasswordFragment fragment, TaskRunner controller) {
        fragment.controller = controller;
    }
}
