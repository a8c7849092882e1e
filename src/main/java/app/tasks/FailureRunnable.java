/*
 * Executor-side half of FailureDispatcher. Under the dispatcher's lock it re-checks the listener
 * and passes it the task's exception rather than the task itself.
 */
package app.tasks;

final class FailureRunnable implements Runnable {
   final FailureDispatcher dispatcher;
   final Task task;

   FailureRunnable(FailureDispatcher dispatcher, Task task) {
      this.dispatcher = dispatcher;
      this.task = task;
   }

   public final void run() {
      synchronized(FailureDispatcher.getLock(this.dispatcher)) {
         FailureDispatcher owner = this.dispatcher;
         if(FailureDispatcher.getListener(owner) != null) {
            FailureDispatcher.getListener(owner).onFailure(this.task.getException());
         }

      }
   }
}
