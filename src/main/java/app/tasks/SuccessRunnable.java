/*
 * Executor-side half of SuccessDispatcher. Under the dispatcher's lock it re-checks the listener
 * and passes it the task's result rather than the task itself.
 */
package app.tasks;

final class SuccessRunnable implements Runnable {
   final SuccessDispatcher dispatcher;
   final Task task;

   SuccessRunnable(SuccessDispatcher dispatcher, Task task) {
      this.dispatcher = dispatcher;
      this.task = task;
   }

   public final void run() {
      synchronized(SuccessDispatcher.getLock(this.dispatcher)) {
         SuccessDispatcher owner = this.dispatcher;
         if(SuccessDispatcher.getListener(owner) != null) {
            SuccessDispatcher.getListener(owner).onSuccess(this.task.getResult());
         }

      }
   }
}
