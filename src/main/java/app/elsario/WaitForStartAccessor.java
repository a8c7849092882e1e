package app.elsario;

import app.presenter.BluetoothHelper;

// Sets the BluetoothHelper field (connectionStatus) of a ElsaRioWaitForStartFragment
public final class WaitForStartAccessor {
    /**
     * Overwrites any earlier value. A null is stored as given.
     */
    public static void setConnectionStatus(ElsaRioWaitForStartFragment fragment, BluetoothHelper bleController) {
        fragment.connectionStatus = bleController;
    }
}
