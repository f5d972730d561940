/*
 * App icon container built by inflating a fixed layout, which finds its inner image after
 * inflation. It loads an icon URL into that image through Glide, with rounded corners and a
 * default icon shown while loading and on failure.
 */
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import mimo.sdk.internal.core.impl.utils.ResourceUtils;
import mimo.sdk.internal.core.lib.util.ViewUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class MimoTemplateAppIconView extends RelativeLayout {
    private ImageView iconImage;

    public MimoTemplateAppIconView(Context context) {
        super(context);
    }

    public MimoTemplateAppIconView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public MimoTemplateAppIconView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public MimoTemplateAppIconView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    /**
     * Both factories cast the inflated root, so the layout's root element must be this class.
     */
    public static MimoTemplateAppIconView fromContext(Context context) {
        return (MimoTemplateAppIconView) ViewUtils.inflate(context, ResourceUtils.getLayoutId("mimo_template_app_icon_view"));
    }

    public static MimoTemplateAppIconView fromGroup(ViewGroup viewGroup) {
        return (MimoTemplateAppIconView) ViewUtils.inflate(viewGroup, ResourceUtils.getLayoutId("mimo_template_app_icon_view"));
    }

    /**
     * Needs iconImage from onFinishInflate, so the view must come from layout inflation, as the
     * factories do. Glide ties the request to this view's lifecycle, and RoundedCorners takes the
     * radius in pixels.
     */
    public void loadIcon(String url, int cornerRadius) {
        Glide.with((View) this).load(url).error(ResourceUtils.getDrawableId("mimo_icon_default")).placeholder(ResourceUtils.getDrawableId("mimo_icon_default")).transform(new RoundedCorners(cornerRadius)).into(this.iconImage);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Set only here, so a view constructed directly in code has no image to load into.
        this.iconImage = (ImageView) ViewUtils.findView((View) this, ResourceUtils.getId("mimo_app_icon_image"));
    }
}
