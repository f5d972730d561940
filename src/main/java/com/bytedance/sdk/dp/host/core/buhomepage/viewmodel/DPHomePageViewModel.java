/*
 * Loads the home page feeds, live cards and live status, and publishes each result to a LiveData
 * field through postData. Each load method hands an ApiCallback to a requester and posts its
 * outcome from the callback. The home, extra-feed and live-card loaders each drop overlapping
 * calls using a loading flag, which is set before the request and cleared in both callbacks. The
 * two feed loaders keep separate paging offsets that advance only on non-empty pages. They post
 * empty or null pages as SUCCESS with a null payload, post failures as FAILED plus a toast event
 * on uiEvent, and start fetching images for returned items.
 */
package com.bytedance.sdk.dp.host.core.buhomepage.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.bytedance.sdk.dp.dpsdk_live.R;
import com.bytedance.sdk.dp.host.core.base.BaseViewModel;
import com.bytedance.sdk.dp.proguard.model.CoverItem;
import com.bytedance.sdk.dp.proguard.feed.FeedItem;
import com.bytedance.sdk.dp.proguard.image.ImageLoader;
import com.bytedance.sdk.dp.proguard.net.ApiCallback;
import com.bytedance.sdk.dp.proguard.api.CardLoader;
import com.bytedance.sdk.dp.proguard.api.FeedRequestBuilder;
import com.bytedance.sdk.dp.proguard.api.FeedRequester;
import com.bytedance.sdk.dp.proguard.api.LiveStatusRequester;
import com.bytedance.sdk.dp.proguard.response.CardListResult;
import com.bytedance.sdk.dp.proguard.response.ExtraFeedResult;
import com.bytedance.sdk.dp.proguard.response.HomeFeedResult;
import com.bytedance.sdk.dp.proguard.response.LiveStatus;
import com.bytedance.sdk.dp.utils.InnerManager;

import java.util.List;

public class DPHomePageViewModel extends BaseViewModel {

    /**
     * Guards loadHomeFeed: true from the request until either callback runs.
     */
    private boolean homeFeedLoading;
    /**
     * Offset for the next requestFeed call, taken from the last non-empty response minus one and
     * clamped at zero.
     */
    private int feedOffset = 0;
    /**
     * Offset for the next extra-feed request, copied unchanged from the last non-empty response.
     */
    private int extraFeedOffset = 0;
    private boolean extraFeedLoading;
    private boolean liveCardsLoading;
    /**
     * Carries the page items with hasMore as the extra, or a null payload marked SUCCESS (empty
     * page) or FAILED.
     */
    public MutableLiveData<Result<List<FeedItem>>> homeFeedData = new MutableLiveData<>();
    public MutableLiveData<Result<List<CoverItem>>> extraFeedData = new MutableLiveData<>();
    public MutableLiveData<LiveStatus> liveStatus = new MutableLiveData<>();
    public MutableLiveData<Result<CardListResult>> liveCardsResult = new MutableLiveData<>();

    /**
     * 加载直播卡片数据
     */
    public void loadLiveCards(List<FeedItem> feedItems) {
        // A call made while a request is in flight is dropped, not queued, so only the first
        // request's result reaches observers.
        if (liveCardsLoading) {
            return;
        }
        liveCardsLoading = true;
        CardLoader.requestCards(feedItems, new ApiCallback<CardListResult>() {
            @Override
            public void onSuccess(CardListResult data) {
                liveCardsLoading = false;
                postData(liveCardsResult, new Result<>(data).setResult(Status.SUCCESS));
            }

            @Override
            public void onFailure(int code, String msg, CardListResult data) {
                // On failure, whatever data the callback supplied, possibly null, is still posted,
                // marked FAILED.
                liveCardsLoading = false;
                postData(liveCardsResult, new Result<>(data).setResult(Status.FAILED));
            }
        });
    }

