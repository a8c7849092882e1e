package app.presenter;

import app.gateway.RequestHandlerApi;
import app.gateway.ResultCallback;

/**
 * PIN requests of the forgot-password flow, on the gateway request api.
 */
public class ForgotPasswordPresenter {
    RequestHandlerApi requestService;

    public ForgotPasswordPresenter(RequestHandlerApi requestService) {
        this.requestService = requestService;
    }

    /**
     * Has the gateway show a new PIN on its display.
     */
    public void requestPin(ResultCallback callback) {
        requestService.submit(callback);
    }

    /**
     * Signs in with the PIN read from the gateway display.
     */
    public void resetPassword(String pin, ResultCallback callback) {
        requestService.submitForDevice(pin, callback);
    }

    public void cancelRequests() {
        requestService.syncNow();
    }
}
