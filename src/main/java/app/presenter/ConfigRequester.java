/*
 * Contract for refreshing configuration and sending coded config requests, both callback-based.
 */
package app.presenter;

import app.gateway.ResultCallback;

public interface ConfigRequester {
    void refresh( ResultCallback callback );
    void executeRequest( String requestCode, ResultCallback callback );
}
