/*
 * Static task helpers. forResult and forException build a TaskImpl that is already finished. await
 * blocks the caller until a task finishes: it returns at once for a complete task, and otherwise
 * registers a Waiter as both completion and failure listener on the default executor and blocks on
 * it.
 */
package app.tasks;

import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public final class Tasks {
   public static Task forException(Exception exception) {
      TaskImpl task = new TaskImpl();
      task.setException(exception);
      return task;
   }

   public static Task forResult(Object result) {
      TaskImpl task = new TaskImpl();
      task.setResult(result);
      return task;
   }

   public static <ResultT> ResultT await(Task<ResultT> task) throws ExecutionException, InterruptedException {
      Preconditions.checkNotNull(task, "Task must not be null");
      if(task.isComplete()) {
         return (ResultT) getResultOrThrow(task);
      } else {
         Waiter waiter = new Waiter(null);
         addWaiterListeners(task, waiter);
         waiter.await();
         return (ResultT) getResultOrThrow(task);
      }
   }

   private static Object getResultOrThrow(Task task) throws ExecutionException {
      if(task.isSuccessful()) {
         return task.getResult();
      } else {
         // A failed task surfaces as an ExecutionException with the task's exception as its cause,
         // so callers of await unwrap getCause to see the original.
         throw new ExecutionException(task.getException());
      }
   }

   private static void addWaiterListeners(Task task, CountDownListener listener) {
      Executor executor = TaskExecutors.DEFAULT;
      task.addOnCompleteListener(executor, listener);
      task.addOnFailureListener(executor, listener);
   }
}
