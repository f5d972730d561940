// Stand-in for the content SDK's rounded image view (its own code is not in the tree): the image
// is clipped to rounded corners.
package com.bytedance.sdk.dp.host.core.view;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import com.bytedance.sdk.dp.utils.UIUtils;

public class DPRoundImageView extends ImageView {
    public DPRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** radius in dp. */
    public void setCornerRadius(float radius) {
        int px = UIUtils.dp2px(radius);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), px);
            }
        });
        setClipToOutline(true);
    }
}
