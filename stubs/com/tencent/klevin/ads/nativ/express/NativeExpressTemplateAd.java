// Stand-in for the Klevin ad SDK's express ad without video (not served): the built-in template filled
// with the ad's card; it is ready once the page has loaded, counts as shown once visible, and a tap on
// it opens the ad.
package com.tencent.klevin.ads.nativ.express;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.klevin.KlevinRuntime;
import com.tencent.klevin.ads.widget.template.TemplateMacros;
import com.tencent.klevin.protocol.sspservice.nano.Sspservice;
import com.tencent.klevin.ads.bean.AdInfo;
import com.tencent.klevin.utils.FileUtils;
import com.tencent.klevin.utils.ViewVisibilityUtil;

import java.util.HashMap;
import java.util.Map;

public class NativeExpressTemplateAd extends AbstractNativeExpressAd {

    public NativeExpressTemplateAd(FrameLayout container, AdInfo adInfo, Sspservice.Position position) {
        super(container, adInfo, position);
    }

    @Override
    protected String getBuiltInTemplate() {
        return FileUtils.readAssetText(KlevinRuntime.getInstance().getContext(), "klevin.nativeexpress/index.html");
    }

    @Override
    protected void onViewCreated() {
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClick();
            }
        });
    }

    @Override
    protected String processTemplate(String template) {
        if (TextUtils.isEmpty(template)) {
            return "";
        }
        Map<String, String> macros = new HashMap<>(5);
        macros.put("{IMAGE_URL}", String.valueOf(adInfo.getImageInfo()));
        macros.put("{APP_ICON_URL}", adInfo.getAppIconUrl());
        macros.put("{TITLE}", adInfo.getICardInfo().getTitle());
        macros.put("{DESCRIPTION}", adInfo.getICardInfo().getDesc());
        macros.put("{BTN_LABEL}", adInfo.getICardInfo().getBtnLabel());
        return TemplateMacros.replace(template, macros);
    }

    @Override
    public void render() {
        notifyReady();
        startExposureTrack();
    }

    @Override
    protected boolean isVisible() {
        return ViewVisibilityUtil.isViewExposed(container.getContext(), container, exposureArea, exposureAlpha, true);
    }

    @Override
    protected long getPlayDuration() {
        return 0;
    }

    @Override
    protected int getAdWidth() {
        return container.getWidth();
    }

    @Override
    protected int getAdHeight() {
        return container.getHeight();
    }

    /** An image ad needs no creative file: the page shows the image from its URL. */
    @Override
    protected boolean shouldCache(int downloadPolicy) {
        return false;
    }

    @Override
    protected void resumeAd() {
    }

    @Override
    protected void pauseAd() {
    }
}
