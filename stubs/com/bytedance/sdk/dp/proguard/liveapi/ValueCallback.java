// Stand-in for the content SDK's value callback (its own code is not in the tree).
package com.bytedance.sdk.dp.proguard.liveapi;

public interface ValueCallback<T> {
    void onResult(T value);
}
