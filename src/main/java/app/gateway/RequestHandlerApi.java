/*
 * Contract for submitting gateway status and per-device requests, plus syncNow.
 */
package app.gateway;

public interface RequestHandlerApi {

    void submit(ResultCallback routerTask);
    void submitForDevice(String deviceId, ResultCallback callback);
    void syncNow();
}
