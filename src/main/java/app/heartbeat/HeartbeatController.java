/*
 * Reports whether a HeartbeatStore considers a named SDK, the global scope, both or neither active
 * at the current time. It is registered as a Firebase component that requires a Context and
 * collects the set of registered CallDialogFragment instances. The store is created lazily from
 * that Context. A one-thread executor with named threads is also built alongside the store.
 */
package app.heartbeat;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import com.google.firebase.inject.Provider;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;
import com.google.firebase.components.Lazy;

public class HeartbeatController implements HeartbeatChecker {
    private Provider<HeartbeatStore> provider;
    private final Set<CallDialogFragment> components;
    private final Executor executor;
    private static final ThreadFactory threadFactory = runnable ->  newHeartbeatThread(runnable);

    public static Component<HeartbeatChecker> getComponent() {
        return Component.builder(HeartbeatChecker.class)
                .add(Dependency.required(Context.class))
                .add(Dependency.setOf(CallDialogFragment.class))
                .factory(container -> createInstance(container))
                .build();
    }

    private static HeartbeatChecker createInstance(ComponentContainer container) {
        return new HeartbeatController(container.get(Context.class), container.setOf(CallDialogFragment.class));
    }

    /**
     * Package-private so a store provider and executor can be passed in directly instead of the
     * defaults.
     */
    HeartbeatController(Provider<HeartbeatStore> store, Set<CallDialogFragment> components, Executor executor) {
        this.provider = store;
        this.components = components;
        this.executor = executor;
    }

    /**
     * With zero core threads and an unbounded queue, the pool starts one worker when a task
     * arrives and never grows past it, so tasks run one after another, and that worker stops after
     * 30 idle seconds.
     */
    private HeartbeatController(Context context, Set<CallDialogFragment> components) {
        // Lazy defers HeartbeatStore.create until the first provider.get call and returns that
        // same store on later calls.
        this(new Lazy<>(() -> createStore(context)),
                components,
                new ThreadPoolExecutor(
                        0 /* our pool of threads starts empty */,
                        1 /* a single heartbeat task at a time */,
                        30L /* after 30s of no heartbeat task requests idle threads stop */,
                        TimeUnit.SECONDS,
                        new LinkedBlockingQueue<Runnable>() /* standard Blocking queue */,
                        threadFactory /* named new threads */));
    }

    private static HeartbeatStore createStore(Context context) {
        return HeartbeatStore.create(context);
    }

    @Override
    public HeartbeatStatus getStatus(String sdkName) {
        // A single timestamp is used for both checks so they judge the same instant.
        long curTimeMillis = System.currentTimeMillis();
        boolean sdkActive = provider.get().isSdkActive(sdkName, curTimeMillis);
        boolean globalActive = provider.get().isGlobalActive(curTimeMillis);
        // For example, an inactive SDK with global active returns GLOBAL, and both active returns
        // COMBINED.
        if (sdkActive && globalActive) {
            return HeartbeatStatus.COMBINED;
        } else if (globalActive) {
            return HeartbeatStatus.GLOBAL;
        } else if (sdkActive) {
            return HeartbeatStatus.SDK;
        } else {
            return HeartbeatStatus.NONE;
        }
    }

    private static Thread newHeartbeatThread(Runnable runnable) {
        return new Thread(runnable, "heartbeat-information-executor");
    }
}
