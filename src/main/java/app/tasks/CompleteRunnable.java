/*
 * Runs on the dispatcher's executor. It holds the dispatcher's lock while it re-reads the listener
 * and, when one is set, hands it the whole task.
 */
package app.tasks;

final class CompleteRunnable implements Runnable {
   final CompleteDispatcher dispatcher;
   final Task task;

   CompleteRunnable(CompleteDispatcher dispatcher, Task task) {
      this.dispatcher = dispatcher;
      this.task = task;
   }

   public final void run() {
      synchronized(CompleteDispatcher.getLock(this.dispatcher)) {
         CompleteDispatcher owner = this.dispatcher;
         if(CompleteDispatcher.getListener(owner) != null) {
            CompleteDispatcher.getListener(owner).onComplete(this.task);
         }

      }
   }
}
