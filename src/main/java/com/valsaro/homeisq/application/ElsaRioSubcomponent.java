package com.valsaro.homeisq.application;

import com.valsaro.homeisq.activity.ElsaRioActivity;
import inject.Injector;

/**
 * Injector typed to ElsaRioActivity; its nested Factory takes the same type.
 */
public interface ElsaRioSubcomponent extends Injector<ElsaRioActivity> {
    interface ElsaRioSubcomponentFactory extends Injector.Factory<ElsaRioActivity> {}
}
