package com.valsaro.homeisq.application;

import com.valsaro.homeisq.activity.ElsaRioNokiaActivity;
import inject.Injector;

/**
 * Injector typed to ElsaRioNokiaActivity; its nested Factory takes the same type.
 */
public interface ElsaRioNokiaSubcomponent extends Injector<ElsaRioNokiaActivity> {
    interface ElsaRioNokiaSubcomponentFactory extends Injector.Factory<ElsaRioNokiaActivity> {}
}
