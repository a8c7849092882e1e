package com.valsaro.homeisq.application;

import inject.Injector;
import app.elsario.ElsaRioGoodSpotFragment;

/**
 * Injector typed to ElsaRioGoodSpotFragment; its nested Factory takes the same type.
 */
public interface ElsaRioGoodSpotSubcomponent extends Injector<ElsaRioGoodSpotFragment> {
    interface ElsaRioGoodSpotSubcomponentFactory extends Injector.Factory<ElsaRioGoodSpotFragment> {}
}
