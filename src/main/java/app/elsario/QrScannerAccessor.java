package app.elsario;

import app.presenter.ConfigRequester;

// Sets the ConfigRequester field (scanController) of a QrScannerFragment
public final class QrScannerAccessor {
    /**
     * Must run before onBarcodeDetected, which dereferences scanController without a check.
     */
    public static void setScanController(QrScannerFragment fragment, ConfigRequester setupDeviceController) {
        fragment.scanController = setupDeviceController;
    }
}
