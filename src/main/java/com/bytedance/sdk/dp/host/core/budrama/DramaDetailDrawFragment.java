/*
 * Drives a vertically paged drama episode player: it builds a presenter and adapter for one drama
 * and binds them to a pager with pull-to-refresh and load-more. Lock state comes from one of two
 * modes: "common" compares episode numbers with a locally stored unlock threshold and unlocks
 * through a rewarded ad, while "specific" asks the host's IDPDramaListener. Bus events, a
 * network-state observer and a main-looper handler feed back into the shared fields pendingIndex,
 * pendingUnlock, waitingAd and currentIndex. The factories must set params, mode and page config
 * before the presenter, ad request and views are built, because all of these read those fields.
 */
package com.bytedance.sdk.dp.host.core.budrama;

import android.app.Activity;
import android.content.Context;
import android.database.DataSetObserver;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bytedance.sdk.dp.DPToastType;
import com.bytedance.sdk.dp.DPWidgetDramaDetailParams;
import com.bytedance.sdk.dp.IDPAdListener;
import com.bytedance.sdk.dp.IDPDramaListener;
import com.bytedance.sdk.dp.dpsdk_live.R;
import com.bytedance.sdk.dp.host.act.DPGlobalReceiver;
import com.bytedance.sdk.dp.host.act.SizeObserver;
import com.bytedance.sdk.dp.host.core.base.AbsPresenterFragment;
import com.bytedance.sdk.dp.host.core.base.BaseContract;
import com.bytedance.sdk.dp.host.core.view.DPErrorView;
import com.bytedance.sdk.dp.host.core.view.VerticalViewPager;
import com.bytedance.sdk.dp.host.core.view.loading.DPDmtLoadingLayout;
import com.bytedance.sdk.dp.host.core.view.refresh.DPDmtLoadView;
import com.bytedance.sdk.dp.host.core.view.refresh.DPDmtRefreshView;
import com.bytedance.sdk.dp.host.core.view.refresh.DPRefreshLayout;
import com.bytedance.sdk.dp.host.core.view.refresh.DPRefreshLayout2;
import com.bytedance.sdk.dp.host.vod.VideoPreloader;
import com.bytedance.sdk.dp.proguard.ad.AdManager;
import com.bytedance.sdk.dp.proguard.ad.AdRequestInfo;
import com.bytedance.sdk.dp.proguard.ad.LoadedAd;
import com.bytedance.sdk.dp.proguard.adconfig.AdCodeConfig;
import com.bytedance.sdk.dp.proguard.bus.BusEvent;
import com.bytedance.sdk.dp.proguard.bus.BusListener;
import com.bytedance.sdk.dp.proguard.bus.DPBus;
import com.bytedance.sdk.dp.proguard.common.AdLogParams;
import com.bytedance.sdk.dp.proguard.common.ToastUtils;
import com.bytedance.sdk.dp.proguard.event.AdLoadedEvent;
import com.bytedance.sdk.dp.proguard.event.HideLoadingEvent;
import com.bytedance.sdk.dp.proguard.event.RefreshSceneEvent;
import com.bytedance.sdk.dp.proguard.model.DramaItem;
import com.bytedance.sdk.dp.proguard.model.DramaVideoItem;
import com.bytedance.sdk.dp.proguard.model.VideoStatus;
import com.bytedance.sdk.dp.proguard.scroll.ScrollLoadController;
import com.bytedance.sdk.dp.proguard.settings.SettingsManager;
import com.bytedance.sdk.dp.proguard.stats.StatsSession;
import com.bytedance.sdk.dp.utils.InnerManager;
import com.bytedance.sdk.dp.utils.LG;
import com.bytedance.sdk.dp.utils.NetworkUtils;
import com.bytedance.sdk.dp.utils.PreloadUtils;
import com.bytedance.sdk.dp.utils.StatusBarUtils;
import com.bytedance.sdk.dp.utils.UIUtils;
import com.bytedance.sdk.dp.utils.WeakHandler;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 短剧详情页
 */
public class DramaDetailDrawFragment extends AbsPresenterFragment implements DramaDetailContract.IDetailView, WeakHandler.IHandler {

    /**
     * The episode list, total count and unlock record key all come from this item; it is fixed for
     * the fragment's lifetime.
     */
    private final DramaItem drama;
    /**
     * Static, so the last measured size is shared by every instance; both stay -1 until
     * updateScreenSize runs in initViews.
     */
    public static int screenWidth = -1;
    public static int screenHeight = -1;

    /**
     * Built in initViews, so it is null before views exist; several callbacks check it for that
     * reason.
     */
    private DramaDetailAdapter adapter;

    /**
     * 模式
     * common 由 SDK 内部控制解锁
     * specific 由 IDPDramaListener 控制解锁
     */
    private String mode = "common";

    /**
     * 免费集数，用于确认免费解锁范围
     */
    private int pageSize = 10;
    /**
     * 每次解锁步数
     */
    private int pageStep = 2;
    /**
     * Must be set before onInit, since initAdRequest dereferences it and uses its hashCode as the
     * ad trace id that destroy later clears.
     */
    private DPWidgetDramaDetailParams detailParams;
    /**
     * Passed as the request id to the presenter, adapter, ad request and stats calls.
     */
    private String requestId = "";
    /**
     * resetScene writes this same value back into the ad request, adapter and tracker.
     */
    private String sceneName = "hotsoon_video_detail_draw";
    /**
     * Guards onPlayStart's one-time startup work so it runs only for the first played episode.
     */
    private boolean initialized = false;

    private DPRefreshLayout2 refreshLayout;
    private DPErrorView errorView;
    private VerticalViewPager pager;
    /**
     * Zero-based pager position of the selected page, not the episode number; getCurrentDramaIndex
     * maps it to an episode through the page holder.
     */
    private int currentIndex;
    /**
     * Created once in onInit and reused; its "interface_type" param records "sdk" for common mode
     * and "api" otherwise.
     */
    private StatsSession tracker;
    /**
     * Delivers the delayed no-network message to handleMessage on the main thread; onDetach
     * removes all pending messages.
     */
    private final WeakHandler handler = new WeakHandler(Looper.getMainLooper(), this);
    private final DrawPageTracker pageTracker = new DrawPageTracker();

