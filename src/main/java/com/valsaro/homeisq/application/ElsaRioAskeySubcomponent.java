package com.valsaro.homeisq.application;

import com.valsaro.homeisq.activity.ElsaRioAskeyActivity;
import inject.Injector;

/**
 * Injector typed to ElsaRioAskeyActivity; its nested Factory takes the same type.
 */
public interface ElsaRioAskeySubcomponent extends Injector<ElsaRioAskeyActivity> {
    interface ElsaRioAskeySubcomponentFactory extends Injector.Factory<ElsaRioAskeyActivity> {}
}
