/*
 * Injector typed to UpdateActivity; its nested Factory takes the same activity type.
 */
package com.valsaro.homeisq.application;

import com.valsaro.homeisq.activity.UpdateActivity;
import inject.Injector;

public interface UpdateSubcomponent extends Injector<UpdateActivity> {
	interface UpdateSubcomponentFactory extends Injector.Factory<UpdateActivity> {}
}
