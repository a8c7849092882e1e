package app.presenter;

import app.analytics.Result;

import java.util.function.Consumer;

/**
 * Supplies the gateway's MSISDN, the phone number of its internet line.
 */
public interface LteStatusSink {
    /**
     * The listener gets, on the main thread, the number (empty when the gateway has none) or the
     * error of the request.
     */
    void fetchMsisdn(Consumer<Result<String>> listener);
}
