package app.elsario;

import app.presenter.BluetoothHelper;

// Sets the BluetoothHelper field (connectionStatus) of a ElsaRioCheckStatusFragment
public final class CheckStatusAccessor {
    public static void setConnectionStatus(ElsaRioCheckStatusFragment fragment, BluetoothHelper bleController) {
        fragment.connectionStatus = bleController;
    }
}
