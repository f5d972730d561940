// Stand-in for the content SDK's request callback (its own code is not in the tree). Called on the
// main thread.
package com.bytedance.sdk.dp.proguard.net;

public interface NetCallback<T> {
    void onSuccess(T response);

    void onError(int code, String message, T response);
}
