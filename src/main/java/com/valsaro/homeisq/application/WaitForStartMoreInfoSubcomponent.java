/*
 * Declares an Injector typed to WaitForStartMoreInfoDialog, with a nested Factory bound to the
 * same dialog type.
 */
package com.valsaro.homeisq.application;

import ui.explainer.WaitForStartMoreInfoDialog;
import inject.Injector;

public interface WaitForStartMoreInfoSubcomponent extends Injector<WaitForStartMoreInfoDialog> {
    interface WaitForStartMoreInfoSubcomponentFactory extends Injector.Factory<WaitForStartMoreInfoDialog> {
    }
}
