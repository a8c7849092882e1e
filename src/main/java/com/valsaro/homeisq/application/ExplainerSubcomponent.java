/*
 * Injector typed to ExplainerDialog; its nested Factory takes the same dialog type.
 */
package com.valsaro.homeisq.application;

import ui.explainer.ExplainerDialog;
import inject.Injector;

public interface ExplainerSubcomponent extends Injector<ExplainerDialog> {
    interface ExplainerSubcomponentFactory extends Injector.Factory<ExplainerDialog> {}
}
