/*
 * Runnable base for login callbacks: a task fills response and error through the setters and then
 * calls run, where a subclass reads them.
 */
package app.network;

import com.valsaro.homeisq.model.nokia.GatewayStatus;

public abstract class NokiaResponseCallback implements Runnable {
    protected GatewayStatus response = null;
    protected Exception error = null;

    public NokiaResponseCallback() {
    }

    public void setError(Exception e) {
        error = e;
    }

    public void setResponse(GatewayStatus r) {
        response = r;
    }
}
