/*
 * Declares an Injector typed to BluetoothFailedFragment, with a nested Factory bound to the same
 * fragment type.
 */
package com.valsaro.homeisq.application;

import inject.Injector;
import app.elsario.BluetoothFailedFragment;

public interface BluetoothFailedSubcomponent extends Injector<BluetoothFailedFragment> {
	interface BluetoothFailedSubcomponentFactory extends Injector.Factory<BluetoothFailedFragment> {}
}
