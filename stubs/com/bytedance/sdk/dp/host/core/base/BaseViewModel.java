// Stand-in for the content SDK's view model base (its own code is not in the tree): results go out
// through LiveData; progressLiveData and uiEvent carry the progress and toast states.
package com.bytedance.sdk.dp.host.core.base;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class BaseViewModel extends ViewModel {
    public enum Status {SUCCESS, FAILED}

    public enum ProgressState {SHOW_PROGRESS, DISMISS_PROGRESS, SHOW_TOAST}

    public static class Result<T> {
        private final T data;
        private Status result;
        private Object extra;

        public Result(T data) {
            this.data = data;
        }

        public T getData() {
            return data;
        }

        public Status getResult() {
            return result;
        }

        public Result<T> setResult(Status result) {
            this.result = result;
            return this;
        }

        public Object getExtra() {
            return extra;
        }

        public Result<T> setExtra(Object extra) {
            this.extra = extra;
            return this;
        }
    }

    public final MutableLiveData<Result<ProgressState>> progressLiveData = new MutableLiveData<>();
    public final MutableLiveData<Result<ProgressState>> uiEvent = new MutableLiveData<>();

    /** Sets the value at once on the main thread, else posts it there. */
    public <T> void updateLiveData(MutableLiveData<T> liveData, T value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            liveData.setValue(value);
        } else {
            liveData.postValue(value);
        }
    }

    public <T> void postData(MutableLiveData<T> liveData, T value) {
        updateLiveData(liveData, value);
    }
}
