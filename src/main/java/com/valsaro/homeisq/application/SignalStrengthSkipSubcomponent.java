/*
 * Declares an Injector typed to SignalStrengthSkipDialog, with a nested Factory bound to that same
 * dialog.
 */
package com.valsaro.homeisq.application;

import ui.explainer.SignalStrengthSkipDialog;
import inject.Injector;

public interface SignalStrengthSkipSubcomponent extends Injector<SignalStrengthSkipDialog> {
    interface SignalStrengthSkipSubcomponentFactory extends Injector.Factory<SignalStrengthSkipDialog> {}
}
