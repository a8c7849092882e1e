package app.presenter;

/**
 * Completion task that can be flagged as cancelled
 */
public abstract class SkippableTask extends CompletionTask {
    /**
     * Only a flag. Whoever runs the task must check it.
     */
    protected boolean cancelled = false;

    public void cancel( ){
       this.cancelled = true;
    }
}
