/*
 * Abstract router that turns an Intent into an asynchronous SessionInfo task; the instance in use
 * is looked up by class from a ComponentRegistry, by default the shared one.
 */
package app.routing;

import android.content.Intent;

import core.ComponentRegistry;

import com.google.android.gms.tasks.Task;

public abstract class IntentRouter {

    public static synchronized IntentRouter current() {
        return IntentRouter.fromRegistry(ComponentRegistry.getInstance());
    }

    public static synchronized IntentRouter fromRegistry(ComponentRegistry registry) {
        return registry.get(IntentRouter.class);
    }

    public abstract Task<SessionInfo> resolve(Intent intent);
}
