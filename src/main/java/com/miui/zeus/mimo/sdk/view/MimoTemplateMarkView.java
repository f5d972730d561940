/*
 * Shows a row of rounded tag labels and hides the tags that would not fit in the available width.
 * setMark rebuilds the children and sets pendingTrim. The next onMeasure that finds an overflow
 * marks the first tag that reaches the width, and every tag after it, as GONE, then clears the
 * flag. If nothing overflows, the flag stays set and later measure passes keep checking until
 * setMark runs again.
 */
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import mimo.sdk.internal.core.impl.utils.ResourceUtils;
import mimo.sdk.internal.core.lib.util.ViewUtils;
import mimo.sdk.internal.core.impl.utils.screen.DimenUtils;

import java.util.ArrayList;
import java.util.List;

public class MimoTemplateMarkView extends LinearLayout {
    private boolean pendingTrim;

    public MimoTemplateMarkView(Context context) {
        super(context);
    }

    public MimoTemplateMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MimoTemplateMarkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * index is the tag's position among the non-empty tags; only the first gets no left margin and
     * the rest get 5.45 dp, the same gap onMeasure adds.
     */
    private TextView createTag(String tag, int index) {
        TextView textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.18f);
        textView.setPadding(DimenUtils.dpToPx(getContext(), 5.45f),
                DimenUtils.dpToPx(getContext(), 1.45f),
                DimenUtils.dpToPx(getContext(), 5.45f),
                DimenUtils.dpToPx(getContext(), 1.45f));
        textView.setBackground(getGradientDrawable());
        textView.setText(tag);
        textView.setTextColor(Color.parseColor("#0D84FF"));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = index == 0 ? 0 : DimenUtils.dpToPx(getContext(), 5.45f);
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    public static MimoTemplateMarkView inflate(ViewGroup parent) {
        return (MimoTemplateMarkView) ViewUtils.inflateWithParent(
                parent, ResourceUtils.getLayoutId("mimo_template_mark_view"));
    }

    /**
     * Light rounded background with 2.18 dp corners, built afresh for each tag.
     */
    private GradientDrawable getGradientDrawable() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(DimenUtils.dpToPx(getContext(), 2.18f));
        gradientDrawable.setColor(Color.parseColor("#1A0D84FF"));
        return gradientDrawable;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!pendingTrim) {
            return;
        }
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        if (widthSize <= 0) {
            return;
        }
        final int count = getChildCount();
        if (count <= 0) {
            return;
        }
        // Find the first tag that no longer fits and hide it together with all following ones
        int totalWidth = 0;
        int overflowChildIndex = -1;
        for (int index = 0; index < count; index++) {
            View childView = getChildAt(index);
            if (childView == null) {
                continue;
            }
            // The gap is added for every child after the first to match the left margins. With a
            // 200 px width, tags of 80, 70 and 60 px and an 11 px gap, the totals are 80, 161 and
            // 232, so the third tag is hidden.
            totalWidth += childView.getMeasuredWidth();
            if (index != 0) {
                totalWidth += DimenUtils.dpToPx(getContext(), 5.45f);
            }
            if (totalWidth >= widthSize) {
                overflowChildIndex = index;
                break;
            }
        }
        if (overflowChildIndex == -1) {
            return;
        }
        for (int index = overflowChildIndex; index < count; index++) {
            View childView = getChildAt(index);
            if (childView != null) {
                childView.setVisibility(GONE);
            }
        }
        pendingTrim = false;
    }

    public void setMark(List<String> markList) {
        pendingTrim = true;
        // A null list is treated as empty, so the call just clears the tags.
        if (markList == null) {
            markList = new ArrayList<>();
        }
        removeAllViews();
        int offset = 0;
        for (int i = 0; i < markList.size(); i++) {
            String mark = markList.get(i);
            if (TextUtils.isEmpty(mark)) {
                continue;
            }
            // offset counts only the tags actually added, so skipped empty strings do not give the
            // first visible tag a margin.
            TextView textView = createTag(mark, offset);
            addView(textView);
            offset += 1;
        }
    }
}
