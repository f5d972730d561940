// Stand-in for the content SDK's receiver of the current page (its own code is not in the tree).
package com.bytedance.sdk.dp.proguard.activity;

import android.app.Activity;

public interface ActivityReceiver {
    void onActivity(Activity activity);
}
