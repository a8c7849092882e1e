/*
 * Stores a BluetoothHelper in a PressPowerButtonFragment through its package-private field.
 */
package app.elsario;

import app.presenter.BluetoothHelper;

public final class PressPowerButtonInjector {
    public static void setStep(PressPowerButtonFragment fragment, BluetoothHelper gatewayState) {
        fragment.gatewayState = gatewayState;
    }
}
