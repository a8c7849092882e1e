package app.tasks;

import java.util.concurrent.Executor;

/**
 * The result of a piece of work that completes once, with a result or with an exception. Listeners
 * added here run on the executor they were added with.
 */
public abstract class Task<ResultT> {
    public abstract boolean isComplete();

    /**
     * True when the task completed without an exception.
     */
    public abstract boolean isSuccessful();

    public abstract ResultT getResult();

    public abstract Exception getException();

    public abstract Task<ResultT> addOnCompleteListener(Executor executor, OnCompleteListener<ResultT> listener);

    public abstract Task<ResultT> addOnFailureListener(Executor executor, OnFailureListener listener);
}
