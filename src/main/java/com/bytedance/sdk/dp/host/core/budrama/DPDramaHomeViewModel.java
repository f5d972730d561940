/*
 * Loads the three data sets behind the drama home screen and publishes each one as a Result in its
 * own LiveData. Hot and feed dramas come from DramaApi requests marked SUCCESS or FAILED, and
 * recent history comes from DramaHistoryManager. The feed is paged ten items at a time, and a
 * progress signal is shown while each feed request is running.
 */
package com.bytedance.sdk.dp.host.core.budrama;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bytedance.sdk.dp.host.core.base.BaseViewModel;
import com.bytedance.sdk.dp.proguard.drama.DramaApi;
import com.bytedance.sdk.dp.proguard.drama.DramaItem;
import com.bytedance.sdk.dp.proguard.net.ApiCallback;
import com.bytedance.sdk.dp.proguard.response.DramaListResponse;
import com.bytedance.sdk.dp.utils.LG;

import java.util.List;

public class DPDramaHomeViewModel extends BaseViewModel {

    /**
     * 热点卡片数据
     */
    private final MutableLiveData<Result<List<DramaItem>>> hotDramasLiveData = new MutableLiveData<>();
    /**
     * 历史记录数据
     */
    private final MutableLiveData<Result<List<DramaItem>>> historyDramasLiveData = new MutableLiveData<>();
    /**
     * 宫格 feed 数据
     */
    private final MutableLiveData<Result<List<DramaItem>>> feedDramasLiveData = new MutableLiveData<>();

    /**
     * The next feed page to request. It starts at 1 and advances only after a successful response.
     */
    private int page = 1;

    public LiveData<Result<List<DramaItem>>> getHotDramasLiveData() {
        return hotDramasLiveData;
    }

    public LiveData<Result<List<DramaItem>>> getHistoryDramasLiveData() {
        return historyDramasLiveData;
    }

    public LiveData<Result<List<DramaItem>>> getFeedDramasLiveData() {
        return feedDramasLiveData;
    }

    public void loadHotDramas(int topDramaId) {
        DramaApi.requestDramas("common", "hot_skits", topDramaId, 0, 0, new ApiCallback<DramaListResponse>() {
            @Override
            public void onApiSuccess(DramaListResponse appApiResponse) {
                List<DramaItem> dramaItems = (List<DramaItem>) appApiResponse.getDramaList();
                Result<List<DramaItem>> result = new Result<>(dramaItems);
                result.setResult(Status.SUCCESS);
                updateLiveData(hotDramasLiveData, result);
            }

            @Override
            public void onApiFailure(int code, String message, DramaListResponse appApiResponse) {
                // A failure publishes a FAILED result with null data, which the screen turns into
                // its retry hint.
                Result<List<DramaItem>> result = new Result<>(null);
                result.setResult(Status.FAILED);
                updateLiveData(hotDramasLiveData, result);
            }
        });
    }

    public void loadHistoryDramas() {
        // At most two recent dramas are read, matching the two history cards, and no status is set
        // on this result.
        List<DramaItem> cachedHistoryDramas = DramaHistoryManager.getInstance().getRecentDramas(2);
        Result<List<DramaItem>> result = new Result<>(cachedHistoryDramas);
        updateLiveData(historyDramasLiveData, result);
    }

    public void loadFeedDramas(boolean refresh) {
        updateLiveData(progressLiveData, new Result(ProgressState.SHOW_PROGRESS));
        // A refresh restarts from page 1; otherwise the stored page is used. For example, after
        // two successful loads page is 3, and a refresh resets it to 1.
        if (refresh) {
            page = 1;
        }
        DramaApi.requestDramas("common", "feed_skits", 0, page, 10, new ApiCallback<DramaListResponse>() {
            @Override
            public void onApiSuccess(DramaListResponse response) {
                List<DramaItem> dramaItems = (List<DramaItem>) response.getDramaList();
                Result<List<DramaItem>> result = new Result<>(dramaItems);
                result.setResult(Status.SUCCESS);
                result.setExtra(response.hasMore());
                updateLiveData(feedDramasLiveData, result);
                updateLiveData(progressLiveData, new Result(ProgressState.DISMISS_PROGRESS));
                // Incremented only after a success is published, so a failure leaves page
                // unchanged and the next call requests the same page again.
                page++;
            }

            @Override
            public void onApiFailure(int code, String message, DramaListResponse response) {
                Result<List<DramaItem>> result = new Result<>(null);
                result.setResult(Status.FAILED);
                LG.e("DPDramaHomeViewModel", "onApiFailure: msg = " + message + "code = " + code);
                updateLiveData(feedDramasLiveData, result);
                updateLiveData(progressLiveData, new Result(ProgressState.DISMISS_PROGRESS));
            }
        });
    }

}
