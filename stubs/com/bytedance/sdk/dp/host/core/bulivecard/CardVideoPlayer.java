// Stand-in for the content SDK's live card player (the live feature is not rebuilt): a card's view
// plays when it is the stand-in player, else nothing happens.
package com.bytedance.sdk.dp.host.core.bulivecard;

import android.view.View;

import com.bytedance.sdk.dp.host.vod.StandInPlayerView;

public final class CardVideoPlayer {
    private final View view;

    private CardVideoPlayer(View view) {
        this.view = view;
    }

    public static CardVideoPlayer from(View view) {
        return new CardVideoPlayer(view);
    }

    public void play() {
        if (view instanceof StandInPlayerView) ((StandInPlayerView) view).play();
    }

    public void setPlaying(boolean playing) {
        if (!(view instanceof StandInPlayerView)) return;
        if (playing) {
            ((StandInPlayerView) view).play();
        } else {
            ((StandInPlayerView) view).pause();
        }
    }
}
