// Stand-in for the content SDK's request for the current page (its own code is not in the tree): a
// component (the target) asks for the activity; a page hands itself to the target or cancels.
package com.bytedance.sdk.dp.proguard.events;

import com.bytedance.sdk.dp.proguard.bus.BusEvent;

public class ActivityEvent extends BusEvent {
    private Object target;
    private boolean cancelled;

    public ActivityEvent(Object target) {
        this.target = target;
    }

    public Object getTarget() {
        return target;
    }

    public void setTarget(Object target) {
        this.target = target;
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
