/*
 * Injector typed to CallCareDialog; its nested Factory takes the same dialog type.
 */
package com.valsaro.homeisq.application;

import inject.Injector;
import app.ui2.CallCareDialog;

public interface CallCareSubcomponent extends Injector<CallCareDialog> {
	interface CallCareSubcomponentFactory extends Injector.Factory<CallCareDialog> {}
}
