// Stand-in for SmartRefreshLayout 1.1.x (see SmartRefreshLayout.java): what a listener may call back.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout setEnableLoadMore(boolean enabled);

    RefreshLayout finishRefresh();

    RefreshLayout finishRefresh(int delayed);

    RefreshLayout finishLoadMore();
}
