/*
 * Contract for loading cell signal status and for switching a signal monitor flag on and off.
 */
package app.presenter;

public interface SignalController {
    void loadSignal(StatusCallback statusCallback);
    void startSignalMonitor();
    Boolean hasNoSignal();
    void stopSignalMonitor();
}
