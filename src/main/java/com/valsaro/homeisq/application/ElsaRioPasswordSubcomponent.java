package com.valsaro.homeisq.application;

import com.valsaro.homeisq.activity.ElsaRioPasswordActivity;
import inject.Injector;

/**
 * Injector typed to ElsaRioPasswordActivity; its nested Factory takes the same type.
 */
public interface ElsaRioPasswordSubcomponent extends Injector<ElsaRioPasswordActivity> {
    interface ElsaRioPasswordSubcomponentFactory extends Injector.Factory<ElsaRioPasswordActivity> {}
}
