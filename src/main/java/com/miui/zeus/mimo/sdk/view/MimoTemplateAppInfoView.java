/*
 * Row showing an app's download count and package size, built by inflating a fixed layout whose
 * children are looked up in onFinishInflate. setAppInfo fills the row. When there is no count it
 * hides the download tag, the count and the divider together, leaving only the size.
 */
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import mimo.sdk.internal.core.impl.utils.ResourceUtils;
import mimo.sdk.internal.core.lib.util.ViewUtils;

public class MimoTemplateAppInfoView extends LinearLayout {
    private TextView apkSizeText;
    private View divider;
    private TextView downloadNumText;
    private ImageView downloadTagImage;

    public MimoTemplateAppInfoView(Context context) {
        super(context);
    }

    public MimoTemplateAppInfoView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public MimoTemplateAppInfoView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    /**
     * Both factories cast the inflated root, so the layout's root must be this class.
     */
    public static MimoTemplateAppInfoView fromContext(Context context) {
        return (MimoTemplateAppInfoView) ViewUtils.inflate(context, ResourceUtils.getLayoutId("mimo_template_app_info_view"));
    }

    public static MimoTemplateAppInfoView fromGroup(ViewGroup viewGroup) {
        return (MimoTemplateAppInfoView) ViewUtils.inflate(viewGroup, ResourceUtils.getLayoutId("mimo_template_app_info_view"));
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // All four fields are set only here, so setAppInfo needs a view created by inflation.
        this.downloadTagImage = (ImageView) ViewUtils.findView((View) this, ResourceUtils.getId("mimo_template_download_tag"));
        this.downloadNumText = (TextView) ViewUtils.findView((View) this, ResourceUtils.getId("mimo_template_download_num"));
        this.divider = ViewUtils.findView((View) this, ResourceUtils.getId("mimo_template_diver"));
        this.apkSizeText = (TextView) ViewUtils.findView((View) this, ResourceUtils.getId("mimo_template_apk_size"));
    }

    public void setAppInfo(String downloadNum, String apkSize) {
        // TextUtils.isEmpty is true for both null and "", so either one hides the count group; the
        // divider is hidden with it so no separator is left beside the size alone.
        if (TextUtils.isEmpty(downloadNum)) {
            this.downloadTagImage.setVisibility(View.GONE);
            this.divider.setVisibility(View.GONE);
            this.downloadNumText.setVisibility(View.GONE);
        } else {
            this.downloadTagImage.setVisibility(View.VISIBLE);
            this.divider.setVisibility(View.VISIBLE);
            this.downloadNumText.setVisibility(View.VISIBLE);
            this.downloadNumText.setText(downloadNum);
        }
        // The size is set in both branches, even when it is empty or null.
        this.apkSizeText.setText(apkSize);
    }
}
