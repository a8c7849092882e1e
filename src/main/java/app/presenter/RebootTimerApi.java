/*
 * Contract for recording reboots and skips and for querying millisecond time windows since them.
 */
package app.presenter;

public interface RebootTimerApi {
    void recordReboot(Runnable callback);

    Boolean isWithin(Long rebootDuration);

    Long getRebootTimeLeft(Long rebootDurationMs);

    Boolean isRecentlyRebooted();

    void recordSkip();

    Boolean isSkippedToday();
}
