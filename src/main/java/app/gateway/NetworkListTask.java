/*
 * Runnable result holder: a producer sets the network list and error, then calls run for the
 * subclass to read them.
 */
package app.gateway;

import com.valsaro.homeisq.model.WifiNetwork;

import java.util.List;

public abstract class NetworkListTask implements Runnable {
    protected Exception error = null;
    protected List<WifiNetwork> networks = null;

    public void setError(Exception error) {
        this.error = error;
    }

    public void setNetworks(List<WifiNetwork> networks) {
        this.networks = networks;
    }
}
