// Stand-in for the content SDK's presenter contract (its own code is not in the tree).
package com.bytedance.sdk.dp.host.core.base;

public interface BaseContract {
    interface IView {
    }

    interface IPresenter<V extends IView> {
        void attachView(V view);

        void detachView();
    }
}
