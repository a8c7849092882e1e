package app.network;

/**
 * Result of a Nokia gateway reboot request: the runner sets error, then calls run(). Only the
 * members that the restart screens and the gateway layer call so far.
 */
public abstract class NokiaRestartCallback implements Runnable {
    protected Exception error = null;

    public void setError(Exception e) {
        error = e;
    }
}
