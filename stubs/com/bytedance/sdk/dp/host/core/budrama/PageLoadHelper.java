// Stand-in for the content SDK's exposure tracking of cards outside a list (tracking is not
// rebuilt): an item counts as shown while the page is visible; its exposure is reported when it
// leaves or the tracking stops.
package com.bytedance.sdk.dp.host.core.budrama;

import android.os.SystemClock;
import android.view.View;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PageLoadHelper {
    public interface Callback {
        Object getKey(Object item);

        List<?> getItems();

        void onExposure(Object item, long freeDuration, long lockDuration);
    }

    private Callback callback;
    private boolean visible;
    private final Map<Object, Object> items = new HashMap<>();
    private final Map<Object, Long> since = new HashMap<>();

    public void attach(View view, Callback callback) {
        this.callback = callback;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void update() {
        if (callback == null || !visible) return;
        Map<Object, Object> now = new HashMap<>();
        for (Object item : callback.getItems()) now.put(callback.getKey(item), item);
        for (Object key : items.keySet().toArray()) {
            if (!now.containsKey(key)) report(key);
        }
        for (Map.Entry<Object, Object> entry : now.entrySet()) {
            items.put(entry.getKey(), entry.getValue());
            since.putIfAbsent(entry.getKey(), SystemClock.elapsedRealtime());
        }
    }

    public void stop() {
        for (Object key : items.keySet().toArray()) report(key);
    }

    private void report(Object key) {
        Object item = items.remove(key);
        Long start = since.remove(key);
        if (item != null && start != null) callback.onExposure(item, SystemClock.elapsedRealtime() - start, 0);
    }
}
