/*
 * ImageView that, when both aspectWidth and aspectHeight are positive, replaces the offered
 * measure specs with EXACTLY specs fitting that ratio inside the offered size; otherwise it
 * measures like a plain ImageView. The spec modes are ignored, only their sizes are used.
 */
package com.tencent.klevin.ads.nativ.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class NativeImageView extends ImageView {

    private int aspectWidth;
    private int aspectHeight;

    public NativeImageView(Context context) {
        super(context);
    }

    public NativeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measureWidth = widthMeasureSpec;
        int measureHeight = heightMeasureSpec;
        // Fit the view to the aspect ratio inside the given size
        if (aspectWidth > 0 && aspectHeight > 0) {
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            int height = View.MeasureSpec.getSize(heightMeasureSpec);
            // Compares width/height with the aspect ratio by cross-multiplying instead of
            // dividing. For 16:9 offered 1000×400: 9000 ≥ 6400, so the box is too wide and width
            // becomes 16×400/9 = 711. For 1000×1000: 9000 < 16000, so height becomes 1000×9/16 =
            // 562. A zero height also takes that second path.
            int specWidth = width * aspectHeight;
            int specHeight = aspectWidth * height;
            if (specWidth >= specHeight && height != 0) {
                // Reached only when the ratios match exactly, e.g. 1600×900 for 16:9, so the
                // offered size is kept.
                if (specWidth <= specHeight && width != 0) {
                    measureWidth = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
                    measureHeight = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
                } else {
                    measureWidth =
                            View.MeasureSpec.makeMeasureSpec(aspectWidth * height / aspectHeight, View.MeasureSpec.EXACTLY);
                    measureHeight = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
                }
            } else {
                measureWidth = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
                measureHeight =
                        View.MeasureSpec.makeMeasureSpec(width * aspectHeight / aspectWidth, View.MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(measureWidth, measureHeight);
    }
}
