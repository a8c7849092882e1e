package app.data;

/**
 * Run by CellMetricsRepository on the main thread once an update has finished. error is null
 * after a successful update.
 */
public abstract class MetricsUpdateTask implements Runnable {
    protected Exception error = null;

    public void setError(Exception error) {
        this.error = error;
    }
}
