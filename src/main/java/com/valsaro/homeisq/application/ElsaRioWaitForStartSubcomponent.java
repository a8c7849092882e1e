package com.valsaro.homeisq.application;

import inject.Injector;
import app.elsario.ElsaRioWaitForStartFragment;

/**
 * Injector typed to ElsaRioWaitForStartFragment; its nested Factory takes the same type.
 */
public interface ElsaRioWaitForStartSubcomponent extends Injector<ElsaRioWaitForStartFragment> {
    interface ElsaRioWaitForStartSubcomponentFactory extends Injector.Factory<ElsaRioWaitForStartFragment> {}
}
