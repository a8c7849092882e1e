/*
 * Assigns the package-private LoginViewModel that ChangePasswordFragment validates and saves with.
 */
package app.ui2;

import app.presenter.LoginViewModel;

public final class ChangePasswordFieldSetter {
    public static void setPasswordService(ChangePasswordFragment instance, LoginViewModel passwordService) {
        instance.passwordService = passwordService;
    }
}
