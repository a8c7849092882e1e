/*
 * Holds actions keyed by the lifecycle state they need. executeOrDefer runs an action at once if
 * the owner is already at or past that state, and otherwise appends it to that state's first-in,
 * first-out queue. An observer added in the constructor drains the STARTED queue on each onStart
 * and the RESUMED queue on each onResume. These two are the only queues it drains.
 */
package com.valsaro.homeisq.utils;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

/**
 * LifecycleDeferredQueue
 *
 * This class is designed to postpone execution of critical actions until the owner has reached an appropriate state
 * or execute immediately the action if the correct state has been reached before
 */
public class LifecycleDeferredQueue {

    Map<Lifecycle.State, Queue<DeferredAction>> pendingActions = new HashMap<>();
    LifecycleOwner owner;

    public LifecycleDeferredQueue(LifecycleOwner owner) {
        this.owner = owner;
        owner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onStart(LifecycleOwner owner) {
                runNextPending(Lifecycle.State.STARTED);
            }

            @Override
            public void onResume(LifecycleOwner owner) {
                runNextPending(Lifecycle.State.RESUMED);
            }
        });
    }

    private void runNextPending(Lifecycle.State currentState) {
        // Removing the queue from the map means each deferred action runs at most once. Later
        // events for the same state find nothing until new actions are deferred.
        Queue<DeferredAction> state = pendingActions.remove(currentState);
        if(state != null) {
            DeferredAction action;
            while((action = state.poll()) != null) {
                action.execute();
            }
        }
    }

    public void executeOrDefer(Lifecycle.State futureState, DeferredAction action) {
        // isAtLeast follows lifecycle order, so an owner already RESUMED runs a STARTED action at
        // once. Otherwise actions wait in the order they arrived.
        if (owner.getLifecycle().getCurrentState().isAtLeast(futureState)) {
            action.execute();
        } else {
            Queue<DeferredAction> serialQueue = pendingActions.get(futureState);
            if (serialQueue == null) {
                serialQueue = new LinkedList<DeferredAction>();
                pendingActions.put(futureState, serialQueue);
            }
            serialQueue.add(action);
        }
    }

    public interface DeferredAction {
        void execute();
    }
}
