/*
 * Covers its area with the loading panel color and centers an indeterminate ProgressBar that uses
 * the klevin_loading_anim drawable, 36dp square. The two shorter constructors chain to the
 * three-argument one, so every creation path, in code or from XML, runs the same setup.
 */
package com.tencent.klevin.ads.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.tencent.klevin.R;
import com.tencent.klevin.utils.DisplayUtils;

public class LoadingPanel extends FrameLayout {

    private ProgressBar progressBar;

    public LoadingPanel(Context context) {
        this(context, null);
    }

    public LoadingPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        
        //设置背景色
        setBackgroundColor(getResources().getColor(R.color.klevin_loading_panel_color));
        
        initView(context);
    }

    private void initView(Context context) {
        //设置progressBar
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminateDrawable(context.getResources().getDrawable(R.drawable.klevin_loading_anim));
        progressBar.setIndeterminate(true);
        // On a density-2 screen 36dp becomes 72px, used for both width and height.
        int size = DisplayUtils.dp2px(context, 36);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size, size);
        layoutParams.gravity = Gravity.CENTER;
        addView(progressBar, layoutParams);
    }

}
