package app.gateway;

import com.valsaro.homeisq.model.SignalMetrics;

import java.util.Map;

/**
 * Reads the gateway's cell bands. The runner sets the bands by network label, or error and
 * failure, then calls run().
 */
public abstract class ScanTask implements Runnable {
    protected Exception error = null;
    protected Exception failure = null;
    protected String label;
    protected Map<String, SignalMetrics> bands;

    public void setError(Exception error) {
        this.error = error;
    }

    public void setFailure(Exception failure) {
        this.failure = failure;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setBands(Map<String, SignalMetrics> bands) {
        this.bands = bands;
    }
}
