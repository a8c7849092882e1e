/*
 * Declares an Injector typed to ConnectionQualityDialog, with a nested Factory bound to the same
 * dialog type.
 */
package com.valsaro.homeisq.application;

import inject.Injector;
import app.ui2.ConnectionQualityDialog;

public interface ConnectionQualitySubcomponent extends Injector<ConnectionQualityDialog> {
	interface ConnectionQualitySubcomponentFactory extends Injector.Factory<ConnectionQualityDialog> {}
}