    /**
     * Set to the current time when the page becomes visible and reset to -1 when it is hidden.
     */
    private long startTime = -1;
    /**
     * True only between onUserVisible and onUserInvisible; refreshCurrentItem and onPageChanged
     * use it to defer work until the page is on screen.
     */
    private boolean resumed;
    /**
     * Lets onPageChanged skip page 0 before the first visible moment; cleared by onPageChanged or
     * onUserVisible, whichever runs first.
     */
    private boolean firstLoad = true;
    private boolean firstShow = true;
    private DPDmtLoadingLayout loadingLayout;
    /**
     * One-based episode number the next refresh should land on; setParams clamps it to 1..total
     * and falls back to 1 otherwise.
     */
    private int targetIndex = 1;
    private boolean dataLoaded = false;
    /**
     * Set when a menu pick beyond the unlockable range was redirected to the first locked episode;
     * passed to the unlock dialog and cleared once an ad is shown or a load finishes.
     */
    private boolean jumpedToLatest = false;
    // 集数标题
    private TextView episodeTitle;
    private DramaMenuDialog dramaMenu;
    private DramaUnlockDialog unlockDialog;
    //解锁广告相关
    private AdRequestInfo adRequest;

    // 选集后待解锁，加锁时直接展示广告
    private boolean pendingUnlock = false;

    // 数据加载后默认选中的位置
    private int pendingIndex = -1;
    /**
     * Key used to read this drama's saved record back from DramaRecordManager when a reward
     * arrives.
     */
    private long dramaId = 0;
    //  广告正在加载中（等待后显示广告）
    private boolean waitingAd = false;
    private View titleLayout;
    private View closeView;
    private boolean scriptTipShown = false;

    @Override
    protected BaseContract.IPresenter createPresenter() {
        // Delegates to buildPresenter, which reads mode, drama and detailParams, so the factories
        // must have set them first.
        return buildPresenter();
    }

    /**
     * 广告事件监听
     */
    private final BusListener eventListener = new BusListener() {
        @Override
        public void onBusEvent(BusEvent event) {
            // A HideLoadingEvent hides the loading spinner whatever state the page is in.
            if (event instanceof HideLoadingEvent) {
                if (loadingLayout != null) {
                    loadingLayout.setVisibility(View.INVISIBLE);
                }
            } else if (event instanceof AdLoadedEvent) {
                // waitingAd only becomes true from the unlock paths, which run after onInit has
                // created adRequest, so the getAdKey call below is reached only with a built
                // request.
                if (!waitingAd) {
                    return;
                }
                String tag = adRequest.getAdKey();
                // Only the load event whose key matches this page's request is consumed; the flag
                // is cleared before showing so a later duplicate event cannot show a second ad.
                if (tag != null && tag.equals(((AdLoadedEvent) event).getAdKey())) {
                    waitingAd = false;
                    LoadedAd ad = AdManager.getInstance().getAd(adRequest);
                    if (ad != null) {
                        showAd(ad);
                    }
                }
            }
        }
    };

    /**
     * 使用该方法创建视频页面
     *
     * @param params 详情页参数
     * @param pageSet 免费集数 >=0
     * @param pageStep 每次解锁集数 >=1
     */
    public static DramaDetailDrawFragment create(DPWidgetDramaDetailParams params, int pageSet, int pageStep) {
        // Rejects a null drama, a negative free count or a step below 1, so the threshold
        // arithmetic never divides by zero.
        if (params == null || params.mDrama == null || pageSet < 0 || pageStep < 1) {
            LG.d("DPDrawFragment", "create drama detail, params invalid, params : " + params + ", freeSet = " + pageSet + ", lockSet = " + pageStep);
            return null;
        }
        // Common mode casts the host object directly, so params.mDrama must already be a DramaItem
        // here.
        DramaItem drama = (DramaItem) params.mDrama;
        if (!drama.valid()) {
            LG.d("DPDrawFragment", "create drama detail failed, drama invalid, drama : " + drama.getTitle());
            return null;
        }

        DramaDetailDrawFragment fragment = new DramaDetailDrawFragment(drama);
        fragment.setParams(params);
        fragment.setMode("common");
        // The step is already known to be at least 1 from the check above.
        fragment.setPageConfig(pageSet, Math.max(pageStep, 1));
        return fragment;
    }

    /**
     * Specific mode leaves pageSize and pageStep at their defaults of 10 and 2, because locking is
     * decided by the host listener instead.
     */
    public static DramaDetailDrawFragment createSpecific(DPWidgetDramaDetailParams params) {
        if (params == null || params.mDrama == null) {
            LG.d("DPDrawFragment", "create drama detail, params invalid, params : " + params);
            return null;
        }
        // Builds the item through DramaItem.from, unlike create, which casts.
        DramaItem drama = DramaItem.from(params.mDrama);
        if (!drama.valid()) {
            LG.d("DPDrawFragment", "create drama detail failed, drama invalid, drama : " + drama.getTitle());
            return null;
        }
        DramaDetailDrawFragment fragment = new DramaDetailDrawFragment(drama);
        fragment.setParams(params);
        fragment.setMode("specific");
        return fragment;
    }

    private DramaDetailDrawFragment(DramaItem drama) {
        this.drama = drama;
    }

    /**
     * Besides storing params, derives the landing episode: with drama.current 5 and total 20
     * targetIndex becomes 5, while 0 or 25 fall back to 1.
     */
    public void setParams(DPWidgetDramaDetailParams params) {
        this.detailParams = params;
        dramaId = drama.id;
        int current = drama.current;
        targetIndex = (current > 0 && current <= this.drama.total) ? current : 1;
    }

