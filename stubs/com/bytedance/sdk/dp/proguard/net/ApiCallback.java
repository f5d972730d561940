// Stand-in for the content SDK's request callback (its own code is not in the tree). Called on the
// main thread: onSuccess, or onError, which goes on to onFailure and then onApiFailure; onSuccess
// goes on to onApiSuccess. A caller overrides the pair it uses.
package com.bytedance.sdk.dp.proguard.net;

public abstract class ApiCallback<T> {
    public void onSuccess(T response) {
        onApiSuccess(response);
    }

    public void onError(int code, String message, T response) {
        onFailure(code, message, response);
    }

    public void onFailure(int code, String message, T response) {
        onApiFailure(code, message, response);
    }

    public void onApiSuccess(T response) {
    }

    public void onApiFailure(int code, String message, T response) {
    }
}
