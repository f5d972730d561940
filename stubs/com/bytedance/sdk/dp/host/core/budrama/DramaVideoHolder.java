// Stand-in for the content SDK's episode page (its own code is not in the tree): the stand-in
// player, covered while the episode is locked. Playback is reported to the host's IDPDramaListener
// with the episode's extra map (buildExtraParams, always with an Integer "index").
package com.bytedance.sdk.dp.host.core.budrama;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.dp.DPDrama;
import com.bytedance.sdk.dp.DPWidgetDramaDetailParams;
import com.bytedance.sdk.dp.IDPDramaListener;
import com.bytedance.sdk.dp.host.vod.StandInPlayerView;
import com.bytedance.sdk.dp.proguard.model.DramaVideoItem;
import com.bytedance.sdk.dp.proguard.model.VideoStatus;

import java.util.HashMap;
import java.util.Map;

public class DramaVideoHolder extends DrawItemHolder<DramaVideoItem> {
    private final StandInPlayerView player;
    private final TextView lockView;
    private final DPDrama drama;
    private final DPWidgetDramaDetailParams params;
    private final DramaDetailAdapter.Callback callback;
    private boolean locked;
    private boolean firstFrame = true;

    DramaVideoHolder(Context context, DramaVideoItem item, int position, DPDrama drama,
                     DPWidgetDramaDetailParams params, DramaDetailAdapter.Callback callback) {
        super(new FrameLayout(context), item, position);
        this.drama = drama;
        this.params = params;
        this.callback = callback;
        FrameLayout frame = (FrameLayout) itemView;
        player = new StandInPlayerView(context);
        frame.addView(player, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        lockView = new TextView(context);
        lockView.setText("第" + item.getIndex() + "集未解锁");
        lockView.setTextColor(Color.WHITE);
        lockView.setBackgroundColor(0xCC333333);
        lockView.setGravity(Gravity.CENTER);
        lockView.setVisibility(View.GONE);
        lockView.setOnClickListener(v -> callback.onLockedShow(item));
        frame.addView(lockView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        player.setOnClickListener(v -> callback.onEpisodeClick(v, item));
        player.setVideo("第" + item.getIndex() + "集", item.getVideo().getDuration(), new StandInPlayerView.Listener() {
            @Override
            public void onStart() {
                report().onDPVideoPlay(buildExtraParams(item, drama));
                callback.onPlayStart(item);
                if (firstFrame) {
                    firstFrame = false;
                    callback.onFirstFrame();
                }
            }

            @Override
            public void onPause() {
                callback.onStatusUpdate(new VideoStatus(item.getVideo().getVid(), player.getPosition()));
                report().onDPVideoPause(buildExtraParams(item, drama));
            }

            @Override
            public void onResume() {
                report().onDPVideoContinue(buildExtraParams(item, drama));
            }

            @Override
            public void onComplete() {
                report().onDPVideoCompletion(buildExtraParams(item, drama));
                report().onDPVideoOver(buildExtraParams(item, drama));
                callback.onPlayComplete(true);
            }
        });
        player.seekTo(item.getPosition());
    }

    private IDPDramaListener report() {
        return params != null && params.mListener != null ? params.mListener : NO_LISTENER;
    }

    private static final IDPDramaListener NO_LISTENER = new IDPDramaListener() {
    };

    public static Map<String, Object> buildExtraParams(DramaVideoItem item, DPDrama drama) {
        Map<String, Object> map = new HashMap<>();
        map.put("drama_id", drama.id);
        map.put("title", drama.title);
        map.put("total", drama.total);
        map.put("index", item.getIndex());
        map.put("vid", item.getVideo().getVid());
        return map;
    }

    public DramaVideoItem getVideoItem() {
        return getData();
    }

    /** The page came on screen: a locked episode waits for its unlock, any other plays. */
    void start() {
        locked = callback.isLocked(getData());
        lockView.setVisibility(locked ? View.VISIBLE : View.GONE);
        if (locked) {
            callback.onLockedShow(getData());
        } else {
            player.play();
        }
    }

    void resume() {
        if (!locked) player.play();
    }

    void pause() {
        player.pause();
    }

    /** The page left the screen or went away. */
    void stop() {
        if (player.stop()) report().onDPVideoOver(buildExtraParams(getData(), drama));
    }

    public void seekTo(long ms) {
        player.seekTo(ms);
        report().onDPSeekTo(getData().getIndex(), ms);
    }

    public void onRewardArrived() {
        locked = false;
        lockView.setVisibility(View.GONE);
        player.play();
    }
}
