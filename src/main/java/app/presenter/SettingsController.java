/*
 * Contract for loading settings and status asynchronously through result callbacks.
 */
package app.presenter;

import app.gateway.ResultCallback;

public interface SettingsController {
    void loadSettings(ResultCallback callback);
    void loadStatus(ResultCallback callback);
}
