package app.tasks;

import java.util.concurrent.CountDownLatch;

/**
 * Lets a thread block until the task it listens to completes or fails.
 */
final class Waiter implements CountDownListener {
    private final CountDownLatch latch = new CountDownLatch(1);

    /**
     * The argument is not used.
     */
    Waiter(Object unused) {
    }

    /**
     * Blocks until the task has completed or failed.
     */
    final void await() throws InterruptedException {
        latch.await();
    }

    @Override
    public final void onComplete(Task<Object> task) {
        latch.countDown();
    }

    @Override
    public final void onFailure(Exception exception) {
        latch.countDown();
    }
}
