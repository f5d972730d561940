// Stand-in for the content SDK's drama player contract (its own code is not in the tree).
package com.bytedance.sdk.dp.host.core.budrama;

import com.bytedance.sdk.dp.host.core.base.BaseContract;

import java.util.List;

public interface DramaDetailContract {
    interface IDetailView extends BaseContract.IView {
        /**
         * code 0 is success, -1 no connection. refresh: a whole new list. For a page, hasMore tells
         * where it goes: true after the list, false before it.
         */
        void onDataLoaded(int code, boolean refresh, boolean hasMore, List list);

        void showLoadMore(boolean loadMore);

        void showRefresh(boolean refresh);
    }
}
