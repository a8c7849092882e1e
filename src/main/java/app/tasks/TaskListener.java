package app.tasks;

/**
 * Told once when a task completes, successfully or not.
 */
interface TaskListener {
    void onComplete(Task task);
}
