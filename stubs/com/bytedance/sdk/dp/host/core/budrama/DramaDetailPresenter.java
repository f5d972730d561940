// Stand-in for the content SDK's drama player presenter (its own code is not in the tree): fetches
// the drama's episodes a page at a time (DramaDetailDrawFragment.getPreloadCount) from the content
// server, keeps the range of episodes loaded, and tells the host's IDPDramaListener about each
// request. loadData loads the page holding the target episode anew; loadMore and refresh add the
// page after or before the range.
package com.bytedance.sdk.dp.host.core.budrama;

import com.bytedance.sdk.dp.DPWidgetDramaDetailParams;
import com.bytedance.sdk.dp.IDPDramaListener;
import com.bytedance.sdk.dp.host.core.base.BaseContract;
import com.bytedance.sdk.dp.proguard.drama.DramaApi;
import com.bytedance.sdk.dp.proguard.model.DramaItem;
import com.bytedance.sdk.dp.proguard.model.DramaVideoItem;
import com.bytedance.sdk.dp.proguard.net.ApiCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DramaDetailPresenter implements BaseContract.IPresenter<DramaDetailContract.IDetailView> {
    private DramaDetailContract.IDetailView view;
    private String mode = "common";
    private DramaItem drama;
    private DPWidgetDramaDetailParams params;
    private int targetIndex = 1;
    // the episodes loaded: first..last, none while last is 0
    private int first;
    private int last;
    private boolean paging;
    // a new loadData makes the answers to earlier requests stale
    private int generation;

    @Override
    public void attachView(DramaDetailContract.IDetailView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setDrama(DramaItem drama) {
        this.drama = drama;
        targetIndex = drama.current > 0 && drama.current <= drama.total ? drama.current : 1;
    }

    public void setParams(DPWidgetDramaDetailParams params) {
        this.params = params;
    }

    /** Tracking only, which is not rebuilt. */
    public void setScene(String scene) {
    }

    public void setRequestId(String requestId) {
    }

    public void setTargetIndex(int index) {
        targetIndex = index;
    }

    public boolean hasPrevious() {
        return last > 0 && first > 1;
    }

    public boolean hasMore() {
        return last > 0 && last < drama.total;
    }

    private int pageSize() {
        return DramaDetailDrawFragment.getPreloadCount(mode, 10);
    }

    public void loadData() {
        generation++;
        paging = false;
        int size = pageSize();
        request((targetIndex - 1) / size * size + 1, size, true, true);
    }

    public void loadMore() {
        if (paging || !hasMore()) {
            if (view != null && !paging) view.showLoadMore(false);
            return;
        }
        request(last + 1, pageSize(), false, true);
    }

    public void refresh() {
        if (paging || !hasPrevious()) {
            if (view != null && !paging) view.showRefresh(false);
            return;
        }
        int from = Math.max(1, first - pageSize());
        request(from, first - from, false, false);
    }

    private void request(int from, int count, boolean whole, boolean after) {
        final int requestGeneration = generation;
        paging = !whole;
        IDPDramaListener listener = params == null ? null : params.mListener;
        Map<String, Object> extra = new HashMap<>();
        extra.put("drama_id", drama.id);
        extra.put("index", from);
        if (listener != null) listener.onDPRequestStart(extra);
        DramaApi.requestEpisodes(drama.id, from, count, new ApiCallback<List<DramaVideoItem>>() {
            @Override
            public void onSuccess(List<DramaVideoItem> episodes) {
                if (requestGeneration != generation) return;
                paging = false;
                if (whole) first = last = 0;
                if (!episodes.isEmpty()) {
                    int start = episodes.get(0).getIndex();
                    int end = episodes.get(episodes.size() - 1).getIndex();
                    first = whole || !after ? start : first;
                    last = whole || after ? end : last;
                }
                if (listener != null) {
                    List<Map<String, Object>> maps = new ArrayList<>();
                    for (DramaVideoItem episode : episodes) maps.add(DramaVideoHolder.buildExtraParams(episode, drama));
                    listener.onDPRequestSuccess(maps);
                }
                if (view != null) view.onDataLoaded(0, whole, whole ? hasMore() : after, episodes);
            }

            @Override
            public void onError(int code, String message, List<DramaVideoItem> response) {
                if (requestGeneration != generation) return;
                paging = false;
                if (listener != null) listener.onDPRequestFail(code, message, extra);
                if (view != null) view.onDataLoaded(code, whole, after, Collections.emptyList());
            }
        });
    }
}
