/*
 * Image view that sizes itself to its drawable, scaled uniformly to fit the offered width and
 * height. Without a drawable it falls back to normal ImageView measuring.
 */
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class MiMoTemplateImageView extends ImageView {
    public MiMoTemplateImageView(Context context) {
        super(context);
    }

    public MiMoTemplateImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public MiMoTemplateImageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    // Scales the drawable to fit inside the measured bounds while keeping its aspect ratio.
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            int size = View.MeasureSpec.getSize(widthMeasureSpec);
            int size2 = View.MeasureSpec.getSize(heightMeasureSpec);
            int intrinsicWidth = drawable.getIntrinsicWidth();
            int intrinsicHeight = drawable.getIntrinsicHeight();
            // The larger of the two intrinsic-to-available ratios sets the scale, so the tighter
            // side fills exactly. A 400x200 drawable in 200x200 gives ratios 2 and 1, max 2, and a
            // result of 200x100. Small drawables are enlarged the same way: 100x50 in 200x200
            // gives max 0.5 and again 200x100.
            float max = Math.max((((float) intrinsicWidth) * 1.0f) / ((float) size), (((float) intrinsicHeight) * 1.0f) / ((float) size2));
            // Both results are truncated toward zero, not rounded.
            setMeasuredDimension((int) (((float) intrinsicWidth) / max), (int) (((float) intrinsicHeight) / max));
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
