package signin;

import app.presenter.LoginViewModel;

/**
 * Sets the dependencies of the sign-in fragments; SignInReturnFragment takes the same setter.
 */
public final class SignInInjector {
    /**
     * Must run before the view is created, since the login button uses the view model.
     */
    public static void setViewModel(SignInDefaultFragment fragment, LoginViewModel viewModel) {
        fragment.viewModel = viewModel;
    }
}
