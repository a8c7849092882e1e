/*
 * Sets the ElsaRioController and LoginViewModel on a SingleInputFragment. The controller is used
 * in onViewCreated, so set it before the view is created.
 */
package app.elsario;

import app.analytics.ElsaRioController;
import app.presenter.LoginViewModel;

public final class SingleInputInjector {
    public static void setController(SingleInputFragment fragment, ElsaRioController controller) {
        fragment.controller = controller;
    }

    public static void setViewModel(SingleInputFragment fragment, LoginViewModel viewModel) {
        fragment.viewModel = viewModel;
    }
}
