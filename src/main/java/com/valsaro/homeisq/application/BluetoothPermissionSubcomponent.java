/*
 * Declares an Injector typed to BluetoothPermissionFragment, with a nested Factory bound to that
 * same fragment.
 */
package com.valsaro.homeisq.application;

import inject.Injector;
import app.elsario.BluetoothPermissionFragment;

public interface BluetoothPermissionSubcomponent extends Injector<BluetoothPermissionFragment> {
	interface BluetoothPermissionSubcomponentFactory extends Injector.Factory<BluetoothPermissionFragment> {}
}
