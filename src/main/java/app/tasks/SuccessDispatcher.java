/*
 * Relays a task to an OnSuccessListener, but only when the task succeeded. The null-listener check
 * runs under the lock. The call itself is posted as a SuccessRunnable on the executor, which takes
 * the same lock again.
 */
package app.tasks;

import java.util.concurrent.Executor;

final class SuccessDispatcher implements TaskListener {
   private final Executor executor;
   private final Object lock;
   private final OnSuccessListener listener;

   public SuccessDispatcher(Executor executor, OnSuccessListener listener) {
      this.lock = new Object();
      this.executor = executor;
      this.listener = listener;
   }

   @Override
   public final void onComplete(Task task) {
      // Failed tasks stop here, so no runnable is created or posted for them.
      if(task.isSuccessful()) {
         synchronized(this.lock) {
            if(this.listener == null) {
               return;
            }
         }

         this.executor.execute(new SuccessRunnable(this, task));
      }
   }

   static OnSuccessListener getListener(SuccessDispatcher dispatcher) {
      return dispatcher.listener;
   }

   static Object getLock(SuccessDispatcher dispatcher) {
      return dispatcher.lock;
   }
}
