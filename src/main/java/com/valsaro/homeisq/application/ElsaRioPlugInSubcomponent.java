package com.valsaro.homeisq.application;

import com.valsaro.homeisq.activity.ElsaRioPlugInActivity;
import inject.Injector;

/**
 * Injector typed to ElsaRioPlugInActivity; its nested Factory takes the same type.
 */
public interface ElsaRioPlugInSubcomponent extends Injector<ElsaRioPlugInActivity> {
    interface ElsaRioPlugInSubcomponentFactory extends Injector.Factory<ElsaRioPlugInActivity> {}
}
