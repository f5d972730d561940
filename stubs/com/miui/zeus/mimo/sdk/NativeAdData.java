// Stand-in for the Mimo ad SDK's native ad data (not served): the creative of a loaded ad, for the
// host to render itself.
package com.miui.zeus.mimo.sdk;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.util.List;

public class NativeAdData {
    private final BaseAdInfo adInfo;

    public NativeAdData(BaseAdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public String getTitle() {
        return adInfo.getTitle();
    }

    public String getDesc() {
        return adInfo.getSummary();
    }

    public String getIconUrl() {
        return adInfo.getIconUrl();
    }

    public String getButtonText() {
        return adInfo.getButtonName();
    }

    public String getVideoUrl() {
        return adInfo.getVideoUrl();
    }

    public List<String> getImageList() {
        return adInfo.getImageList();
    }

    public int getAdStyle() {
        return adInfo.getAdStyle();
    }
}
