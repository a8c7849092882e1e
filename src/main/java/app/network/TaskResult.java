package app.network;

/**
 * Callback that receives the result or error of an async task.
 */
public abstract class TaskResult implements Runnable {
    protected Exception error = null;
    protected Object result = null;

    public void setError(Exception e) {
        error = e;
    }

    /**
     * Subclasses that override this without calling super leave result null.
     */
    public void setResult(Object r) {
        result = r;
    }
}
