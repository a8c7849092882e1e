/*
 * Stores the BluetoothHelper on a ConnectingToGatewayFragment; call it before the fragment's view
 * is created.
 */
package app.elsario;

import app.presenter.BluetoothHelper;

public final class ConnectingGatewayInjector {
    public static void setState(ConnectingToGatewayFragment fragment, BluetoothHelper gatewayState) {
        fragment.gatewayState = gatewayState;
    }
}
