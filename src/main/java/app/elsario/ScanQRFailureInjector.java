/*
 * Stores the WifiScanner that the manual-entry button of ScanQRFailureFragment uses.
 */
package app.elsario;

import app.presenter.WifiScanner;

public final class ScanQRFailureInjector {
    public static void setScanner(ScanQRFailureFragment fragment, WifiScanner scanner) {
        fragment.scanner = scanner;
    }
}
