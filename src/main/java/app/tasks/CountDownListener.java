package app.tasks;

/**
 * A listener for both the completion and the failure of a task, used to wait for it.
 */
interface CountDownListener extends OnCompleteListener<Object>, OnFailureListener {
}
