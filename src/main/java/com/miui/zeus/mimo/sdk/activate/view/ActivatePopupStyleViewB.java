/*
 * Popup view with an icon, a title, a text open button and an image cancel button inside a button
 * container, inflated from the "mimo_active_popup_style_b" layout. onFinishInflate caches the
 * children. onMeasure then resizes the title to the screen width left after the icon, the button
 * container and 12dp on each side. setImage loads the icon with Glide, with 8dp rounded corners
 * and a default drawable as placeholder and error image.
 */
package com.miui.zeus.mimo.sdk.activate.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import mimo.internal.sdk.core.impl.utils.AppContext;
import mimo.sdk.internal.core.impl.utils.ResourceUtils;
import mimo.sdk.internal.core.lib.util.ViewUtils;
import mimo.sdk.internal.core.impl.utils.screen.DimenUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class ActivatePopupStyleViewB extends LinearLayout {

    private ViewGroup buttonContainer;
    private TextView titleView;
    private ImageView iconView;

    private TextView openButton;
    private ImageView cancelButton;

    public ActivatePopupStyleViewB(Context context) {
        super(context);
    }

    public ActivatePopupStyleViewB(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActivatePopupStyleViewB(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static ActivatePopupStyleViewB inflate(Context context) {
        return (ActivatePopupStyleViewB)ViewUtils.inflate(context, ResourceUtils.getLayoutId("mimo_active_popup_style_b"));
    }

    public static ActivatePopupStyleViewB inflate(ViewGroup vg) {
        return (ActivatePopupStyleViewB) ViewUtils.inflate(vg, ResourceUtils.getLayoutId("mimo_active_popup_style_b"));
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // No cast needed here because the generic findViewById infers ViewGroup from the field
        // type.
        buttonContainer = findViewById(ResourceUtils.getId("mimo_active_popup_btn_container"));
        iconView = (ImageView) findViewById(ResourceUtils.getId("mimo_active_popup_icon"));
        titleView = (TextView) findViewById(ResourceUtils.getId("mimo_active_popup_title"));
        openButton = (TextView) findViewById(ResourceUtils.getId("mimo_active_popup_open"));
        cancelButton = (ImageView)findViewById(ResourceUtils.getId("mimo_active_popup_cancel"));
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The children are measured first, so the icon and button container widths read below are
        // current.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int iconViewWidth = iconView.getMeasuredWidth();

        // The cast assumes the icon sits directly in a LinearLayout; other LayoutParams types
        // would throw ClassCastException.
        LinearLayout.LayoutParams iconLayoutParams = (LinearLayout.LayoutParams) iconView.getLayoutParams();
        if (iconLayoutParams != null) {
            // Measured width excludes margins, so they are added to get the horizontal space the
            // icon actually uses.
            iconViewWidth += iconLayoutParams.leftMargin + iconLayoutParams.rightMargin;
        }
        int btnContainerWidth = buttonContainer.getMeasuredWidth();

        LinearLayout.LayoutParams buttonContainerLayoutParams = (LinearLayout.LayoutParams) buttonContainer.getLayoutParams();
        if (buttonContainerLayoutParams != null) {
            btnContainerWidth += buttonContainerLayoutParams.leftMargin + buttonContainerLayoutParams.rightMargin;
        }
        // 标题宽度 = 屏幕宽度 - 图标宽度 - 按钮区宽度 - 两侧边距
        LinearLayout.LayoutParams titleLayoutParams = (LinearLayout.LayoutParams) titleView.getLayoutParams();
        // Uses the screen width rather than the measure spec. With a 1080px screen at density 3,
        // an icon of 144px plus 36px margins and a 300px button container, the title gets 1080 -
        // 180 - 300 - 72 = 528px.
        titleLayoutParams.width = DimenUtils.getScreenWidth(AppContext.getContext()) - iconViewWidth - btnContainerWidth - DimenUtils.dp2px(AppContext.getContext(), 12) * 2;
        // setLayoutParams requests another layout, because this measure pass has already run with
        // the old width.
        titleView.setLayoutParams(titleLayoutParams);
    }

    public void setClickCancelBtn(OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
    }

    public void setClickOpenBtn(OnClickListener listener) {
        openButton.setOnClickListener(listener);
    }

    public void setImage(String url) {
        // Glide is bound to the context from AppContext rather than to this view, and the icon
        // shows the default drawable while loading or if the load fails.
        Glide.with(AppContext.getContext())
                .load(url)
                .error(ResourceUtils.getDrawableId("mimo_icon_default"))
                .placeholder(ResourceUtils.getDrawableId("mimo_icon_default"))
                .transform(new RoundedCorners(DimenUtils.dp2px(AppContext.getContext(),8)))
                .into(iconView);
    }

    public void setTitle(String title) {
        // Both null and empty titles clear the text instead of being passed to setText.
        if (TextUtils.isEmpty(title)) {
            titleView.setText("");
        } else {
            titleView.setText(title);
        }
    }

}
