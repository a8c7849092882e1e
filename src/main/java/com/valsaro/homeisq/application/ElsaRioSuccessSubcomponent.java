package com.valsaro.homeisq.application;

import inject.Injector;
import app.elsario.ElsaRioSuccessFragment;

/**
 * Injector typed to ElsaRioSuccessFragment; its nested Factory takes the same type.
 */
public interface ElsaRioSuccessSubcomponent extends Injector<ElsaRioSuccessFragment> {
    interface ElsaRioSuccessSubcomponentFactory extends Injector.Factory<ElsaRioSuccessFragment> {}
}
