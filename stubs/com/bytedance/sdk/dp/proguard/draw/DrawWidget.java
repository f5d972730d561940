// Stand-in for the content SDK's short-video feed (its own code is not in the tree): an upright
// pager of the content server's feed videos, played by the stand-in player and reported to the
// host's IDPDrawListener. The feed loads more near its end; a finished video moves on.
package com.bytedance.sdk.dp.proguard.draw;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.IDPDrawListener;
import com.bytedance.sdk.dp.host.core.base.AbsPresenterFragment;
import com.bytedance.sdk.dp.host.core.view.VerticalViewPager;
import com.bytedance.sdk.dp.host.vod.StandInPlayerView;
import com.bytedance.sdk.dp.proguard.drama.DramaApi;
import com.bytedance.sdk.dp.proguard.net.ApiCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DrawWidget extends AbsPresenterFragment {
    private static final int PAGE = 10;
    private static final IDPDrawListener NO_LISTENER = new IDPDrawListener() {
    };
    private final List<JSONObject> videos = new ArrayList<>();
    private DPWidgetDrawParams params;
    private VerticalViewPager pager;
    private StandInPlayerView current;
    private int currentPosition = -1;
    private boolean visible;
    private boolean loading;
    private boolean ended;

    public void init(DPWidgetDrawParams params) {
        this.params = params;
    }

    private IDPDrawListener listener() {
        return params != null && params.mListener != null ? params.mListener : NO_LISTENER;
    }

    @Override
    protected Object getLayout() {
        pager = new VerticalViewPager(requireContext(), null);
        pager.setNeedResetCurItem(true);
        pager.setDefaultCurrentItem(0);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return videos.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                StandInPlayerView player = new StandInPlayerView(container.getContext());
                player.setTag(position);
                JSONObject video = videos.get(position);
                Map<String, Object> extra = extra(position);
                player.setVideo(video.optString("title"), video.optLong("duration") * 1000, new StandInPlayerView.Listener() {
                    @Override
                    public void onStart() {
                        listener().onDPVideoPlay(extra);
                    }

                    @Override
                    public void onPause() {
                        listener().onDPVideoPause(extra);
                    }

                    @Override
                    public void onResume() {
                        listener().onDPVideoContinue(extra);
                    }

                    @Override
                    public void onComplete() {
                        listener().onDPVideoCompletion(extra);
                        listener().onDPVideoOver(extra);
                        pager.scrollToNext(true);
                    }
                });
                container.addView(player);
                return player;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                StandInPlayerView player = (StandInPlayerView) object;
                if (player.stop()) listener().onDPVideoOver(extra(position));
                if (player == current) current = null;
                container.removeView(player);
            }
        });
        pager.addPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        return pager;
    }

    private Map<String, Object> extra(int position) {
        JSONObject video = videos.get(position);
        Map<String, Object> map = new HashMap<>();
        map.put("group_id", video.optString("vid"));
        map.put("title", video.optString("title"));
        map.put("author_name", video.optString("author"));
        map.put("index", position);
        return map;
    }

    private void select(int position) {
        StandInPlayerView player = pager.findViewWithTag(position);
        if (player == null || player == current) return;
        if (current != null && current.stop()) listener().onDPVideoOver(extra(currentPosition));
        current = player;
        currentPosition = position;
        listener().onDPPageChange(position);
        listener().onDPPageChange(position, extra(position));
        if (visible) player.play();
        if (position >= videos.size() - 2) loadData();
    }

    @Override
    protected void loadData() {
        if (loading || ended) return;
        loading = true;
        Map<String, Object> extra = new HashMap<>();
        extra.put("offset", videos.size());
        listener().onDPRequestStart(extra);
        DramaApi.requestFeed(videos.size(), PAGE, new ApiCallback<JSONArray>() {
            @Override
            public void onSuccess(JSONArray page) {
                loading = false;
                ended = page.length() == 0;
                int start = videos.size();
                for (int i = 0; i < page.length(); i++) videos.add(page.optJSONObject(i));
                List<Map<String, Object>> maps = new ArrayList<>();
                for (int i = start; i < videos.size(); i++) maps.add(extra(i));
                listener().onDPRequestSuccess(maps);
                if (pager == null) return;
                pager.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String message, JSONArray response) {
                loading = false;
                listener().onDPRequestFail(code, message, extra);
            }
        });
    }

    @Override
    protected void onUserVisible() {
        visible = true;
        if (current != null) current.play();
    }

    @Override
    protected void onUserInvisible() {
        visible = false;
        if (current != null) current.pause();
    }
}
