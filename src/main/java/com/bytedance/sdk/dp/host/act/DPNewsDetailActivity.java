/*
 * Shows one news article or video in a swipe-dismissable activity, taking its parameters from a
 * static field that start fills before launch. onCreate either builds the content at once or, when
 * the params need a detail fetch, shows a close button and lets DetailRequester call back
 * onDetailLoaded to build it later. Lifecycle changes go to the host's page-state listener and to
 * LuckTimerManager. An event-bus listener is registered in onCreate and unregistered in finish or
 * onDestroy. The more menu offers reporting, privacy settings and copying a shortened share link.
 */
package com.bytedance.sdk.dp.host.act;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bytedance.sdk.dp.DPLuck;
import com.bytedance.sdk.dp.DPPageState;
import com.bytedance.sdk.dp.DPSdkConfig;
import com.bytedance.sdk.dp.DPSecondaryPageType;
import com.bytedance.sdk.dp.IDPWidget;
import com.bytedance.sdk.dp.core.DevInfo;
import com.bytedance.sdk.dp.core.LuckInfo;
import com.bytedance.sdk.dp.dpsdk_live.R;
import com.bytedance.sdk.dp.host.DpHelper;
import com.bytedance.sdk.dp.host.core.base.BaseWidget;
import com.bytedance.sdk.dp.host.core.bunewsdetail.DPNewsStatusView;
import com.bytedance.sdk.dp.host.core.bunewsdetail.NewsDetailParams;
import com.bytedance.sdk.dp.host.core.bunewsdetail.NewsTextDetailWidget;
import com.bytedance.sdk.dp.host.core.bunewsdetail.NewsVideoDetailWidget;
import com.bytedance.sdk.dp.host.core.privacy.DPPrivacySettingActivity;
import com.bytedance.sdk.dp.host.core.view.swipe.DPSwipeBackLayout;
import com.bytedance.sdk.dp.proguard.activity.ActivityReceiver;
import com.bytedance.sdk.dp.proguard.api.ShortLinkApi;
import com.bytedance.sdk.dp.proguard.bus.BusEvent;
import com.bytedance.sdk.dp.proguard.bus.BusListener;
import com.bytedance.sdk.dp.proguard.bus.EventBus;
import com.bytedance.sdk.dp.proguard.detail.DetailRequester;
import com.bytedance.sdk.dp.proguard.events.ActivityEvent;
import com.bytedance.sdk.dp.proguard.events.PageExitEvent;
import com.bytedance.sdk.dp.proguard.feed.FeedItem;
import com.bytedance.sdk.dp.proguard.log.LogBuilder;
import com.bytedance.sdk.dp.proguard.luck.LuckTimerManager;
import com.bytedance.sdk.dp.proguard.menu.MoreMenuDialog;
import com.bytedance.sdk.dp.proguard.menu.MoreMenuFactory;
import com.bytedance.sdk.dp.proguard.model.ShortLinkResponse;
import com.bytedance.sdk.dp.proguard.net.NetCallback;
import com.bytedance.sdk.dp.proguard.report.ReportParams;
import com.bytedance.sdk.dp.proguard.settings.SettingsManager;
import com.bytedance.sdk.dp.proguard.common.ToastUtils;
import com.bytedance.sdk.dp.utils.ClipboardUtils;
import com.bytedance.sdk.dp.utils.InnerManager;
import com.bytedance.sdk.dp.utils.LG;
import com.bytedance.sdk.dp.utils.StatusBarUtils;
import com.bytedance.sdk.dp.utils.ViewUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DPNewsDetailActivity
    extends BaseActivity implements DetailRequester.Callback {
    /**
     * Hand-off slot between start and onCreate; onCreate reads it once and clears it, so only the
     * most recent start before creation is seen.
     */
    private static NewsDetailParams sDetailParams;

    private NewsDetailParams mDetailParams;
    private FeedItem mFeed;
    private IDPWidget mDetailWidget;
    private DPSwipeBackLayout mSwipeBackLayout;
    private ImageView mClose;
    private ImageView mMore;
    private DPNewsStatusView mStatusView;
    private MoreMenuDialog mRequestMoreMenu;
    /**
     * True when the detail must be fetched first; it then selects the request path in onCreate and
     * keeps the close button visible until content is built.
     */
    private boolean mShowClose = false;
    private DetailRequester mRequestDetailController;
    /**
     * True between onPause and onResume; the bus listener checks it to refuse handing out a paused
     * activity.
     */
    private boolean mPause = false;
    /**
     * Passed to the detail widget at construction; true only when the luck view is not disabled
     * and a global LuckInfo callback exists when content is built.
     */
    private boolean mHasLuckCallback = false;

    /**
     * Launches from the application context, which is why FLAG_ACTIVITY_NEW_TASK is needed; the
     * params travel through the static field rather than the intent.
     */
    public static void start(NewsDetailParams feedParams) {
        sDetailParams = feedParams;
        Intent intent = new Intent(InnerManager.getContext(), DPNewsDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        InnerManager.getContext().startActivity(intent);
    }

    @Override
    protected Object getLayout() {
        return R.layout.ttdp_act_news_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the slide-in-from-right animation applies to this launch.
        overridePendingTransition(R.anim.ttdp_anim_right_in, R.anim.ttdp_anim_no_anim);
        super.onCreate(savedInstanceState);
        // If no params were staged, the null dereference is swallowed here, leaving mDetailParams
        // null so hasValidDetail fails and the activity finishes.
        try {
            mDetailParams = sDetailParams;
            mFeed = mDetailParams.mFeed;
            mShowClose = sDetailParams.needRequestDetail();
        } catch (Throwable ignored) {
        }
        // Cleared right after reading so the static slot holds no params beyond this activity's
        // creation.
        sDetailParams = null;
        if (!hasValidDetail()) {
            finish();
            return;
        }

        // Without widget params the screen is kept on and showing over the lock screen stays off.
        boolean allowScreenOn = true;
        boolean allowDetailShowLock = false;
        if (mDetailParams.mWidgetParams != null) {
            allowScreenOn = mDetailParams.mWidgetParams.mAllowDetailScreenOn;
            allowDetailShowLock = mDetailParams.mWidgetParams.mAllowDetailShowLock;
        }
        if (allowScreenOn) {
            try {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } catch (Throwable ignored) {
            }
        }

        if (allowDetailShowLock) {
            try {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                    | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            } catch (Throwable ignored) {
            }
        }

        initViews();
        // The fetch path builds content later in onDetailLoaded; otherwise the feed already in the
        // params is shown right away.
        if (mShowClose) {
            startDetailController();
        } else {
            initContentViews();
        }
        EventBus.getInstance().register(mEventListener);
        // Dispatched last, after either the content or the detail request has been started.
        dispatchPageState(DPPageState.ON_CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        dispatchPageState(DPPageState.ON_START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPause = false;
        dispatchPageState(DPPageState.ON_RESUME);
        // Luck timing is keyed by the widget params' hashCode, so the visible flag set here and
        // cleared in onPause target the same entry.
        if (!shouldSuppressLuck() && mDetailParams.mWidgetParams != null) {
            LuckTimerManager.getInstance().setPageVisible(mDetailParams.mWidgetParams.hashCode(), true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPause = true;
        dispatchPageState(DPPageState.ON_PAUSE);
        if (!shouldSuppressLuck() && mDetailParams.mWidgetParams != null) {
            LuckTimerManager.getInstance().setPageVisible(mDetailParams.mWidgetParams.hashCode(), false);
        }
    }

    /**
     * True when the feed is an audit item and audit luck is off in settings, or when the feed
     * hides link video; with a null feed both tests are false.
     */
    private boolean shouldSuppressLuck() {
        boolean audit = mFeed != null
            && mFeed.isAudit()
            && !SettingsManager.getInstance().isAuditLuckEnabled();
        boolean hideLinkVideo = mFeed != null && mFeed.isHideLinkVideo();
        return audit || hideLinkVideo;
    }

    @Override
    protected void onStop() {
        super.onStop();
        dispatchPageState(DPPageState.ON_STOP);
    }

    private void startDetailController() {
        mRequestDetailController = new DetailRequester(mDetailParams, this);
        mRequestDetailController.start();
    }

    /**
     * Runs once content is available, from onCreate or after a successful fetch. Video gets a dark
     * status bar on black and no more button; text gets a light status bar on white.
     */
    private void initContentViews() {
        mClose.setVisibility(View.GONE);
        if (mFeed.isVideo()) {
            mMore.setVisibility(View.GONE);
            StatusBarUtils.setDarkStatusBar(this);
        } else {
            StatusBarUtils.setLightStatusBar(this);
        }
        StatusBarUtils.setStatusBarColor(this, mFeed.isVideo() ? Color.BLACK : Color.WHITE);
        if (mDetailParams != null && mDetailParams.mWidgetParams != null && mDetailParams.mWidgetParams.mDisableLuckView) {
            // disable
        } else if (LuckInfo.sCallback != null) {
            mHasLuckCallback = true;
        }
        // mHasLuckCallback must already be set here, since the widget receives it at construction.
        addDetailFragment();
        // 激励挂件
        if (mDetailParams == null
                || mDetailParams.mWidgetParams == null
                || !mDetailParams.mWidgetParams.mDisableLuckView) {
            // The luck overlay is added unless the widget params disable it, with the scene chosen
            // from the feed type.
            addOverlayView(LuckInfo.createLuckView(this, mFeed.isVideo()
                ? DPLuck.SCENE_NEWS_DETAIL_VIDEO : DPLuck.SCENE_NEWS_DETAIL_TEXT));
        }
        addOtherView();
    }

    /**
     * Adds the view at full size (-1 is MATCH_PARENT) on top of the root layout; does nothing when
     * either the view or the root layout is null.
     */
    @Override
    protected void addOverlayView(View content) {
        if (content == null || mRootLayout == null) {
            return;
        }
        // When launched from luckycat, the first child of a ViewGroup overlay is tagged with a map
        // holding is_from_luckycat "1" and the host source as task_key.
        if (DpHelper.getInstance().isFromLuckycat() && content instanceof ViewGroup) {
            View child = ((ViewGroup) content).getChildAt(0);
            if (child != null) {
                Map<String, String> param = new HashMap<>();
                param.put("is_from_luckycat", "1");
                param.put("task_key", DpHelper.getInstance().getHostSource());
                child.setTag(param);
            }
        }
        mRootLayout.addView(content, new FrameLayout.LayoutParams(-1, -1));
    }

    /**
     * Sets the window background to transparent and removes the decor view's background; any
     * failure is ignored.
     */
    @Override
    protected void initWindow(Window window) {
        try {
            getWindow().setBackgroundDrawable(new ColorDrawable(
                    Color.TRANSPARENT));
            getWindow().getDecorView().setBackgroundDrawable(null);
        } catch (Throwable ignored) {
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Created in onPostCreate, after onCreate has set the layout, and attached to this
        // activity.
        mSwipeBackLayout = new DPSwipeBackLayout(this);
        mSwipeBackLayout.attachToActivity(this);
    }

    /**
     * Lets the detail widget turn swipe-back on or off through DetailActionListener; ignored
     * before onPostCreate has created the layout.
     */
    public void setGestureEnabled(boolean enabled) {
        if (mSwipeBackLayout != null) {
            mSwipeBackLayout.setEnableGesture(enabled);
        }
    }

    /**
     * Fails when no params were staged or the params report themselves invalid, logging a distinct
     * message for each case.
     */
    private boolean hasValidDetail() {
        if (mDetailParams == null) {
            LG.d("DPNewsDetailActivity", "check error: feed=null");
            return false;
        }
        if (!mDetailParams.isValid()) {
            LG.d("DPNewsDetailActivity", "check error: detail=null");
            return false;
        }
        return true;
    }

    private void initViews() {
        mClose = findViewById(R.id.ttdp_news_detail_close);
        mClose.setVisibility(mShowClose ? View.VISIBLE : View.GONE);
        // The touch targets of the close and more buttons are each widened by 15 dp.
        ViewUtils.expandTouchArea(mClose, ViewUtils.dp2px(15.0F));
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mMore = findViewById(R.id.ttdp_news_detail_more);
        ViewUtils.expandTouchArea(mMore, ViewUtils.dp2px(15.0F));
        mMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreMenu();
            }
        });
        mStatusView = findViewById(R.id.ttdp_news_detail_status_view);
        mStatusView.hide();
        // Status text follows the SDK's article font style, using the extra-large dimension only
        // for FONT_XL.
        float textSize;
        if (DevInfo.sArticleDetailListFontStyle == DPSdkConfig.ArticleDetailListTextStyle.FONT_XL) {
            textSize = mStatusView.getContext().getResources().getDimension(R.dimen.ttdp_status_text_view_size_xl);
        } else {
            textSize = mStatusView.getContext().getResources().getDimension(R.dimen.ttdp_status_text_view_size);
        }
        mStatusView.setTextSize(textSize);
    }

    /**
     * The dialog is created on first use and reused afterwards, while its item listener is set
     * again on each call.
     */
    public void showMoreMenu() {
        if (mRequestMoreMenu == null) {
            mRequestMoreMenu = MoreMenuFactory.create(this);
        }
        mRequestMoreMenu.setOnItemClickListener(new MoreMenuDialog.OnItemClickListener() {
            @Override
            public void onItemClick(String type) {
                switch (type) {
                    case "report":
                        // Opens the report screen with source "2206"; its result shows a success
                        // or failure toast and is then passed to the host listener through both
                        // overloads of onDPReportResult.
                        ReportParams param = ReportParams.create().setCategory(mDetailParams.mCategory)
                            .setFeed(mFeed)
                            .setSource("2206")
                            .setListener(new ReportParams.Listener() {
                                @Override
                                public void onReportResult(boolean success, Map<String, Object> feedBack) {
                                    if (success) {
                                        ToastUtils.show(InnerManager.getContext(),
                                            getResources().getString(R.string.ttdp_report_success_tip));
                                    } else {
                                        ToastUtils.show(InnerManager.getContext(),
                                            getResources().getString(R.string.ttdp_report_fail_tip));
                                    }
                                    if (mDetailParams != null && mDetailParams.getListener() != null) {
                                        mDetailParams.getListener().onDPReportResult(success);
                                        mDetailParams.getListener().onDPReportResult(success, feedBack);
                                    }
                                }

                                @Override
                                public void onWidgetCreate(BaseWidget t) {
                                }

                                @Override
                                public void onWidgetDestroy(BaseWidget t) {

                                }
                            });
                        DPReportActivity.start(param);
                        // The click_report log is sent when the report screen opens, not when the
                        // report completes.
                        reportDetailClick();
                        break;
                    case "privacy_setting":
                        DPPrivacySettingActivity
                            .start(mDetailParams.mCategory, mDetailParams.getScene());
                        break;
                    case "copy_link":
                        // Nothing is copied when the feed or its share URL is missing; otherwise
                        // the URL is shortened and the first link in the response goes to the
                        // clipboard with a toast. Request errors and exceptions are dropped
                        // without feedback.
                        try {
                            if (mDetailParams.mFeed == null) {
                                return;
                            }
                            String copyLink = mDetailParams.mFeed.getShareUrl();
                            if (TextUtils.isEmpty(copyLink)) {
                                return;
                            }
                            ShortLinkApi.request(copyLink, new NetCallback<ShortLinkResponse>() {
                                @Override
                                public void onSuccess(ShortLinkResponse urlEntity) {
                                    String url = null;
                                    if (urlEntity != null) {
                                        List<ShortLinkResponse.Link> urlLinks = urlEntity.getLinks();
                                        if (urlLinks != null && !urlLinks.isEmpty()) {
                                            ShortLinkResponse.Link link = urlLinks.get(0);
                                            if (link != null) {
                                                url = link.getUrl();
                                            }
                                        }
                                    }
                                    if (!TextUtils.isEmpty(url)) {
                                        ClipboardUtils.copy(InnerManager.getContext(), url);
                                        ToastUtils.show(InnerManager.getContext(), InnerManager.getContext().getResources().getString(R.string.ttdp_str_copy_success));
                                    }
                                }

                                @Override
                                public void onError(int code, String msg, ShortLinkResponse urlEntity) {
                                }
                            });
                        } catch (Throwable ignore) {
                        }
                        break;
                }
            }
        });
        mRequestMoreMenu.show();
    }

    /**
     * Logs click_report for this feed at position "detail"; from_gid is added only when nonzero,
     * so 0 means no source group.
     */
    private void reportDetailClick() {
        if (mFeed == null) {
            return;
        }
        LogBuilder builder = LogBuilder
            .create(mDetailParams.mCategory, "click_report",
                    mDetailParams.getScene(), mDetailParams.getCommonParams())
            .put("category_name", mDetailParams.mCategory)
            .put("group_source", mFeed.getGroupSource())
            .put("position", "detail")
            .put("group_id", mFeed.getGroupId());
        if (mDetailParams.mFromGid != 0) {
            builder.put("from_gid", mDetailParams.mFromGid);
        }
        builder.send();
    }

    /**
     * Asks the host for an extra overlay on the video or text detail page, passing group_id and
     * category_name; only done when a feed, a host listener and the settings switch are all
     * present.
     */
    private void addOtherView() {
        if (mFeed != null && mDetailParams.getListener() != null
                && SettingsManager.getInstance().isOtherViewEnabled()) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("group_id", mFeed.getGroupId());
            map.put("category_name", mDetailParams.mCategory);
            View otherView = mDetailParams.getListener()
                    .onDPOtherView(mFeed.isVideo()
                            ? DPSecondaryPageType.NEWS_VIDEO_DETAIL_PAGE
                            : DPSecondaryPageType.NEWS_TEXT_DETAIL_PAGE, map);
            if (otherView != null) {
                addOverlayView(otherView);
            }
        }
    }

    /**
     * The video widget is used for video feeds and the text widget otherwise, including a null
     * feed. commitAllowingStateLoss lets the swap go through even after state has been saved, as
     * can happen when a fetch completes late.
     */
    private void addDetailFragment() {
        DetailActionListener actionListener = new DetailActionListener() {
            @Override
            public void onGestureEnabled(boolean enable) {
                DPNewsDetailActivity.this.setGestureEnabled(enable);
            }

            @Override
            public void onMoreClick() {
                DPNewsDetailActivity.this.showMoreMenu();
            }
        };
        if (mFeed != null && mFeed.isVideo()) {
            mDetailWidget = new NewsVideoDetailWidget(mDetailParams, mHasLuckCallback, actionListener);
        } else {
            mDetailWidget = new NewsTextDetailWidget(mDetailParams, mHasLuckCallback, actionListener);
        }
        getSupportFragmentManager().beginTransaction()
            .replace(R.id.ttdp_news_detail_frame, mDetailWidget.getFragment())
            .commitAllowingStateLoss();
    }

    /**
     * Posts PageExitEvent and unregisters the bus listener before finishing, then plays the
     * slide-out animation; the luck news listener is told of the exit unless the luck view is
     * disabled.
     */
    @Override
    public void finish() {
        EventBus.getInstance().post(PageExitEvent.obtain());
        EventBus.getInstance().unregister(mEventListener);
        super.finish();
        overridePendingTransition(R.anim.ttdp_anim_no_anim, R.anim.ttdp_anim_right_out);
        if (LuckInfo.sNewsListener != null
                && (mDetailParams == null
                || mDetailParams.mWidgetParams == null
                || !mDetailParams.mWidgetParams.mDisableLuckView)) {
            LuckInfo.sNewsListener.onDPNewsDetailExit2();
        }
    }

    /**
     * The current detail widget can veto back navigation; if its check throws, back proceeds
     * normally.
     */
    @Override
    public void onBackPressed() {
        try {
            if (mDetailWidget instanceof NewsVideoDetailWidget) {
                if (!((NewsVideoDetailWidget) mDetailWidget).canBackPress()) {
                    return;
                }
            } else if (mDetailWidget instanceof NewsTextDetailWidget) {
                if (!((NewsTextDetailWidget) mDetailWidget).canBackPress()) {
                    return;
                }
            }
        } catch (Throwable ignored) {
        }
        super.onBackPressed();
    }

    /**
     * Unregisters again since onDestroy can be reached without finish, then stops any pending
     * detail request. If no detail widget was ever built, the host gets onDPNewsDetailExitOnce
     * with an empty map before ON_DESTROY.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(mEventListener);
        if (mRequestDetailController != null) {
            mRequestDetailController.destroy();
        }
        if (mDetailParams != null && mDetailParams.getListener() != null) {
            if (mDetailWidget == null) {
                mDetailParams.getListener().onDPNewsDetailExitOnce(new HashMap<>());
            }
            mDetailParams.getListener().onDPPageStateChanged(DPPageState.ON_DESTROY);
        }
    }

    /**
     * Uses the listener on mWidgetParams; skipped with a log when the params, widget params or
     * listener is null.
     */
    private void dispatchPageState(DPPageState state) {
        if (mDetailParams == null || mDetailParams.mWidgetParams == null || mDetailParams.mWidgetParams.mListener == null) {
            LG.d("DPNewsDetailActivity", "mDetailParams is null.");
            return;
        }
        mDetailParams.mWidgetParams.mListener.onDPPageStateChanged(state);
    }

    /**
     * DetailRequester callback. A null item shows the error view; otherwise the fetched item
     * replaces the feed here and in the params, enter_from becomes push_vid or push_news, and the
     * content is built.
     */
    @Override
    public void onDetailLoaded(FeedItem feedItem) {
        if (feedItem == null) {
            mStatusView.getErrorView().setTipText(getString(R.string.ttdp_str_error_tip1));
            mStatusView.showError();
        } else {
            mFeed = feedItem;
            mDetailParams.setFeed(feedItem);
            if (feedItem.isVideo()) {
                mDetailParams.setEnterFrom("push_vid");
            } else {
                mDetailParams.setEnterFrom("push_news");
            }
            initContentViews();
            mStatusView.hide();
        }
    }

    /**
     * Lets the detail widgets reach back into the activity to toggle swipe-back and open the more
     * menu.
     */
    public interface DetailActionListener {
        void onGestureEnabled(boolean enable);
        void onMoreClick();
    }

    // Hands this activity to components that ask for it, unless paused or luck is suppressed
    private final BusListener mEventListener = new BusListener() {
        @Override
        public void onEvent(BusEvent event) {
            if (event instanceof ActivityEvent) {
                ActivityEvent dragEvent = (ActivityEvent) event;
                if (dragEvent.getTarget() instanceof ActivityReceiver) {
                    // A paused or luck-suppressed page cancels the request instead; either way the
                    // target is cleared so the event keeps no reference to the receiver.
                    if (mPause || shouldSuppressLuck()) {
                        dragEvent.cancel();
                    } else {
                        ((ActivityReceiver) dragEvent.getTarget()).onActivity(DPNewsDetailActivity.this);
                    }
                    dragEvent.setTarget(null);
                }
            }
        }
    };
}
