/*
 * Declares an Injector typed to BluetoothExplainerDialog, with a nested Factory bound to the same
 * dialog type.
 */
package com.valsaro.homeisq.application;

import ui.explainer.BluetoothExplainerDialog;
import inject.Injector;

public interface BluetoothExplainerSubcomponent extends Injector<BluetoothExplainerDialog> {
	interface BluetoothExplainerSubcomponentFactory extends Injector.Factory<BluetoothExplainerDialog> {}
}
