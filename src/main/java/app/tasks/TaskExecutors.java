package app.tasks;

import java.util.concurrent.Executor;

/**
 * Executors for task listeners.
 */
public final class TaskExecutors {
    /**
     * Runs the listener at once on the thread that completes the task, so a thread blocked in
     * Tasks.await is woken whichever thread that is.
     */
    public static final Executor DEFAULT = Runnable::run;

    private TaskExecutors() {
    }
}
