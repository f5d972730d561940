/*
 * Builds a drama home screen with three sections: a row of up to three hot cards, a row of up to
 * two recently watched cards, and a two-column grid feed that grows one page at a time. initView
 * finds the views and wires the listeners, exposure tracking and retry links. initData then
 * observes the view model's three LiveData streams and starts the first loads, and each observer
 * either binds its results into cards or appends them to the grid. Exposure, page-stay and stats
 * reporting share one event tag, and onFragmentShow and onFragmentHide start and stop them in
 * pairs. Any card or grid click opens the detail activity, with free and lock counts taken from
 * the widget params or from the item.
 */
package com.bytedance.sdk.dp.host.core.budrama;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.dp.DPWidgetDramaDetailParams;
import com.bytedance.sdk.dp.DPWidgetDramaHomeParams;
import com.bytedance.sdk.dp.dpsdk_live.R;
import com.bytedance.sdk.dp.host.act.DPDramaDetailActivity;
import com.bytedance.sdk.dp.host.core.base.BaseViewModel.Result;
import com.bytedance.sdk.dp.host.core.base.BaseViewModel.Status;
import com.bytedance.sdk.dp.host.core.base.DPBaseFragment;
import com.bytedance.sdk.dp.host.core.view.DPRoundImageView;
import com.bytedance.sdk.dp.host.core.view.loading.DPDmtLoadingLayout;
import com.bytedance.sdk.dp.host.core.view.scroll.DPScrollerLayout;
import com.bytedance.sdk.dp.proguard.adapter.BaseRecyclerAdapter;
import com.bytedance.sdk.dp.proguard.drama.DramaItem;
import com.bytedance.sdk.dp.proguard.exposure.ExposureReporter;
import com.bytedance.sdk.dp.proguard.exposure.ExposureTracker;
import com.bytedance.sdk.dp.proguard.holder.BaseViewHolder;
import com.bytedance.sdk.dp.proguard.image.ImageLoader;
import com.bytedance.sdk.dp.proguard.stats.StatsSession;
import com.bytedance.sdk.dp.utils.LG;
import com.bytedance.sdk.dp.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class DPDramaHomeFragment extends DPBaseFragment<DPDramaHomeViewModel, DPWidgetDramaHomeParams> {
    private final String logTag = "DPDramaHomeFragment";

    private ConstraintLayout titleLayout;
    private ImageView backButton;

    private DPScrollerLayout scrollerLayout;

    private DPDmtLoadingLayout loadingLayout;

    // hot card
    private ViewGroup hotLayout;
    private LinearLayout changeButton;
    private FrameLayout hotErrorHint;
    private LinearLayout hotCard1;
    private LinearLayout hotCard2;
    private LinearLayout hotCard3;
    /**
     * Index i of this list shows item i of the hot result, so the list order decides which card
     * gets which drama.
     */
    private List<LinearLayout> hotCards;

    // history card
    private ViewGroup historyLayout;
    private ConstraintLayout historyCard1;
    private ConstraintLayout historyCard2;
    private List<ConstraintLayout> historyCards;

    // feed recycler view
    private FrameLayout networkErrorHint;
    private RecyclerView dramaRecyclerView;
    private DramaGridAdapter gridAdapter;
    private GridLayoutManager gridLayoutManager;
    private final ExposureTracker exposureTracker = new ExposureTracker();
    /**
     * Set from a successful feed result's extra only when that extra is a Boolean, so a missing or
     * non-Boolean extra keeps the previous value.
     */
    private Boolean hasMore = false;

    private StatsSession statsSession;

    private final String eventTag = "hotsoon_video";
    /**
     * Elapsed-realtime mark of the last show, where -1 means no stay report is pending. For
     * example, a show at 10,000 ms followed by a hide at 25,000 ms reports a stay of 15,000 ms.
     */
    private long pauseTime = -1;

    /**
     * initData and the free and lock lookups read widgetParams without a null check, so the params
     * passed here must be non-null.
     */
    public DPDramaHomeFragment(DPWidgetDramaHomeParams params) {
        widgetParams = params;
    }

    @Override
    protected Object getLayout() {
        return R.layout.ttdp_frag_drama_home;
    }

    @Override
    protected void initView(View v) {
        super.initView(v);

        // find views
        titleLayout = (ConstraintLayout) findById(R.id.ttdp_drama_home_title_layout);
        hotLayout = (ViewGroup) findById(R.id.ttdp_hot_drama_layout);
        historyLayout = (ViewGroup) findById(R.id.ttdp_history_drama_layout);
        scrollerLayout = (DPScrollerLayout) findById(R.id.ttdp_scroll_layout);
        loadingLayout = (DPDmtLoadingLayout) findById(R.id.ttdp_loading_layout);

        hotErrorHint = hotLayout.findViewById(R.id.ttdp_network_error_hint);
        hotCard1 = hotLayout.findViewById(R.id.ttdp_hot_drama_card1);
        hotCard2 = hotLayout.findViewById(R.id.ttdp_hot_drama_card2);
        hotCard3 = hotLayout.findViewById(R.id.ttdp_hot_drama_card3);
        hotCards = new ArrayList<LinearLayout>() {{
            add(hotCard1);
            add(hotCard2);
            add(hotCard3);
        }};
        // Posted instead of called now because getWidth returns 0 until the view has been laid
        // out, and the card sizes below are derived from that width.
        hotLayout.post(new Runnable() {
            @Override
            public void run() {
                layoutCards(1);
            }
        });

        historyCard1 = historyLayout.findViewById(R.id.ttdp_history_drama_card1);
        historyCard2 = historyLayout.findViewById(R.id.ttdp_history_drama_card2);
        historyCards = new ArrayList<ConstraintLayout>() {{
            add(historyCard1);
            add(historyCard2);
        }};
        // The history row is deferred the same way, because its two cards split the measured width
        // of the history layout.
        historyLayout.post(new Runnable() {
            @Override
            public void run() {
                layoutCards(2);
            }
        });

        networkErrorHint = (FrameLayout) findById(R.id.ttdp_network_error_hint);
        dramaRecyclerView = (RecyclerView) findById(R.id.ttdp_grid_drama_recycler_view);
        gridAdapter = new DramaGridAdapter(getContext(), dramaRecyclerView);
        // Two spans, matching the two columns given to GridSpacingDecoration below.
        gridLayoutManager = new GridLayoutManager(getContext(), 2);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);

        // init adapter, layout manager
        gridAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object object, BaseViewHolder viewHolder, int pos) {
                // A grid row that holds a non-drama object ignores the click.
                if (!(object instanceof DramaItem)) {
                    return;
                }
                DramaItem drama = (DramaItem) object;
                LG.d(logTag, "click drama grid item, jump to detail");
                openDramaDetail(drama);
            }

            @Override
            public boolean onItemLongClick(View view, Object object, BaseViewHolder viewHolder, int pos) {
                return false;
            }
        });
        dramaRecyclerView.setLayoutManager(gridLayoutManager);
        dramaRecyclerView.setAdapter(gridAdapter);
        dramaRecyclerView.addItemDecoration(new GridSpacingDecoration(2, 18, 10));

        // Completed exposures in the grid are reported under feed_skits with the free and lock
        // counts, and the per-position show and hide callbacks are left empty.
        exposureTracker.attach(dramaRecyclerView, new ExposureTracker.Callback() {
            @Override
            public void onItemExposed(Object item, long freeDuration, long lockDuration) {
                super.onItemExposed(item, freeDuration, lockDuration);
                if (item instanceof DramaItem) {
                    DramaItem d = (DramaItem) item;
                    ExposureReporter.reportItemShow(eventTag, "feed_skits", freeDuration, lockDuration,
                            d, getFreeSet(d), getLockSet(d));
                }
            }

            @Override
            public void onItemShow(Object item, int position) {

            }

            @Override
            public void onItemHide(Object item, int position) {

            }
        });

        // The hot and history rows are plain layouts, so PageLoadHelper times their exposure.
        // getItems reads the current LiveData value and returns an empty list before the first
        // result, and getKey identifies a drama by its id and any other object by itself.
        hotPageLoader.attach(hotLayout, new PageLoadHelper.Callback() {
            @Override
            public Object getKey(Object item) {
                if (item instanceof DramaItem) {
                    return ((DramaItem) item).id;
                }
                return item;
            }

            @Override
            public List<?> getItems() {
                Result<List<DramaItem>> r = viewModel.getHotDramasLiveData().getValue();
                if (r != null) {
                    return r.getData();
                }
                return new ArrayList<>();
            }

            @Override
            public void onExposure(Object item, long freeDuration, long lockDuration) {
                if (item instanceof DramaItem) {
                    DramaItem d = (DramaItem) item;
                    ExposureReporter.reportItemShow(eventTag, "hot_skits", freeDuration, lockDuration,
                            d, getFreeSet(d), getLockSet(d));
                }
            }
        });
        // Mirrors the hot row, but reads the history stream and reports under history_skits.
        historyPageLoader.attach(historyLayout, new PageLoadHelper.Callback() {
            @Override
            public Object getKey(Object item) {
                if (item instanceof DramaItem) {
                    return ((DramaItem) item).id;
                }
                return item;
            }

            @Override
            public List<?> getItems() {
                Result<List<DramaItem>> r = viewModel.getHistoryDramasLiveData().getValue();
                if (r != null) {
                    return r.getData();
                }
                return new ArrayList<>();
            }

            @Override
            public void onExposure(Object item, long freeDuration, long lockDuration) {
                if (item instanceof DramaItem) {
                    DramaItem d = (DramaItem) item;
                    ExposureReporter.reportItemShow(eventTag, "history_skits", freeDuration, lockDuration,
                            d, getFreeSet(d), getLockSet(d));
                }
            }
        });

        scrollerLayout.setOnVerticalScrollChangeListener(new DPScrollerLayout.OnVerticalScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int scrollX, int oldScrollX, int dy) {
                // Every scroll event that finds the scroller at its bottom requests a page with
                // refresh false, so the view model continues from its stored page number.
                if (scrollerLayout.isBottom()) {
                    // 滑到底部时加载下一页
                    viewModel.loadFeedDramas(false);
                }

                // The grid's tracker and both row loaders are updated from this one listener, so
                // all three sections recheck what is visible on every scroll of the outer
                // scroller.
                int displacementY = scrollX - oldScrollX;
                exposureTracker.onScrolled(dramaRecyclerView, 0, displacementY);

                if (statsSession != null) {
                    statsSession.onScroll(null);
                }

                hotPageLoader.update();
                historyPageLoader.update();
            }
        });
        changeButton = hotLayout.findViewById(R.id.ttdp_change_btn);
        changeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        backButton = (ImageView) findById(R.id.ttdp_drama_home_back_btn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        // init error hints
        showNetworkError(1, hotErrorHint);
        showNetworkError(3, networkErrorHint);

        // The session is created only once, so a repeated initView keeps the existing session and
        // its params.
        if (statsSession == null) {
            statsSession = new StatsSession(
                    scene, eventTag, "skit_feed", null);
            statsSession.putParam("mode", "playlet");
            statsSession.putParam("interface_type", "sdk");
        }
    }

    /**
     * Sizes the cards from the measured row width. Type 1 is the hot row, type 2 is the history
     * row, and any other value changes nothing.
     */
    private void layoutCards(int type) {
        switch (type) {
            case 1:
                for (LinearLayout card : hotCards) {
                    // 限制卡片宽度，保证三个卡片都能展示出来
                    int w = hotLayout.getWidth() - UIUtil.dp2px(9.0F) * 2;
                    card.setLayoutParams(CardLayoutHelper.applyCardSize(card.getLayoutParams(), w, 10, 3, 0f));
                    DPRoundImageView cover = card.findViewById(R.id.ttdp_drama_cover);
                    cover.setLayoutParams(CardLayoutHelper.applyCardSize(cover.getLayoutParams(),
                            (int) (CardLayoutHelper.calcCardWidth(w, 10, 3)),
                            0, 0, 0.5625f));
                    cover.setCornerRadius(4);
                }
                break;
            case 2:
                for (ConstraintLayout card : historyCards) {
                    // 历史记录根布局的 ConstraintLayout
                    card.setLayoutParams(CardLayoutHelper.applyCardSize(card.getLayoutParams(), historyLayout.getWidth(), 10, 2, 0));

                    // 封面
                    DPRoundImageView cover = card.findViewById(R.id.ttdp_drama_cover);
                    // The cover gets a quarter of the computed card width and the description
                    // block gets the other three quarters. If calcCardWidth returns 400, the cover
                    // is 100 wide and the description is 300 wide.
                    cover.setLayoutParams(CardLayoutHelper.applyCardSize(cover.getLayoutParams(), (int) (CardLayoutHelper.calcCardWidth(historyLayout.getWidth(), 10, 2) * 0.25f), 0, 0, 0.5625f));
                    // desc
                    LinearLayout desc = card.findViewById(R.id.ttdp_drama_desc);
                    ViewGroup.LayoutParams descLp = desc.getLayoutParams();
                    descLp.width = (int) (CardLayoutHelper.calcCardWidth(historyLayout.getWidth(), 10, 2) * 0.75f);
                    desc.setLayoutParams(descLp);
                }
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // The back button's visibility is applied only when the title bar is shown; with the title
        // hidden, the button keeps its layout default.
        titleLayout.setVisibility(widgetParams.mShowPageTitle ? View.VISIBLE: View.GONE);
        if(widgetParams.mShowPageTitle){
            backButton.setVisibility(widgetParams.mShowBackBtn ? View.VISIBLE: View.GONE);
        }
        changeButton.setVisibility(widgetParams.mShowChangeBtn ? View.VISIBLE: View.GONE);
        viewModel.getHotDramasLiveData().observe(getLifecycleOwner(), new Observer<Result<List<DramaItem>>>() {
            @Override
            public void onChanged(Result<List<DramaItem>> r) {
                // A null result stops the hot row's exposure timing and leaves the views
                // unchanged.
                if (r == null) {
                    hotPageLoader.stop();
                    return;
                }
                if (r.getResult() == Status.FAILED) {
                    hotErrorHint.setVisibility(View.VISIBLE);
                    // INVISIBLE, unlike GONE, keeps the space the cards take up in the layout.
                    hotCard1.setVisibility(View.INVISIBLE);
                    hotCard2.setVisibility(View.INVISIBLE);
                    hotCard3.setVisibility(View.INVISIBLE);
                    hotPageLoader.stop();
                    return;
                }
                updateCardVisibility(1);

                List<DramaItem> items = r.getData();
                // At most three cards are bound. When there are fewer items, the remaining cards
                // are made visible but keep whatever they were bound to before.
                for (int i = 0; i < Math.min(hotCards.size(), items.size()); i++) {
                    LinearLayout c = hotCards.get(i);
                    bindDramaCard(c, items.get(i), 1);

                }
                // The section heights have changed, so the scroller rechecks its layout before the
                // loader rechecks the visible cards.
                scrollerLayout.checkLayoutChange();
                hotPageLoader.update();
            }
        });
        viewModel.getHistoryDramasLiveData().observe(getLifecycleOwner(), new Observer<Result<List<DramaItem>>>() {
            @Override
            public void onChanged(Result<List<DramaItem>> r) {
                if (r == null) {
                    historyPageLoader.stop();
                    return;
                }
                // Both history cards are hidden first and only the cards bound below are shown
                // again, so one history item shows one card and an empty list shows none.
                updateCardVisibility(2);

                List<DramaItem> items = r.getData();
                for (int i = 0; i < Math.min(historyCards.size(), items.size()); i++) {
                    View c = historyCards.get(i);
                    // Only the first card shows the recent hint.
                    if (i == 0) {
                        c.findViewById(R.id.ttdp_recent_hint).setVisibility(View.VISIBLE);
                    }
                    c.setVisibility(View.VISIBLE);
                    bindDramaCard(c, items.get(i), 2);
                }
                scrollerLayout.checkLayoutChange();
                historyPageLoader.update();
            }
        });
        viewModel.getFeedDramasLiveData().observe(getLifecycleOwner(), new Observer<Result<List<DramaItem>>>() {
            @Override
            public void onChanged(Result<List<DramaItem>> r) {
                if (r == null) return;
                if (r.getResult() == Status.FAILED) {
                    // A failed page hides the whole grid, including items loaded earlier, until a
                    // later result succeeds.
                    networkErrorHint.setVisibility(View.VISIBLE);
                    dramaRecyclerView.setVisibility(View.GONE);
                    return;
                }
                updateCardVisibility(3);
                List<DramaItem> items = r.getData();
                Object hasMoreResult = r.getExtra();
                if (hasMoreResult instanceof Boolean) {
                    hasMore = (Boolean) hasMoreResult;
                }
                // Results are appended and never replace earlier ones, so a refresh must clear the
                // adapter first, as the feed retry link does before it reloads.
                gridAdapter.appendData(items);
                scrollerLayout.checkLayoutChange();
            }
        });
        // Hot and feed data are requested through DramaApi, while history is read from
        // DramaHistoryManager.
        viewModel.loadHotDramas(widgetParams.mTopDramaId);
        viewModel.loadHistoryDramas();
        viewModel.loadFeedDramas(true);
    }

    @Override
    protected void onFragmentShow() {
        super.onFragmentShow();
        // Resumes the tracker and loaders that onFragmentHide paused, and records the show time
        // used for the stay report.
        exposureTracker.resume();

        hotPageLoader.setVisible(true);
        hotPageLoader.update();
        historyPageLoader.setVisible(true);
        historyPageLoader.update();

        if (statsSession != null) {
            statsSession.start(null);
        }

        pauseTime = SystemClock.elapsedRealtime();
        ExposureReporter.reportPageShow(eventTag, "common");
    }

    @Override
    protected void onFragmentHide() {
        super.onFragmentHide();
        exposureTracker.pause();

        hotPageLoader.setVisible(false);
        hotPageLoader.stop();
        historyPageLoader.setVisible(false);
        historyPageLoader.stop();

        if (statsSession != null) {
            statsSession.stop();
        }

        // Reports only while a show time is pending, then resets it, so a second hide without a
        // show in between reports nothing.
        if (pauseTime > 0) {
            ExposureReporter.reportPageStay(eventTag, "common", SystemClock.elapsedRealtime() - pauseTime);
            pauseTime = -1;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading history on every resume makes the recent row read DramaHistoryManager again,
        // for example after returning from the detail screen.
        if (viewModel != null) {
            viewModel.loadHistoryDramas();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        // INVISIBLE, unlike GONE, keeps the loading layout's space.
        loadingLayout.setVisibility(View.INVISIBLE);
    }


    /**
     * Type 1 shows all hot cards and hides their error hint. Type 2 hides both history cards so
     * the observer can show only the cards it binds. Type 3 shows the grid and hides its error
     * hint. Every call ends with a scroller layout check.
     */
    private void updateCardVisibility(int type) {
        switch (type) {
            case 1:
                hotCard1.setVisibility(View.VISIBLE);
                hotCard2.setVisibility(View.VISIBLE);
                hotCard3.setVisibility(View.VISIBLE);
                hotErrorHint.setVisibility(View.GONE);
                break;
            case 2:
                historyCard1.setVisibility(View.GONE);
                historyCard2.setVisibility(View.GONE);
                break;
            case 3:
                dramaRecyclerView.setVisibility(View.VISIBLE);
                networkErrorHint.setVisibility(View.GONE);
                break;
        }
        scrollerLayout.checkLayoutChange();
    }

    private void bindDramaCard(View dramaCard, DramaItem item, int layoutType) {
        DPRoundImageView cover = dramaCard.findViewById(R.id.ttdp_drama_cover);
        TextView title = dramaCard.findViewById(R.id.ttdp_drama_title);
        TextView info = dramaCard.findViewById(R.id.ttdp_drama_info);

        // Stays empty for any layout type other than 1 or 2. For type 1, a status of 0 selects the
        // first literal and any other status selects the second, followed by the total; type 2
        // formats the current and total values.
        String infoText = "";
        switch (layoutType) {
            case 1:
                infoText = String.format(getResources().getString(R.string.ttdp_drama_info),
                        item.status == 0 ? "已完结" : "未完结", item.total);
                break;
            case 2:
                infoText = String.format(getResources().getString(R.string.ttdp_drama_history_info),
                        item.current, item.total);
        }
        title.setText(item.title);
        info.setText(infoText);
        // Posted so that the load runs after pending layout, when the size set by layoutCards has
        // been applied to the cover.
        cover.post(new Runnable() {
            @Override
            public void run() {
                loadCover(getContext(), cover, item.coverImage);
            }
        });
        // Each bind replaces the card's click listener, so a card opens the item it was last bound
        // to.
        dramaCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDramaDetail(item);
            }
        });
    }

    /**
     * Turns the hint's first child, which must be a TextView, into a retry link. Type 1 reloads
     * the hot row and type 3 empties the grid and loads the feed from its first page, while any
     * other type gives a link that does nothing. The initView calls only install the link, and the
     * observers toggle visibility. Text from index 5 to the end is clickable, so the string must
     * be at least 5 characters long or setSpan throws.
     */
    private void showNetworkError(int type, ViewGroup networkErrorHint) {
        SpannableString spannableString =
                new SpannableString(getHostContext().getResources()
                        .getString(R.string.ttdp_network_error_hint));
        int endIndex = spannableString.length();
        spannableString.setSpan(new ClickableSpan() {
                                    @Override
                                    public void onClick(View widget) {
                                        switch (type) {
                                            case 1:
                                                viewModel.loadHotDramas(widgetParams.mTopDramaId);
                                                break;
                                            case 3:
                                                gridAdapter.clearData();
                                                viewModel.loadFeedDramas(true);
                                                break;
                                        }
                                    }

                                    @Override
                                    public void updateDrawState(TextPaint ds) {
                                        super.updateDrawState(ds);
                                        ds.setUnderlineText(false);
                                        ds.setColor(getHostContext().getResources()
                                                .getColor(R.color.ttdp_white_color));
                                    }
                                },
                5,
                endIndex,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Relies on the hint's first child being the TextView. LinkMovementMethod is what lets the
        // clickable span receive taps.
        TextView hintText = (TextView) networkErrorHint.getChildAt(0);
        hintText.setText(spannableString);
        hintText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void openDramaDetail(DramaItem drama) {
        // The listeners are copied from the home params so that detail events reach the same
        // callbacks.
        DPWidgetDramaDetailParams params = DPWidgetDramaDetailParams.obtain()
                .listener(widgetParams.mListener)
                .adListener(widgetParams.mAdListener);
        // try obtain local drama obj
        DramaItem d = DramaHistoryManager.getInstance().getDrama(drama.id);

        // 从历史进入，续播上次观看 id
        params.drama(d != null ? d : drama);
        // The free and lock counts are computed from the clicked item, not from the history copy.
        DPDramaDetailActivity.open(params, getFreeSet(drama), getLockSet(drama));
    }

    /**
     * Field initializers run before the constructor body, so initView and the show and hide
     * callbacks can use these loaders without null checks.
     */
    private PageLoadHelper hotPageLoader = new PageLoadHelper();
    private PageLoadHelper historyPageLoader = new PageLoadHelper();

    /**
     * RGB_565 decodes at two bytes per pixel with no alpha channel, and every request is tagged
     * draw_video.
     */
    private void loadCover(Context context, ImageView view, String url) {
        ImageLoader.with(context)
                .load(url)
                .config(Bitmap.Config.RGB_565)
                .fit()
                .centerCrop()
                .tag("draw_video")
                .into(view);
    }

    /**
     * Any widget value of 0 or more overrides the item, so 0 is a real setting and only negative
     * values fall back. For example, an mFreeSet of -1 returns the item's a.
     */
    private int getFreeSet(DramaItem item) {
        if (widgetParams.mFreeSet >= 0) {
            return widgetParams.mFreeSet;
        }
        return item.a;
    }

    /**
     * The threshold here is 1: a widget value of 0 falls back to the item's b, while a value of 2
     * is returned as it is.
     */
    private int getLockSet(DramaItem item) {
        if (widgetParams.mLockSet >= 1) {
            return widgetParams.mLockSet;
        }
        return item.b;
    }
}
