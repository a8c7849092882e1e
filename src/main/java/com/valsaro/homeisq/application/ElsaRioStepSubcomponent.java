package com.valsaro.homeisq.application;

import inject.Injector;
import elsario.ElsaRioStepFragment;

/**
 * Injector typed to ElsaRioStepFragment; its nested Factory takes the same type.
 */
public interface ElsaRioStepSubcomponent extends Injector<ElsaRioStepFragment> {

  interface ElsaRioStepSubcomponentFactory extends Injector.Factory<ElsaRioStepFragment> {}
}
