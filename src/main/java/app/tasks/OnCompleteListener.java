package app.tasks;

/**
 * Called when a task completes, successfully or not.
 */
public interface OnCompleteListener<ResultT> {
    void onComplete(Task<ResultT> task);
}
