/*
 * Holds one outcome under a single lock: the first trySetResult or trySetException wins, and later
 * attempts return false or, through setResult or setException, throw. While the task runs,
 * listeners are wrapped with their executor and queued. Completion snapshots and clears the queue,
 * then calls each entry after releasing the lock.
 */
package app.tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * The task behind a TaskCompletionSource. It completes once; the listeners waiting then are told
 * in the order they were added, and a listener added later is told at once.
 */
final class TaskImpl<ResultT> extends Task<ResultT> {
    /**
     * Guards all the mutable fields below; every read and write of them happens while holding it.
     */
    private final Object lock = new Object();
    private final List<TaskListener> listeners = new ArrayList<>();
    private boolean complete;
    private ResultT result;
    private Exception exception;

    TaskImpl() {
    }

    @Override
    public final boolean isComplete() {
        synchronized (lock) {
            return complete;
        }
    }

    @Override
    public final boolean isSuccessful() {
        synchronized (lock) {
            // A completed task with a null result still counts as successful; only a stored
            // exception makes it fail.
            return complete && exception == null;
        }
    }

    /**
     * Throws IllegalStateException while the task runs, and when it failed (with its exception as
     * the cause).
     */
    @Override
    public final ResultT getResult() {
        synchronized (lock) {
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (exception != null) {
                throw new IllegalStateException("Task failed", exception);
            }
            return result;
        }
    }

    @Override
    public final Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    @Override
    public final Task<ResultT> addOnCompleteListener(Executor executor, OnCompleteListener<ResultT> listener) {
        addListener(new CompleteDispatcher(executor, listener));
        return this;
    }

    @Override
    public final Task<ResultT> addOnFailureListener(Executor executor, OnFailureListener listener) {
        addListener(new FailureDispatcher(executor, listener));
        return this;
    }

    /**
     * Throws IllegalStateException when the task is already complete.
     */
    final void setResult(ResultT result) {
        if (!trySetResult(result)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    final void setException(Exception exception) {
        if (!trySetException(exception)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    /**
     * Returns false, changing nothing, when the task is already complete.
     */
    final boolean trySetResult(ResultT result) {
        synchronized (lock) {
            if (complete) {
                return false;
            }
            // Both are set together inside the lock, so no reader sees complete as true before the
            // result is stored.
            complete = true;
            this.result = result;
        }
        // This runs after the lock is released, so listener code never executes while the lock is
        // held.
        notifyListeners();
        return true;
    }

    final boolean trySetException(Exception exception) {
        // Null is rejected up front because a null exception is how isSuccessful and getResult
        // recognise success, so storing null would turn a failure into one.
        if (exception == null) {
            throw new NullPointerException("Exception must not be null");
        }
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            this.exception = exception;
        }
        notifyListeners();
        return true;
    }

    private void addListener(TaskListener listener) {
        synchronized (lock) {
            // Checking and queuing under one lock means a listener can't slip in after
            // notifyListeners took its snapshot and then go untold.
            if (!complete) {
                listeners.add(listener);
                return;
            }
        }
        listener.onComplete(this);
    }

    private void notifyListeners() {
        List<TaskListener> waiting;
        synchronized (lock) {
            // Copying lets the list be cleared under the lock and walked outside it.
            waiting = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (TaskListener listener : waiting) {
            listener.onComplete(this);
        }
    }
}
