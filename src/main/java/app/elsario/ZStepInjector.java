package app.elsario;

import app.presenter.BluetoothHelper;

public final class ZStepInjector {
    /**
     * Writes the fragment's connectionStatus field directly, since it has no setter.
     */
    public static void setStep(ElsaRioConnectToPowerFragment fragment, BluetoothHelper bluetoothHelper) {
        fragment.connectionStatus = bluetoothHelper;
    }
}
