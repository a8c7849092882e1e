/*
 * Contract for reading and writing a stored signal-strength value.
 */
package app.gateway;

public interface SignalStrengthApi {
    Integer getSignalStrength();
    void setSignalStrength(Integer signalStrength);
}
