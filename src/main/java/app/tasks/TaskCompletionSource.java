/*
 * Producer side of a task. It owns one TaskImpl, created together with it, and lets code complete
 * that task with a result or an exception. getTask hands the same instance to consumers. The try
 * forms return TaskImpl's boolean answer instead of nothing.
 */
package app.tasks;

public final class TaskCompletionSource {
    private final TaskImpl task = new TaskImpl();

    public TaskCompletionSource() {
    }

    public final void setException(Exception exception) {
        this.task.setException(exception);
    }

    public final void setResult(Object result) {
        this.task.setResult(result);
    }

    public final boolean trySetException(Exception exception) {
        return this.task.trySetException(exception);
    }

    public final boolean trySetResult(Object result) {
        return this.task.trySetResult(result);
    }

    public final Task getTask() {
        return this.task;
    }
}
