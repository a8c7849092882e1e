/*
 * Assigns BluetoothPermissionFragment's package-private bluetoothHelper from outside the fragment.
 */
package app.elsario;

import app.presenter.BluetoothHelper;

public final class BluetoothFragmentInjector {

    public static void setBluetoothHelper(BluetoothPermissionFragment instance, BluetoothHelper value) {
        instance.bluetoothHelper = value;
    }
}