    public void setPageConfig(int size, int step) {
        this.pageSize = size;
        this.pageStep = step;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    protected DramaDetailPresenter buildPresenter() {
        // The presenter gets the same mode, drama, params, scene and request id as the adapter, so
        // both agree on which episodes they load.
        DramaDetailPresenter presenter = new DramaDetailPresenter();
        presenter.setMode(mode);
        presenter.setDrama(drama);
        presenter.setParams(detailParams);
        presenter.setScene(sceneName);
        presenter.setRequestId(requestId);
        return presenter;
    }

    @Override
    protected Object getLayout() {
        return R.layout.ttdp_frag_drama_detail;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        // 注册广告事件监听
        DPBus.getInstance().register(eventListener);
        // Runs before initAdRequest, so at this point only the page tracker (and adapter, if
        // present) pick up the scene; the ad request reads sceneName directly when built.
        resetScene();

        initAdRequest();

        if (tracker == null) {
            // Guarded so a repeated onInit keeps the existing session and its params.
            tracker = new StatsSession(category, sceneName, "skit_immersion", null);
            tracker.putParam("mode", "playlet");
            tracker.putParam("interface_type", "common".equals(mode) ? "sdk" : "api");
        }
    }

    /**
     * Restores the default scene and pushes it to every consumer that holds its own copy, then
     * restarts the page tracker; it is also triggered by RefreshSceneEvent.
     */
    private void resetScene() {
        sceneName = "hotsoon_video_detail_draw";
        if (adRequest != null) {
            adRequest.setScene(sceneName);
        }
        if (adapter != null) {
            adapter.setScene(sceneName);
        }
        if (tracker != null) {
            tracker.setScene(sceneName);
        }
        pageTracker.reset();
        pageTracker.init(requestId, sceneName, null, "");
    }

    private void initAdRequest() {
        String codeId;
        // The ad code id depends on mode, so mode must be set before onInit.
        if ("common".equals(mode)) {
            codeId = AdCodeConfig.getInstance().getCommonDramaCodeId();
        } else {
            codeId = AdCodeConfig.getInstance().getSpecificDramaCodeId();
        }
        // The params object's hashCode ties this request to the listener registered here and to
        // the cleanup in destroy, which recomputes the same value.
        int traceId = detailParams.hashCode();
        adRequest = AdRequestInfo.obtain(requestId)
                .setCodeId(codeId)
                .setHashCode(traceId)
                .setScene(sceneName)
                .setExtras(null)
                .setChannel("");
        AdManager.getInstance().register(5, adRequest, detailParams.mAdListener);
        // Starts fetching the rewarded ad early so it is likely ready when an episode locks;
        // onLockedShow and onUnlock fall back to waitingAd when it is not.
        AdManager.getInstance().loadAd(adRequest, 0);
    }

    @Override
    protected void initViews(View root) {
        // Measured first so the static screen size is set before the pager and adapter lay out
        // pages.
        updateScreenSize();

        // The refresh layout serves two directions: pulling down at the top calls
        // presenter.refresh and pulling up at the bottom calls loadMore; onDataLoaded later
        // enables each only while the presenter reports more data that way.
        refreshLayout = (DPRefreshLayout2) findView(R.id.ttdp_drama_refresh);
        refreshLayout.setIsCanSecondFloor(false);
        DPDmtRefreshView refreshView = new DPDmtRefreshView(getContext());
        refreshLayout.setRefreshView(refreshView);
        refreshLayout.setRefreshEnable(true);
        refreshLayout.setRefreshHeight(UIUtils.dp2px(60.0F));
        refreshLayout.setPullToRefreshHeight(UIUtils.dp2px(70.0F));
        refreshLayout.setRefreshOffset(UIUtils.dp2px(30.0F));
        DPDmtLoadView loadView = new DPDmtLoadView(getContext());
        refreshLayout.setLoadView(loadView);
        refreshLayout.setLoadHeight(UIUtils.dp2px(60.0F));
        refreshLayout.setLoadToRefreshHeight(UIUtils.dp2px(70.0F));
        refreshLayout.setLoadEnable(true);
        refreshLayout.setSlideListener(new DPRefreshLayout2.SlideListener() {
            @Override
            public void onReachTop() {
                // Episode numbers start at 1, so reaching the top while on episode 1 means there
                // is nothing earlier to show.
                if (getCurrentDramaIndex() <= 1) {
                    showDrawToast("已到顶部");
                }
            }

            @Override
            public void onReachBottom() {
                // Compares the current episode number with drama.total, not the pager position,
                // since the adapter may hold only a slice of episodes.
                if (getCurrentDramaIndex() >= drama.total) {
                    showDrawToast("已到底部");
                }
            }
        });
        refreshLayout.setOnLoadListener(new DPRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                ((DramaDetailPresenter) presenter).loadMore();
            }
        });
        refreshLayout.setOnRefreshListener(new DPRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ((DramaDetailPresenter) presenter).refresh();
            }
        });

        loadingLayout = (DPDmtLoadingLayout) findView(R.id.ttdp_loading_layout);
        loadingLayout.setVisibility(View.VISIBLE);
        errorView = (DPErrorView) findView(R.id.ttdp_drama_error_view);

        errorView.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry only reloads when the network is active; otherwise the error view stays
                // visible and a no-network toast is shown.
                if (NetworkUtils.isActive(InnerManager.getContext())) {
                    errorView.show(false);
                    ((DramaDetailPresenter) presenter).loadData();
                } else {
                    ToastUtils.show(getSafeActivity(), getResources().getString(R.string.ttdp_str_no_network_tip));
                }
            }
        });

        // The adapter shares mode, request id, scene and params with the presenter; its callback
        // hands lock decisions, playback events and paging state back to this fragment.
        adapter = new DramaDetailAdapter(getContext(), drama, null);
        adapter.setMode(mode);
        adapter.setRequestId(requestId);
        adapter.setScene(sceneName);
        adapter.setParams(detailParams);
        adapter.setChannel("");
        adapter.setCallback(new DramaDetailAdapter.Callback() {
            @Override
            public void onFirstFrame() {
                // The first rendered frame is the point where the loading layout is hidden and the
                // adaptation tip may appear.
                dataLoaded = true;
                loadingLayout.setVisibility(View.INVISIBLE);
                // The tip needs both script author and name and is shown once; it hides itself
                // after 10,000 ms and only then marks itself as shown.
                if (!TextUtils.isEmpty(drama.scriptAuthor)
                        && !TextUtils.isEmpty(drama.scriptName)
                        && !scriptTipShown) {
                    scriptTips.setVisibility(View.VISIBLE);
                    scriptTips.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scriptTips.setVisibility(View.GONE);
                            scriptTipShown = true;
                        }
                    }, 10 * 1000);
                }
            }

            @Override
            public void onStatusUpdate(VideoStatus dramaStatus) {
                try {
                    if (dramaStatus == null || adapter == null) {
                        return;
                    }
                    // 通知 vid 相同的列表项
                    int childCount = adapter.getCount();
                    for (int i = 0; i < childCount; i++) {
                        Object item = adapter.getItemData(i);
                        if (!(item instanceof DramaVideoItem)) {
                            continue;
                        }
                        DramaVideoItem pageItem = (DramaVideoItem) item;
                        if (pageItem.getVideo() == null) {
                            continue;
                        }
                        if (!TextUtils.isEmpty(dramaStatus.getVid()) && dramaStatus.getVid().equals(pageItem.getVideo().getVid())) {
                            pageItem.updateStatus(dramaStatus);
                            return;
                        }
                    }
                } catch (Throwable ignored) {
                }
            }

            @Override
            public void onPlayComplete(boolean autoTriggered) {
                findDramaItem(currentIndex);
                // Auto-advance depends on a global setting and is suppressed while the episode
                // menu is open.
                if (SettingsManager.getInstance().isAutoPlayNext()) {
                    if (dramaMenu == null || !dramaMenu.isShowing()) {
                        if (pager != null) {
                            pager.scrollToNext(true);
                        }
                    }
                }
            }

            @Override
            public int getCurrentPosition() {
                return currentIndex;
            }

            @Override
            public void onPlayStart(Object data) {
                // In common mode each started episode is saved as watch history through a
                // DramaItem built from the fragment's drama, with current set to that episode's
                // number.
                if ("common".equals(mode)) {
                    if (data instanceof DramaVideoItem) {
                        int index = ((DramaVideoItem) data).getIndex();
                        DramaItem drama = DramaItem.from(DramaDetailDrawFragment.this.drama);
                        drama.current = index;
                        DramaRecordManager.getInstance().saveHistory(drama);
                    }
                }

                // Everything below runs only for the first playback, then clears pageStartTime and
                // sets initialized.
                if (initialized) {
                    return;
                }
                if (pager.getCurrentItem() == 0 && pageStartTime > 0) {
                    long duration = System.currentTimeMillis() - pageStartTime;
                    long startAt = pageStartTime;
                }
                pageStartTime = -1;
                initialized = true;
            }

            @Override
            public void onEpisodeClick(View view, DramaVideoItem item) {
                showDramaMenu();
            }

            @Override
            public boolean isLocked(DramaVideoItem item) {
                // In common mode an episode is locked when its number exceeds the unlock
                // threshold; in specific mode the host's isNeedBlock decides, and a missing
                // listener means unlocked.
                int index = item.getIndex();
                if ("common".equals(mode)) {
                    return shouldUnlock(index);
                } else if ("specific".equals(mode)) {
                    IDPDramaListener listener = detailParams.mListener;
                    if (listener == null) {
                        return false;
                    }
                    Map<String, Object> extraParams = DramaVideoHolder.buildExtraParams(item, drama);
                    return listener.isNeedBlock(drama, index, extraParams);
                }
                return false;
            }

            @Override
            public void onLockedShow(DramaVideoItem item) {
                if ("common".equals(mode)) {
                    int index = item.getIndex();
                    // When the user picked an episode from the menu in the next unlock step,
                    // refresh set pendingIndex to the landing page, so the ad is shown directly
                    // instead of the dialog; if it is not loaded yet, waitingAd makes the bus
                    // listener show it on arrival.
                    if (pendingIndex == currentIndex && pendingUnlock) {
                        pendingUnlock = false;
                        LoadedAd ad = AdManager.getInstance().getAd(adRequest);
                        if (ad != null) {
                            showAd(ad);
                        } else {
                            waitingAd = true;
                        }
                    } else if (shouldUnlock(index)) {
                        showUnlockDialog();
                    }
                } else {
                    // In specific mode the host shows its own ad; when it reports the reward,
                    // refreshCurrentItem tells the current holder to unlock.
                    if (detailParams.mListener != null) {
                        Map<String, Object> extraParams = DramaVideoHolder.buildExtraParams(item, drama);
                        detailParams.mListener.showAdIfNeeded(drama, new IDPDramaListener.Callback() {
                            @Override
                            public void onDramaRewardArrived() {
                                refreshCurrentItem();
                            }
                        }, extraParams);
                    }
                }
            }

            @Override
            public int getFreeSet() {
                return pageSize;
            }

            @Override
            public int getLockSet() {
                return pageStep;
            }

            @Override
            public boolean isUnlockPending() {
                // True only while the page the last refresh landed on is still selected, since
                // onPageSelected clears pendingIndex once the user moves away.
                return pendingIndex == currentIndex;
            }
        });
        // The observer toggles the loading layout as the item count goes between zero and
        // non-zero.
        adapter.registerDataSetObserver(adapterObserver);
        pager = (VerticalViewPager) findView(R.id.ttdp_drama_pager);
        // With an offscreen limit of 1 only neighbouring pages stay attached, which bounds what
        // collectPageItems and findDramaItem can see.
        pager.setNeedResetCurItem(true);
        pager.setAdapter(adapter);
        pager.setOffscreenPageLimit(1);
        // Fling and scroll thresholds come from remote settings rather than defaults.
        pager.setMinFlingDistance(SettingsManager.getInstance().getMinFlingDistance());
        pager.setMinFlingVelocity(SettingsManager.getInstance().getMinFlingVelocity());
        pager.setMinScrollDistance((float) SettingsManager.getInstance().getMinScrollDistance());
        pager.setCanScroll(true);

        scriptTips = (TextView) findView(R.id.ttdp_script_tips);
        // Without both script name and author the tip view is removed from layout entirely.
        if (TextUtils.isEmpty(drama.scriptAuthor) || TextUtils.isEmpty(drama.scriptName)) {
            scriptTips.setVisibility(View.GONE);
        } else {
            String tips = String.format("改编自番茄小说《%s》\n（作者：%s）", drama.scriptName, drama.scriptAuthor);
            scriptTips.setText(tips);
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) scriptTips.getLayoutParams();
        // Only a positive host margin overrides the layout's own top margin; the value is given in
        // dp and converted to pixels.
        if (detailParams.mScriptTipsTopMargin > 0) {
            layoutParams.topMargin = UIUtils.dp2px(detailParams.mScriptTipsTopMargin);
        }

        titleLayout = findView(R.id.ttdp_drama_detail_title_layout);
        // In common mode the title bar is pushed below the status bar plus 16dp.
        if ("common".equals(mode)) {
            ViewGroup.MarginLayoutParams titleParams = (ViewGroup.MarginLayoutParams) titleLayout.getLayoutParams();
            titleParams.topMargin = UIUtils.dp2px(16.0F) + StatusBarUtils.getStatusBarHeight((Context) getSafeActivity());
            titleLayout.setLayoutParams(titleParams);
        }
        episodeTitle = (TextView) findView(R.id.ttdp_drama_detail_title);
        closeView = findView(R.id.ttdp_drama_detail_close);
        // The host can hide the close button.
        if (detailParams.mIsHideClose) {
            closeView.setVisibility(View.GONE);
        } else {
            closeView.setVisibility(View.VISIBLE);
        }
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A host close listener replaces the default finish(); either way onDPClose is
                // then reported, and exceptions thrown by host callbacks are logged instead of
                // propagated.
                if (detailParams.mCloseListener != null) {
                    try {
                        detailParams.mCloseListener.onClick(v);
                    } catch (Throwable throwable) {
                        LG.e("DPDrawFragment", "error occurred: IDPDramaListener.mCloseListener.onClick()", throwable);
                    }
                } else {
                    if (DramaDetailDrawFragment.this.getSafeActivity() != null) {
                        DramaDetailDrawFragment.this.getSafeActivity().finish();
                    }
                }
                if (detailParams != null && detailParams.mListener != null) {
                    try {
                        detailParams.mListener.onDPClose();
                    } catch (Throwable throwable) {
                        LG.e("DPDrawFragment", "error occurred: IDPDramaListener.onDPClose()", throwable);
                    }
                }
            }
        });

        pager.addPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Starts at -1, so the first selection always counts as moving forward for preloading.
            private boolean firstPage = true;
            private int lastPosition = -1;

            @Override
            public void onPageSelected(int position) {
                if (tracker != null) {
                    tracker.onPageChange(requestId);
                }

                // 当前的第几集
                DrawItemHolder<?> item = findDramaItem(position);
                if (item != null) {
                    Object data = item.getData();
                    if (data instanceof DramaVideoItem) {
                        int current = ((DramaVideoItem) data).getIndex();
                        episodeTitle.setText(String.format("第%d集", current));
                    }
                }

                // Moving to any page other than the refresh's landing page drops the
                // pending-unlock marker, so isUnlockPending turns false.
                if (pendingIndex != position) {
                    pendingIndex = -1;
                }
                onPageChanged(position);

                // 接近末尾时加载更多
                if (position >= adapter.getCount() - 2) {
                    ((DramaDetailPresenter) presenter).loadMore();
                }

                // 按滑动方向预加载下一个或上一个视频，避免滑动视频时才开始加载出现卡顿
                int nextPosition = -1;
                // Direction comes from the previous position: moving from 3 to 4 preloads 5,
                // moving from 5 to 4 preloads 3, and an unchanged position preloads nothing.
                if (position > lastPosition) {
                    nextPosition = position + 1;
                } else if (position < lastPosition) {
                    nextPosition = position - 1;
                }
                // The bounds check keeps the neighbour inside 0..count-1, so no preload runs at
                // either end of the list.
                if (nextPosition > -1 && nextPosition < adapter.getCount()) {
                    Object nextItemData = adapter.getItemData(nextPosition);
                    if (nextItemData instanceof DramaVideoItem) {
                        DramaVideoItem nextItem = (DramaVideoItem) nextItemData;
                        // 预加载 800kb
                        VideoPreloader.preload(nextItem.getVideo(), 800 * 1024L, null);
                    }
                }

                lastPosition = position;

                // Host page-change notifications get an empty map unless the page holds a
                // DramaVideoItem; host exceptions are logged and swallowed.
                if (detailParams != null && detailParams.mListener != null) {
                    try {
                        Map<String, Object> extraMap = new HashMap<>();
                        Object data = adapter.getItemData(position);
                        if (data instanceof DramaVideoItem) {
                            extraMap = DramaVideoHolder.buildExtraParams((DramaVideoItem) data, drama);
                        }

                        detailParams.mListener.onDPPageChange(position, extraMap);
                        LG.d("DPDrawFragment", "onDPPageChange: " + position + ", map = " + extraMap.toString());
                    } catch (Throwable throwable) {
                        LG.e("DPDrawFragment", "error occurred: IDPDramaListener.onDPPageChange()", throwable);
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Scroll-sensitive loading is paused while the pager drags or settles and resumed
                // only when it becomes idle.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    ScrollLoadController.resume(getContext());
                } else {
                    ScrollLoadController.pause(getContext());
                }
            }
        });
    }

    /**
     * Assigned in initViews and hidden by the first-frame runnable after its display time.
     */
    private TextView scriptTips;

    /**
     * Opens the episode picker in common mode only, and at most one at a time.
     */
    private void showDramaMenu() {
        // specific 模式不展示选集列表
        if ("specific".equals(mode)) {
            return;
        }
        // 列表对话框
        if (dramaMenu != null && dramaMenu.isShowing()) {
            return;
        }
        dramaMenu = new DramaMenuDialog(getSafeActivity());
        dramaMenu.setDrama(drama);
        // 选中当前的集数
        Object data = getCurrentItemData();
        if (data instanceof DramaVideoItem) {
            dramaMenu.setCurrentIndex(((DramaVideoItem) data).getIndex());
        }
        dramaMenu.setListener(new DramaMenuDialog.Listener() {
            @Override
            public void onSelect(int index) {
                // Picking the current episode does nothing.
                if (index == getCurrentDramaIndex()) {
                    return;
                }
                // With threshold 10 and step 2, picks 11 or 12 are within the next step, so they
                // load normally and pendingUnlock makes the locked page show the ad at once; a
                // pick of 15 lands on episode 11, capped at total, and sets jumpedToLatest.
                if (index > getUnlockThreshold() && index <= getUnlockThreshold() + pageStep) {
                    pendingUnlock = true;
                } else if (index > getUnlockThreshold() + pageStep) {
                    // 超出本次可解锁范围，跳到第一个锁定集
                    int total = drama.total;
                    index = Math.min(getUnlockThreshold() + 1, total);
                    jumpedToLatest = true;
                }
                // Clearing the adapter then reloading through the presenter rebuilds the list
                // around the chosen episode; onDataLoaded uses targetIndex to select it.
                adapter.clearData();
                targetIndex = index;
                ((DramaDetailPresenter) presenter).setTargetIndex(index);
                ((DramaDetailPresenter) presenter).loadData();
            }

            @Override
            public boolean isLocked(DramaMenuDialog.Episode item) {
                // The menu marks episodes with the same rule the pages use, so both agree on what
                // is locked.
                return shouldUnlock(item.index);
            }
        });
        dramaMenu.show();
    }

    /**
     * Offers unlocking by ad or quitting; the dialog is told the step size and whether the user
     * was redirected from a farther pick.
     */
    private void showUnlockDialog() {
        if (unlockDialog != null && unlockDialog.isShowing()) {
            return;
        }
        unlockDialog = new DramaUnlockDialog(getSafeActivity(), pageStep, jumpedToLatest);
        unlockDialog.setListener(new DramaUnlockDialog.Listener() {
            @Override
            public void onUnlock() {
                // 解锁
                LoadedAd ad = AdManager.getInstance().getAd(adRequest);
                if (ad != null) {
                    showAd(ad);
                } else {
                    waitingAd = true;
                }
            }

            @Override
            public void onQuit() {
                // Quitting finishes the host activity when one is still attached.
                Activity act = getSafeActivity();
                if (act != null) {
                    act.finish();
                }
            }
        });
        unlockDialog.show();
    }

    /**
     * 显示广告
     */
    private void showAd(LoadedAd ad) {
        // 广告透传
        Map extras = ad.getExtras();
        //通过广告机制展示广告
        ad.setRewardListener(new LoadedAd.RewardAdListener() {
            @Override
            public void onRewardVerify(boolean isRewardValid, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                // An invalid reward changes nothing; a valid one advances the stored unlock index
                // by one step from the current threshold, for example 10 + 2 = 12, so the next
                // threshold read returns 12.
                if (isRewardValid) {
                    // 回调短剧解锁
                    DramaItem drama = DramaRecordManager.getInstance().getDrama(dramaId);
                    if (drama == null) {
                        drama = DramaItem.from(DramaDetailDrawFragment.this.drama);
                    }
                    // 更新解锁下标
                    drama.unlockIndex = getUnlockThreshold() + pageStep;
                    // 保存解锁进度
                    DramaRecordManager.getInstance().saveUnlock(drama);
                    // 解锁当前集
                    refreshCurrentItem();
                    // 关闭弹窗
                    if (unlockDialog != null) {
                        unlockDialog.dismiss();
                    }
                }
            }

            @Override
            public void onAdClose() {

            }

            @Override
            public void onVideoError(int videoWidth, int videWight) {

            }

            @Override
            public void onProgressUpdate(long videoPosition, long duration) {

            }

            @Override
            public void onSkippedVideo() {

            }

            @Override
            public void onVideoCached() {

            }

            /**
             * 广告展示回调
             */
            @Override
            public void onAdShow(LoadedAd shownAd) {
                // Each ad callback below repeats one pattern: build a map of common log params
                // plus the ad's extras, then forward it to the IDPAdListener registered for this
                // request's hash key; a missing map, request or listener skips the report.
                if (AdManager.getInstance().listenerMap == null || adRequest == null) {
                    return;
                }
                Map<String, Object> map = new HashMap<>();
                AdLogParams.fillCommon(map, adRequest, ad, null);
                if (extras != null) {
                    map.putAll(extras);
                }
                IDPAdListener listener = AdManager.getInstance().listenerMap.get(adRequest.getHashKey());
                if (listener != null) {
                    listener.onDPAdShow(map);
                }
            }

            /**
             * 广告点击回调
             */
            @Override
            public void onAdClicked(View view, LoadedAd clickedAd) {
                if (AdManager.getInstance().listenerMap == null || adRequest == null) {
                    return;
                }
                Map<String, Object> map = new HashMap<>();
                AdLogParams.fillCommon(map, adRequest, ad, null);
                if (extras != null) {
                    map.putAll(extras);
                }
                IDPAdListener listener = AdManager.getInstance().listenerMap.get(adRequest.getHashKey());
                if (listener != null) {
                    listener.onDPAdClicked(map);
                }
            }

            /**
             * 广告点击回调
             */
            @Override
            public void onAdCreativeClicked(View view, LoadedAd clickedAd) {
                // Creative clicks are reported to the host as ordinary ad clicks.
                if (AdManager.getInstance().listenerMap == null || adRequest == null) {
                    return;
                }
                Map<String, Object> map = new HashMap<>();
                AdLogParams.fillCommon(map, adRequest, ad, null);
                if (extras != null) {
                    map.putAll(extras);
                }
                IDPAdListener listener = AdManager.getInstance().listenerMap.get(adRequest.getHashKey());
                if (listener != null) {
                    listener.onDPAdClicked(map);
                }
            }

            /**
             * view广告播放
             */
            @Override
            public void onVideoStart() {
                if (AdManager.getInstance().listenerMap == null || adRequest == null) {
                    return;
                }
                Map<String, Object> map = new HashMap<>();
                AdLogParams.fillCommon(map, adRequest, ad, null);
                // Video callbacks also append media params taken from the ad's media extra before
                // the extras are merged.
                AdLogParams.appendMediaParams(ad.getMediaExtra(), map);
                if (extras != null) {
                    map.putAll(extras);
                }
                IDPAdListener listener = AdManager.getInstance().listenerMap.get(adRequest.getHashKey());
                if (listener != null) {
                    listener.onDPAdPlayStart(map);
                }
            }

            /**
             * view广告暂停
             */
            @Override
            public void onVideoPause(long current, long duration) {
                if (AdManager.getInstance().listenerMap == null || adRequest == null) {
                    return;
                }
                Map<String, Object> map = new HashMap<>();
                AdLogParams.fillCommon(map, adRequest, ad, null);
                AdLogParams.appendMediaParams(ad.getMediaExtra(), map);
                if (extras != null) {
                    map.putAll(extras);
                }
                IDPAdListener listener = AdManager.getInstance().listenerMap.get(adRequest.getHashKey());
                if (listener != null) {
                    listener.onDPAdPlayPause(map);
                }
            }

            @Override
            public void onVideoResume() {
                if (AdManager.getInstance().listenerMap == null || adRequest == null) {
                    return;
                }
                Map<String, Object> map = new HashMap<>();
                AdLogParams.fillCommon(map, adRequest, ad, null);
                AdLogParams.appendMediaParams(ad.getMediaExtra(), map);
                if (extras != null) {
                    map.putAll(extras);
                }
                IDPAdListener listener = AdManager.getInstance().listenerMap.get(adRequest.getHashKey());
                if (listener != null) {
                    listener.onDPAdPlayContinue(map);
                }
            }

            /**
             * view广告播放结束
             */
            @Override
            public void onVideoComplete(long current) {
                if (AdManager.getInstance().listenerMap == null || adRequest == null) {
                    return;
                }
                Map<String, Object> map = new HashMap<>();
                AdLogParams.fillCommon(map, adRequest, ad, null);
                AdLogParams.appendMediaParams(ad.getMediaExtra(), map);
                if (extras != null) {
                    map.putAll(extras);
                }
                IDPAdListener listener = AdManager.getInstance().listenerMap.get(adRequest.getHashKey());
                if (listener != null) {
                    listener.onDPAdPlayComplete(map);
                }
            }
        });

        // The unlock flags are cleared right after showing, so the next locked page asks through
        // the dialog again unless a new menu pick sets pendingUnlock.
        ad.show(getContext());
        jumpedToLatest = false;
        pendingUnlock = false;
    }

    /**
     * Stores full physical pixel size in the static fields; without an activity it falls back to
     * the application context's screen size.
     */
    private void updateScreenSize() {
        if (getSafeActivity() == null) {
            screenWidth = UIUtils.getScreenWidth(InnerManager.getContext());
            screenHeight = UIUtils.getScreenHeight(InnerManager.getContext());
            return;
        }
        Display display = getSafeActivity().getWindowManager().getDefaultDisplay();
        int screenWidth, screenHeight;
        // From API 17 the real metrics are used; older versions try the hidden raw size methods by
        // reflection and fall back to the plain display size if that fails.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DisplayMetrics metrics = new DisplayMetrics();
            display.getRealMetrics(metrics);
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;
        } else {
            try {
                Method mGetRawH = Display.class.getMethod("getRawHeight");
                Method mGetRawW = Display.class.getMethod("getRawWidth");
                screenWidth = (Integer) mGetRawW.invoke(display);
                screenHeight = (Integer) mGetRawH.invoke(display);
            } catch (Exception e) {
                screenWidth = display.getWidth();
                screenHeight = display.getHeight();
            }
        }
        // Static fields are written only after the local values are fully computed, so readers
        // never see a half-updated pair.
        DramaDetailDrawFragment.screenHeight = screenHeight;
        DramaDetailDrawFragment.screenWidth = screenWidth;
    }

    /**
     * Makes the given position current and hands its attached holder to the adapter; on first
     * entry, page 0 is left for onUserVisible so nothing starts before the page is visible.
     */
    private void onPageChanged(int position) {
        // 首次进入且页面尚不可见时，不处理第 0 页
        if (position == 0 && !resumed && firstLoad) {
            return;
        }
        currentIndex = position;
        DrawItemHolder<?> drama = findDramaItem(currentIndex);
        if (drama != null && adapter != null) {
            adapter.setCurrentHolder(currentIndex, drama);
        }
        firstLoad = false;
    }

    /**
     * Returns null when no attached page holder carries that position, so every caller must handle
     * a missing holder.
     */
    private DrawItemHolder<?> findDramaItem(int index) {
        List<DrawItemHolder<?>> views = collectPageItems();
        for (int i = 0; i < views.size(); i++) {
            DrawItemHolder<?> drama = views.get(i);
            if (index == drama.getPosition()) {
                return drama;
            }
        }
        return null;
    }

    /**
     * Only views currently attached to the pager whose tag is a DrawItemHolder are collected;
     * detached pages are absent.
     */
    private List<DrawItemHolder<?>> collectPageItems() {
        List<DrawItemHolder<?>> pages = new ArrayList<>();
        int childCount = pager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = pager.getChildAt(i);
            if (childAt.getTag() instanceof DrawItemHolder) {
                pages.add((DrawItemHolder<?>) childAt.getTag());
            }
        }
        return pages;
    }

    @Override
    protected void loadData() {
        // Registers the scene listener, starts the first presenter load and runs the network check
        // once, passing the current network type as both arguments.
        super.loadData();
        DPBus.getInstance().register(unlockEventListener);
        int type = NetworkUtils.getNetworkType(getContext());
        ((DramaDetailPresenter) presenter).loadData();
        receiverListener.onSizeChanged(type, type);
    }

    @Override
    protected void onUserVisible() {
        // On the first visible moment, page 0 is selected explicitly because onPageChanged skipped
        // it earlier; on later returns the adapter resumes and replays any reward that arrived
        // while hidden.
        super.onUserVisible();
        resumed = true;
        DPGlobalReceiver.addListener(receiverListener);
        if (firstLoad) {
            firstLoad = false;
            if (pager != null && pager.getCurrentItem() == 0) {
                onPageChanged(0);
            }
        } else {
            if (adapter != null) {
                adapter.resume(pendingNotify);
                pendingNotify = false;
            }
        }

        if (tracker != null) {
            tracker.onShow(requestId);
        }

        startTime = System.currentTimeMillis();
        // Starts the timer that onPlayStart reads and clears on the first playback.
        pageStartTime = System.currentTimeMillis();
    }

    @Override
    protected void onUserInvisible() {
        // Stops network callbacks, pauses playback in the adapter and closes the stats visit,
        // mirroring onUserVisible.
        super.onUserInvisible();
        if (sceneName != null) {
            if (startTime > 0) {
                startTime = -1;
            }
        }
        resumed = false;
        DPGlobalReceiver.removeListener(receiverListener);
        if (adapter != null) {
            adapter.pause();
            LG.i("DPDrawFragment", "DPDrawFragment onUserInvisible");
        }
        if (tracker != null) {
            tracker.onHide();
        }
    }

    /**
     * Codes -4 and -1 take the network-error branch; otherwise a refresh replaces the list and a
     * non-refresh load adds to one end.
     */
    @Override
    public void onDataLoaded(int code, boolean refresh, boolean hasMore, List list) {
        if (code == -4 || code == -1) {
            ToastUtils.show(getSafeActivity(), getResources().getString(R.string.ttdp_str_network_error_retry));
            if (refresh) {
                errorView.show(true);
                // A failed refresh drops pendingUnlock because the page it was meant for never
                // loaded.
                pendingUnlock = false;
            }
            jumpedToLatest = false;
        } else {
            if (refresh) {
                // Any other non-zero code on refresh shows the error view and leaves the list and
                // refresh controls unchanged.
                if (code != 0) {
                    errorView.show(true);
                    return;
                }
                if (list == null || list.isEmpty()) {
                    errorView.show(true);
                    adapter.clearData();
                    return;
                }
                // Finds the page holding targetIndex: with target 5 and a list holding episodes 3
                // to 12 it selects position 2, and with no match it stays at 0.
                int index = 0;
                for (Object dramaItem : list) {
                    if ((dramaItem instanceof DramaVideoItem)) {
                        int drama = ((DramaVideoItem) dramaItem).getIndex();
                        if (targetIndex == drama) {
                            index = list.indexOf(dramaItem);
                            break;
                        }
                    }
                }
                // The default item is set before the data so the pager opens on the target page
                // instead of jumping from page 0.
                pager.setDefaultCurrentItem(index);
                adapter.setData(list);
                // Marks the landing page so onLockedShow can show the ad directly if pendingUnlock
                // was set by the menu.
                pendingIndex = index;
            } else {
                jumpedToLatest = false;
                // Here hasMore picks the direction: true appends later episodes and stops the
                // load-more spinner, false inserts earlier episodes at the front and stops the
                // pull-to-refresh spinner.
                if (hasMore) {
                    adapter.appendData(list);
                    refreshLayout.setLoading(false);
                } else {
                    adapter.insertData(0, list);
                    refreshLayout.setRefreshing(false);
                }
            }
            // Each pull direction stays enabled only while the presenter reports more data that
            // way.
            refreshLayout.setRefreshEnable(((DramaDetailPresenter) presenter).hasPrevious());
            refreshLayout.setLoadEnable(((DramaDetailPresenter) presenter).hasMore());
        }
    }

    @Override
    public void showLoadMore(boolean loadMore) {
        if (refreshLayout != null) {
            refreshLayout.setLoading(loadMore);
        }
    }

    @Override
    public void showRefresh(boolean refresh) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(refresh);
        }
    }

    private void showDrawToast(String content) {
        String str = content;
        // Shows the message in the draw-style toast layout rather than the default toast.
        ToastUtils.showCustom(getSafeActivity(), View.inflate(getSafeActivity(), R.layout.ttdp_view_toast_draw, null), str);
    }

    @Override
    public void onDetach() {
        // Cleanup order: pending handler messages, both bus listeners, adapter players, dialogs,
        // network listener, adapter observer, stats session and loading layout.
        super.onDetach();
        handler.removeCallbacksAndMessages(null);
        DPBus.getInstance().unregister(unlockEventListener);
        DPBus.getInstance().unregister(eventListener);
        if (adapter != null) {
            adapter.release(pager);
        }
        if (dramaMenu != null) {
            if (dramaMenu.isShowing()) {
                dramaMenu.dismiss();
            }
            dramaMenu = null;
        }
        // unlockDialog is cleared only when it was showing at detach.
        if (unlockDialog != null && unlockDialog.isShowing()) {
            unlockDialog.dismiss();
            unlockDialog = null;
        }
        DPGlobalReceiver.removeListener(receiverListener);
        if (adapter != null) {
            try {
                adapter.unregisterDataSetObserver(adapterObserver);
            } catch (Throwable throwable) {

            }
        }
        if (tracker != null) {
            tracker.onHide();
        }
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void destroy() {
        // Clears ad state using the same params hashCode that initAdRequest used as the trace id.
        super.destroy();
        // 清理广告监听
        if (detailParams != null) {
            int traceId = detailParams.hashCode();
            AdManager.getInstance().clear(traceId);
        }
    }

    /**
     * Specific mode returns the caller's default; common mode uses the remote page size, 20 when
     * that is zero or less, plus 16 when preloading is available and not limited, for example 20 +
     * 16 = 36.
     */
    public static int getPreloadCount(String mode, int def) {
        int preloadPageCount = def;
        if (!"specific".equals(mode)) {
            preloadPageCount = SettingsManager.getInstance().getDramaPageSize() <= 0 ? 20 : SettingsManager.getInstance().getDramaPageSize();
            // 加上预加载资源数量
            if (PreloadUtils.isPreloadAvailable() && (!PreloadUtils.isPreloadLimited())) {
                preloadPageCount += 16;
            }
        }
        return preloadPageCount;
    }

    private final SizeObserver receiverListener = new SizeObserver() {
        @Override
        public void onSizeChanged(int nw, int netType) {
            if (!NetworkUtils.isActive(getContext())) {
                // Offline with a non-zero nw hides the error view; with nw zero it shows the error
                // only if nothing is loaded yet, so existing pages stay visible.
                if (nw != 0) {
                    errorView.show(false);
                } else {
                    if (adapter != null && adapter.getCount() <= 0) {
                        errorView.show(true);
                    }
                }
                // The no-network toast is sent 2000 ms later and cancelled below if the network
                // returns first.
                handler.sendEmptyMessageDelayed(0x65, 2000);
                return;
            }
            handler.removeMessages(0x65);
            errorView.show(false);
            // Any online type other than 1 shows the no-wifi tip string.
            if (netType != 1) {
                showDrawToast(getResources().getString(R.string.ttdp_str_no_wifi_tip));
            }
        }
    };

    private final DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Skips updates once the fragment has no activity or the activity is finishing, so
            // views of a closing page are not touched.
            if (adapter == null || getSafeActivity() == null) {
                return;
            }
            if (getSafeActivity().isFinishing()) {
                return;
            }
            int count = adapter.getCount();
            if (count > 0) {
                loadingLayout.setVisibility(View.INVISIBLE);
            } else {
                loadingLayout.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Returns the adapter item at the selected pager position, or null before the adapter exists.
     */
    Object getCurrentItemData() {
        if (adapter != null) {
            return adapter.getItemData(currentIndex);
        }
        return null;
    }

    @Override
    public void handleMessage(Message msg) {
        // 提示无网络连接
        if (msg.what == 0x65) {
            // Only the delayed message scheduled by the network observer is handled here.
            ToastUtils.showWithType(getSafeActivity(), getResources().getString(R.string.ttdp_str_network_error), DPToastType.NETWORK_ERROR);
        }
    }

    @Override
    public boolean setCurrentPage(int page) {
        if (adapter == null) {
            return false;
        }
        // Out-of-range pages are refused with false rather than clamped.
        if (page >= 0 && page < adapter.getCount()) {
            pager.setCurrentItem(page);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void seekTo(int position, long offset) {
        super.seekTo(position, offset);
        // Seeking applies only to the currently selected page and only when its attached holder is
        // a video holder.
        if (position != currentIndex) {
            return;
        }
        DrawItemHolder<?> item = findDramaItem(currentIndex);
        if (item instanceof DramaVideoHolder) {
            ((DramaVideoHolder) item).seekTo(offset);
        }
    }

    public void refreshCurrentItem() {
        // When hidden, the reward is recorded in pendingNotify and replayed by onUserVisible
        // through adapter.resume.
        if (resumed) {
            DrawItemHolder<?> currentItem = findDramaItem(currentIndex);
            if (currentItem instanceof DramaVideoHolder) {
                ((DramaVideoHolder) currentItem).onRewardArrived();
            }
        } else {
            pendingNotify = true;
        }
    }

    @Override
    public int getCurrentDramaIndex() {
        // Reads the one-based episode number from the attached holder, falling back to the base
        // class value when that holder is not a video page.
        DrawItemHolder<?> currentItem = findDramaItem(currentIndex);
        if (currentItem instanceof DramaVideoHolder) {
            return ((DramaVideoHolder) currentItem).getVideoItem().getIndex();
        }
        return super.getCurrentDramaIndex();
    }

    @Override
    public void setCurrentDramaIndex(int index) {
        super.setCurrentDramaIndex(index);
        if (adapter == null) {
            return;
        }
        // Ignores episode numbers outside 1..total and the episode already showing; otherwise
        // reloads around the new episode like a menu pick, but without unlock handling.
        if (index < 1 || index > drama.total) {
            return;
        }
        if (index == getCurrentDramaIndex()) {
            return;
        }
        adapter.clearData();
        targetIndex = index;
        ((DramaDetailPresenter) presenter).setTargetIndex(index);
        ((DramaDetailPresenter) presenter).loadData();
    }

    private final BusListener unlockEventListener = new BusListener() {
        @Override
        public void onBusEvent(BusEvent event) {
            // A RefreshSceneEvent restores the default scene on every consumer through resetScene.
            if (event instanceof RefreshSceneEvent) {
                resetScene();
            }
        }
    };

    /**
     * 是否锁定，true 表示锁定，false 表示可看
     */
    public boolean shouldUnlock(int index) {
        // Despite the name, returns true when the episode is locked: with threshold 10, episode 11
        // is locked and episode 10 is not.
        return index > getUnlockThreshold();
    }

    /**
     * 获取当前可以看到的集数上界
     * <p>
     * 可看集数 1~unlockThreshold
     *
     * @return 集数上界
     */
    private int getUnlockThreshold() {
        // Takes the saved unlock index but never less than pageSize, then rounds any excess up to
        // whole steps: with 10 free and step 2, a saved 13 gives (13-10)%2 = 1, so 13 - 1 + 2 =
        // 14; a saved 12 stays 12 and a saved 0 becomes 10.
        int threshold = DramaRecordManager.getInstance().getUnlockIndex(drama.id);
        threshold = Math.max(threshold, pageSize);
        if (threshold > pageSize && pageStep > 0) {
            int offset = (threshold - pageSize) % pageStep;
            if (offset != 0) {
                threshold = threshold - offset + pageStep;
            }
        }
        return threshold;
    }

    /**
     * Set by refreshCurrentItem while hidden and consumed once by onUserVisible.
     */
    private boolean pendingNotify = false;
    /**
     * Set on each visible moment and reset to -1 after the first playback, so it is positive only
     * while that first start is pending.
     */
    private long pageStartTime = -1;
}
