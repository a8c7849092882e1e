/*
 * Asks StatusApi for the gateway status and turns the RouterTask's fields into a Result, which is
 * posted to the listener on the main thread.
 */
package app.presenter;

import android.os.Handler;
import android.os.Looper;

import app.analytics.Result;
import app.gateway.RouterTask;
import app.gateway.StatusApi;

import java.util.function.Consumer;

/**
 * Reads the MSISDN from the gateway's status and hands it to the listener on the main thread.
 */
public class DeviceInfoPresenter implements LteStatusSink {
    StatusApi routerInfo;
    /**
     * Bound to the main looper, so the listener runs on the main thread whatever thread calls
     * run().
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DeviceInfoPresenter(StatusApi routerInfo) {
        this.routerInfo = routerInfo;
    }

    @Override
    public void fetchMsisdn(final Consumer<Result<String>> listener) {
        routerInfo.fetchStatus(new RouterTask() {
            @Override
            public void run() {
                // error wins over exception when both are set.
                Exception failure = (error != null) ? error : exception;
                final Result<String> result;
                if (failure != null) {
                    result = new Result<String>(failure);
                } else {
                    String msisdn = (settings != null) ? settings.getMsisdn() : null;
                    // A reply without settings or an MSISDN succeeds with an empty string, not
                    // null.
                    result = new Result<String>(msisdn != null ? msisdn : "");
                }
                mainHandler.post(() -> listener.accept(result));
            }
        });
    }
}
