package com.amazon.weblab.mobile;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listeners for experiment trigger events; the migration client runs its canary test on them.
 */
public final class ExperimentTriggerEventBus {
    private static final CopyOnWriteArrayList<Listener> sListeners = new CopyOnWriteArrayList<>();

    private ExperimentTriggerEventBus() {
    }

    public interface Listener {
        void onEvent(String event);
    }

    public static void subscribe(Listener listener) {
        sListeners.add(listener);
    }
}
