// Stand-in for the content SDK's in-process event bus (its own code is not in the tree): events
// are delivered on the main thread to the listeners registered at that time.
package com.bytedance.sdk.dp.proguard.bus;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;

public final class DPBus {
    private static final DPBus INSTANCE = new DPBus();
    private final CopyOnWriteArrayList<BusListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static DPBus getInstance() {
        return INSTANCE;
    }

    public void register(BusListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void unregister(BusListener listener) {
        listeners.remove(listener);
    }

    public void post(BusEvent event) {
        main.post(() -> {
            for (BusListener listener : listeners) listener.onBusEvent(event);
        });
    }
}
