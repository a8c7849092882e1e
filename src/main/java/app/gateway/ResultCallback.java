package app.gateway;

/**
 * The runner sets success and error, then calls run(). success starts false and error null.
 */
public abstract class ResultCallback implements Runnable {
    protected boolean success = false;
    protected Exception error = null;

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setError(Exception error) {
        this.error = error;
    }
}
