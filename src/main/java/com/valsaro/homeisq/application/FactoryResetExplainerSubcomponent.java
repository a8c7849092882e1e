/*
 * Declares an Injector typed to FactoryResetExplainerDialog, with a nested Factory bound to the
 * same dialog type.
 */
package com.valsaro.homeisq.application;

import ui.explainer.FactoryResetExplainerDialog;
import inject.Injector;

public interface FactoryResetExplainerSubcomponent extends Injector<FactoryResetExplainerDialog> {
	interface FactoryResetExplainerSubcomponentFactory extends Injector.Factory<FactoryResetExplainerDialog> {}
}
