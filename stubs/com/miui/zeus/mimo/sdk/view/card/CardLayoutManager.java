// Stand-in for the Mimo ad SDK's internals (not served): lays a list out as a stack of cards, the
// first on top, each next one offset to the side, as many as the config shows.
package com.miui.zeus.mimo.sdk.view.card;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import mimo.sdk.internal.core.impl.widget.card.CardConfig;

public class CardLayoutManager extends RecyclerView.LayoutManager {
    private final CardConfig config;

    public CardLayoutManager(RecyclerView recyclerView, ItemTouchHelper touchHelper, CardConfig config) {
        this.config = config;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = Math.min(getItemCount(), Math.max(1, config.visibleCount));
        for (int position = count - 1; position >= 0; position--) {
            View card = recycler.getViewForPosition(position);
            addView(card);
            measureChildWithMargins(card, 0, 0);
            int width = getDecoratedMeasuredWidth(card);
            int left = getPaddingLeft() + position * config.offset;
            layoutDecoratedWithMargins(card, left, getPaddingTop(), left + width, getPaddingTop() + getDecoratedMeasuredHeight(card));
        }
    }
}
