/*
 * Executor that posts each runnable to a Handler on the main looper, so work runs later on the UI
 * thread.
 */
package app.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

final class MainThreadExecutor implements Executor {
   private final Handler handler = new Handler(Looper.getMainLooper());

   public MainThreadExecutor() {
   }

   public final void execute(Runnable runnable) {
      this.handler.post(runnable);
   }
}
