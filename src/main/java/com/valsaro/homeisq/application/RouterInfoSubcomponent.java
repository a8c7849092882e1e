/*
 * Injector typed to RouterInfoFragment; its nested Factory takes the same fragment type.
 */
package com.valsaro.homeisq.application;

import inject.Injector;
import app.ui2.RouterInfoFragment;

public interface RouterInfoSubcomponent extends Injector<RouterInfoFragment> {
    interface RouterInfoSubcomponentFactory extends Injector.Factory<RouterInfoFragment> {}
}
