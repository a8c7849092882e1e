/*
 * Relays a finished task to an OnCompleteListener on a caller-chosen executor. onComplete checks
 * under the lock that a listener is set, then posts a CompleteRunnable. That runnable reaches back
 * through the static accessors and takes the same lock again before calling the listener.
 */
package app.tasks;

import java.util.concurrent.Executor;

final class CompleteDispatcher implements TaskListener {
   private final Executor executor;
   private final Object lock;
   private final OnCompleteListener listener;

   public CompleteDispatcher(Executor executor, OnCompleteListener listener) {
      this.lock = new Object();
      this.executor = executor;
      this.listener = listener;
   }

   @Override
   public final void onComplete(Task task) {
      synchronized(this.lock) {
         if(this.listener == null) {
            return;
         }
      }

      this.executor.execute(new CompleteRunnable(this, task));
   }

   static OnCompleteListener getListener(CompleteDispatcher dispatcher) {
      return dispatcher.listener;
   }

   static Object getLock(CompleteDispatcher dispatcher) {
      return dispatcher.lock;
   }
}
