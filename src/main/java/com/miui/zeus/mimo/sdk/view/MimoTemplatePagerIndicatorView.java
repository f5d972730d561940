/*
 * Row of page indicator items, each inflated from a layout holding a rectangle and a circle; the
 * current page shows its rectangle and the others show their circle. setCount adds items tagged
 * with their index, and setCurrentPosition later finds items by that tag and switches which one is
 * current.
 */
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import mimo.sdk.internal.core.impl.utils.ResourceUtils;
import mimo.sdk.internal.core.lib.util.ViewUtils;
import mimo.sdk.internal.core.impl.utils.screen.DimenUtils;

public class MimoTemplatePagerIndicatorView extends LinearLayout {

    private static final String TAG_PREFIX = "pos_";

    public MimoTemplatePagerIndicatorView(Context context) {
        super(context);
    }

    public MimoTemplatePagerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MimoTemplatePagerIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static MimoTemplatePagerIndicatorView inflate(ViewGroup parentView) {
        return (MimoTemplatePagerIndicatorView) ViewUtils.inflateWithParent(
                parentView, ResourceUtils.getLayoutId("mimo_template_pager_indicator_view"));
    }

    public void setCount(int count, int position) {
        // A count of zero or less adds nothing.
        if (count <= 0) {
            return;
        }
        // The starting position is clamped into range: with count 3, position 5 becomes 2 and
        // position -1 becomes 0.
        if (position > count - 1) {
            position = count - 1;
        }
        if (position < 0) {
            position = 0;
        }
        // Items are appended after any existing children; each is 8.73 dp by 3.64 dp, with a 1.1
        // dp gap before every item except the first.
        for (int index = 0; index < count; index++) {
            ViewGroup indicatorItemGroup = (ViewGroup) ViewUtils.inflateWithParent(
                    this, ResourceUtils.getLayoutId("mimo_template_pager_indicator_item_view"));
            // The string tag, for example "pos_2", is how setCurrentPosition finds this item
            // later.
            indicatorItemGroup.setTag(TAG_PREFIX + index);
            updateItem(indicatorItemGroup, position == index ? true : false);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    (int) (DimenUtils.dpToPx(this.getContext(), 8.73f)),
                    DimenUtils.dpToPx(this.getContext(), 3.64f));
            if (index == 0) {
                layoutParams.leftMargin = 0;
            } else {
                layoutParams.leftMargin = DimenUtils.dpToPx(this.getContext(), 1.1f);
            }
            addView(indicatorItemGroup, layoutParams);
        }
    }

    /**
     * A current item shows its rectangle and hides its circle, and any other item does the
     * reverse; a null view is ignored.
     */
    public void updateItem(View indicatorItemView, boolean current) {
        if (indicatorItemView == null) {
            return;
        }
        if (current) {
            ViewUtils.findView(indicatorItemView, ResourceUtils.getId("mimo_template_indicator_rectangle")).setVisibility(View.VISIBLE);
            ViewUtils.findView(indicatorItemView, ResourceUtils.getId("mimo_template_indicator_circle")).setVisibility(View.GONE);
        } else {
            ViewUtils.findView(indicatorItemView, ResourceUtils.getId("mimo_template_indicator_rectangle")).setVisibility(View.GONE);
            ViewUtils.findView(indicatorItemView, ResourceUtils.getId("mimo_template_indicator_circle")).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    public void setCurrentPosition(int position) {
        int count = getChildCount();
        if (count <= 0) {
            return;
        }
        for (int index = 0; index < count; index++) {
            View itemView = getChildAt(index);
            if (itemView == null) {
                continue;
            }
            Object tag = itemView.getTag();
            // Children without a string tag starting with the prefix are left alone, so other
            // views in this layout are not touched.
            if (!(tag instanceof String)) {
                continue;
            }
            String tagStr = (String) tag;
            if (!tagStr.startsWith(TAG_PREFIX)) {
                continue;
            }
            // The position is not clamped here: a position with no matching item, such as 7 with
            // five items, leaves every item showing its circle.
            if (TextUtils.equals(tagStr, TAG_PREFIX + position)) {
                updateItem(itemView, true);
            } else {
                updateItem(itemView, false);
            }
        }
    }
}
