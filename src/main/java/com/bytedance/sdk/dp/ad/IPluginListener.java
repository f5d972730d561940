/*
 * Contract that both SDK adapters forward their plugin callback, package-name query and config
 * query to.
 */
package com.bytedance.sdk.dp.ad;

import android.content.res.Resources;
import android.os.Bundle;

public interface IPluginListener {
    void onPluginListener(int code, ClassLoader loader, Resources resources, Bundle bundle);

    String packageName();

    Bundle config();
}