    public void loadHomeFeed(boolean showProgress) {
        if (homeFeedLoading) {
            return;
        }
        homeFeedLoading = true;
        if (showProgress) {
            postData(uiEvent, new Result<>(ProgressState.SHOW_PROGRESS));
        }
        // Requests a page of 20 starting at the current feedOffset, which is read when the call is
        // made.
        CardLoader.requestFeed(20, feedOffset, new ApiCallback<HomeFeedResult>() {
            @Override
            public void onSuccess(HomeFeedResult data) {
                homeFeedLoading = false;
                if (data != null) {
                    List<FeedItem> items = data.getData();
                    if ((items != null) && (!items.isEmpty())) {
                        // The stored offset is one below the reported offset, e.g. a reported 21
                        // gives 20 for the next request; a reported 0 gives -1, which the next
                        // line clamps to 0.
                        feedOffset = data.getOffset() - 1;
                        feedOffset = Math.max(feedOffset, 0);
                        boolean hasMore = data.hasMore();
                        postData(homeFeedData, new Result<>(items).setExtra(hasMore));

                        // Preloading starts only after the page is posted, so observers are not
                        // kept waiting on images.
                        preloadItemImages(items);
                    } else {
                        // An empty list leaves feedOffset unchanged, so the next call asks for the
                        // same page again.
                        postData(homeFeedData, new Result(null).setResult(Status.SUCCESS));
                    }
                } else {
                    postData(homeFeedData, new Result(null).setResult(Status.SUCCESS));
                }
                // Dismiss is posted on every success path, even when showProgress was false and no
                // progress was shown.
                postData(uiEvent, new Result<>(ProgressState.DISMISS_PROGRESS));
            }

            @Override
            public void onFailure(int code, String msg, HomeFeedResult data) {
                homeFeedLoading = false;
                // feedOffset is untouched on failure, so a retry requests the same offset.
                postData(homeFeedData, new Result(null).setResult(Status.FAILED));
                postData(uiEvent, new Result<>(ProgressState.DISMISS_PROGRESS));
                postData(uiEvent, new Result<>(ProgressState.SHOW_TOAST).setExtra(InnerManager.getContext().getResources().getString(R.string.ttdp_request_fail_tip)));
            }
        });
    }

    /**
     * Items whose image URL is null or empty are skipped; the others are fetched through
     * ImageLoader with no target view.
     */
    private void preloadItemImages(List<FeedItem> items) {
        if (items != null) {
            for (FeedItem item : items) {
                if (!TextUtils.isEmpty(item.getImageUrl())) {
                    ImageLoader.get(InnerManager.getContext())
                            .load(item.getImageUrl())
                            .fetch();
                }
            }
        }
    }

    /**
     * Mirrors loadHomeFeed but builds the request with FeedRequestBuilder and tracks
     * extraFeedOffset instead.
     */
    public void loadExtraFeed(boolean showProgress) {
        if (extraFeedLoading) {
            return;
        }
        extraFeedLoading = true;
        if (showProgress) {
            postData(uiEvent, new Result<>(ProgressState.SHOW_PROGRESS));
        }
        FeedRequestBuilder builder = new FeedRequestBuilder()
                .setCount(20)
                .setOffset(extraFeedOffset);
        FeedRequester.request(builder, new ApiCallback<ExtraFeedResult>() {
            @Override
            public void onSuccess(ExtraFeedResult data) {
                extraFeedLoading = false;
                if (data != null) {
                    List<CoverItem> items = data.getData();
                    if ((items != null) && (!items.isEmpty())) {
                        // Unlike the home feed, the reported offset is kept as is: a response with
                        // offset 40 makes the next request use setOffset(40).
                        extraFeedOffset = data.getOffset();
                        postData(extraFeedData, new Result<>(items).setExtra(data.hasMore()));

                        preloadCoverImages(items);
                    } else {
                        postData(extraFeedData, new Result(null).setResult(Status.SUCCESS));
                    }
                } else {
                    postData(extraFeedData, new Result(null).setResult(Status.SUCCESS));
                }

                postData(uiEvent, new Result<>(ProgressState.DISMISS_PROGRESS));
            }

            @Override
            public void onFailure(int code, String msg, ExtraFeedResult data) {
                extraFeedLoading = false;
                postData(extraFeedData, new Result(null).setResult(Status.FAILED));
                postData(uiEvent, new Result<>(ProgressState.DISMISS_PROGRESS));
                postData(uiEvent, new Result<>(ProgressState.SHOW_TOAST).setExtra(InnerManager.getContext().getResources().getString(R.string.ttdp_request_fail_tip)));
            }
        });
    }

    private void preloadCoverImages(List<CoverItem> items) {
        if (items != null) {
            for (CoverItem item : items) {
                if (!TextUtils.isEmpty(item.getImageUrl())) {
                    ImageLoader.get(InnerManager.getContext())
                            .load(item.getImageUrl())
                            .fetch();
                }
            }
        }
    }

    /**
     * Has no loading guard, so overlapping calls each post, and the callback that finishes last
     * decides the value; observers must accept null for a missing, invalid or failed status.
     */
    public void loadLiveStatus() {
        LiveStatusRequester.request(new ApiCallback<LiveStatus>() {
            @Override
            public void onSuccess(LiveStatus data) {
                if (data != null && data.isValid()) {
                    postData(liveStatus, data);
                } else {
                    postData(liveStatus, null);
                }
            }

            @Override
            public void onFailure(int code, String msg, LiveStatus data) {
                postData(liveStatus, null);
            }
        });
    }

    /**
     * Exposes the home feed offset that the next loadHomeFeed call will request.
     */
    public int getFeedOffset() {
        return feedOffset;
    }

}
