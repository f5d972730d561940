// Stand-in for the Klevin ad SDK's template error details (not served): which ad and template failed,
// as text for the event report.
package com.tencent.klevin.ads.widget.template;

import com.tencent.klevin.ads.bean.AdInfo;

public class TemplateErrorInfo {
    private final AdInfo adInfo;

    private TemplateErrorInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public static TemplateErrorInfo build(AdInfo adInfo) {
        return new TemplateErrorInfo(adInfo);
    }

    @Override
    public String toString() {
        return adInfo == null ? "{}" : "{req=" + adInfo.getRequestId() + ", template=" + adInfo.getTemplate() + "}";
    }
}
