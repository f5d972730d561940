/*
 * Tracks which live card in a vertical list is playing. It chooses the first laid-out item that
 * contains the card frame and is at least 80% visible. When scrolling stops, updatePlayingCard
 * picks that card, calls setPlaying(false) on the previous one and plays the new one. During
 * scrolling, onScrolled stops the current card once it falls below the threshold. playingPosition
 * holds the shared state, with -1 meaning none, and every path returns early unless the layout
 * manager is a vertical LinearLayoutManager.
 */
package com.bytedance.sdk.dp.host.core.bulivecard;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.dp.dpsdk_live.R;

public class LiveCardRecyclerView extends RecyclerView {
    /**
     * Adapter position of the playing card, or -1 when none; set by playCard and
     * updatePlayingCard, and reset by onScrolled.
     */
    private int playingPosition = -1;
    private boolean init = true;

    public LiveCardRecyclerView(Context context) {
        super(context);
    }

    public LiveCardRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveCardRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Selection runs only once scrolling settles, not on every scroll step.
        if (state == SCROLL_STATE_IDLE) {
            updatePlayingCard();
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);

        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        int orientation = ((LinearLayoutManager) layoutManager).getOrientation();
        if (orientation == RecyclerView.VERTICAL) {
            // Nothing is playing, so there is nothing to stop.
            if (playingPosition < 0) {
                return;
            }
            // A null view, such as an item scrolled out of layout, counts as not visible and
            // clears playingPosition.
            View itemView = layoutManager.findViewByPosition(playingPosition);
            if (!isMostlyVisible(itemView)) {
                setCardPlaying(playingPosition, false);
                playingPosition = -1;
            }
        }
    }

    public void setInit(boolean init) {
        this.init = init;
    }

    public boolean isInit() {
        return init;
    }

    public void updatePlayingCard() {
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        int orientation = ((LinearLayoutManager) layoutManager).getOrientation();
        if (orientation == RecyclerView.VERTICAL) {
            int firstPosition = ((LinearLayoutManager) layoutManager)
                    .findFirstVisibleItemPosition();
            int lastPosition = ((LinearLayoutManager) layoutManager)
                    .findLastVisibleItemPosition();
            int newPlayingPos = -1;
            // Scans from top to bottom and stops at the first qualifying card, so a lower card
            // that is also visible is not chosen.
            for (int i = firstPosition; i <= lastPosition; i++) {
                if (hasCardFrame(i)) {
                    View itemView = layoutManager.findViewByPosition(i);
                    if (isMostlyVisible(itemView)) {
                        newPlayingPos = i;
                        break;
                    }
                }
            }
            // An unchanged choice does nothing, so the playing card is not restarted; a new choice
            // of -1 stops the old card, and playCard then returns early.
            if (playingPosition != newPlayingPos) {
                setCardPlaying(playingPosition, false);
                playCard(newPlayingPos);
                // Overwrites the value playCard may have set, so the recorded position is kept
                // even when no frame was found.
                playingPosition = newPlayingPos;
            }
        }
    }

    private boolean hasCardFrame(int position) {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null) {
            return false;
        }
        View itemView = layoutManager.findViewByPosition(position);
        if (itemView == null) {
            return false;
        }
        FrameLayout cardFrame = (FrameLayout) itemView.findViewById(R.id.ttdp_live_card_item_frame);
        return cardFrame != null;
    }

    /**
     * Only the vertical extent is compared: for a 500px-high view, a visible rect 400px high gives
     * 0.8 and passes, while 399px fails.
     */
    public boolean isMostlyVisible(View view) {
        if (view == null) {
            return false;
        }
        double minVisibleHeightRatio = 0.8;
        int viewHeight = view.getHeight();
        Rect r = new Rect();
        view.getGlobalVisibleRect(r);
        int visibleHeight = r.bottom - r.top;
        return visibleHeight / (viewHeight * 1.0) >= minVisibleHeightRatio;
    }

    /**
     * Plays the card at the recorded position; does nothing when the position is -1.
     */
    public void playCurrentCard() {
        playCard(playingPosition);
    }

    public void playCard(int position) {
        if (position < 0) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        View itemView = layoutManager.findViewByPosition(position);
        if (itemView == null) {
            return;
        }
        FrameLayout cardFrame = (FrameLayout) itemView.findViewById(R.id.ttdp_live_card_item_frame);
        if (cardFrame != null) {
            // The frame's first child is handed to CardVideoPlayer.from; playingPosition is
            // updated only when the frame exists.
            CardVideoPlayer.from(cardFrame.getChildAt(0)).play();
            playingPosition = position;
        }
    }

    /**
     * Pauses or resumes the recorded card without changing playingPosition.
     */
    public void setCurrentCardPlaying(boolean playing) {
        setCardPlaying(playingPosition, playing);
    }

    /**
     * Does nothing for a negative position, a missing layout manager, an item that is not laid
     * out, or an item without the card frame.
     */
    public void setCardPlaying(int position, boolean playing) {
        if (position < 0) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        View itemView = layoutManager.findViewByPosition(position);
        if (itemView == null) {
            return;
        }
        FrameLayout cardFrame = (FrameLayout) itemView.findViewById(R.id.ttdp_live_card_item_frame);
        if (cardFrame != null) {
            CardVideoPlayer.from(cardFrame.getChildAt(0)).setPlaying(playing);
        }
    }
}
