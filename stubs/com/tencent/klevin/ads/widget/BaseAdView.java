// Stand-in for the Klevin ad SDK's floating ad card base (not served): inflates a card layout and lays it
// over the given screen content (a FrameLayout), at its bottom or top, until hidden.
package com.tencent.klevin.ads.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class BaseAdView {
    protected final Context context;
    protected View rootView;
    private final ViewGroup parent;
    private FrameLayout.LayoutParams layoutParams;

    protected BaseAdView(View contentView, boolean atTop, FrameLayout.LayoutParams layoutParams) {
        this.context = contentView.getContext();
        this.parent = (ViewGroup) contentView;
        this.layoutParams = layoutParams != null ? layoutParams : new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                (atTop ? Gravity.TOP : Gravity.BOTTOM) | Gravity.CENTER_HORIZONTAL);
    }

    protected void setContentLayout(int layoutId) {
        rootView = LayoutInflater.from(context).inflate(layoutId, parent, false);
    }

    /** The card's size and its distance from the screen's side and bottom (or top) edge, in px. */
    protected void setBounds(int width, int height, int marginSide, int marginEdge) {
        layoutParams = new FrameLayout.LayoutParams(width, height, layoutParams.gravity);
        layoutParams.leftMargin = layoutParams.rightMargin = marginSide;
        layoutParams.topMargin = layoutParams.bottomMargin = marginEdge;
        if (rootView.getParent() != null) {
            rootView.setLayoutParams(layoutParams);
        }
    }

    public void show() {
        if (rootView.getParent() == null) {
            parent.addView(rootView, layoutParams);
        }
        rootView.setVisibility(View.VISIBLE);
        update();
    }

    public void hide() {
        rootView.setVisibility(View.GONE);
    }

    /** Refreshes what the card shows. */
    public void update() {
    }
}
