/*
 * Relays a task to an OnFailureListener, but only when the task did not succeed. The null-listener
 * check runs under the lock. The call itself is posted as a FailureRunnable on the executor, which
 * takes the same lock again.
 */
package app.tasks;

import java.util.concurrent.Executor;

final class FailureDispatcher implements TaskListener {
   private final Executor executor;
   private final Object lock;
   private final OnFailureListener listener;

   public FailureDispatcher(Executor executor, OnFailureListener listener) {
      this.lock = new Object();
      this.executor = executor;
      this.listener = listener;
   }

   @Override
   public final void onComplete(Task task) {
      // Successful tasks stop here, so no runnable is created or posted for them.
      if(!task.isSuccessful()) {
         synchronized(this.lock) {
            if(this.listener == null) {
               return;
            }
         }

         this.executor.execute(new FailureRunnable(this, task));
      }
   }

   static OnFailureListener getListener(FailureDispatcher dispatcher) {
      return dispatcher.listener;
   }

   static Object getLock(FailureDispatcher dispatcher) {
      return dispatcher.lock;
   }
}
