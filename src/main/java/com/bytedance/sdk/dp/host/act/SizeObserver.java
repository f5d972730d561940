/*
 * Base for size-change callbacks; the hook does nothing unless overridden.
 */
package com.bytedance.sdk.dp.host.act;

public abstract class SizeObserver {

    public void onSizeChanged(int actWidth, int actHeight) {

    }
}
