package com.anythink.network.klevin;

import com.anythink.core.api.ATAdAppInfo;
import com.tencent.klevin.ads.bean.AdInfo;

/**
 * The compliance information (app name, version, developer, permission and privacy pages) of a Klevin
 * download ad, handed to the host with the native ad.
 */
public class KlevinATDownloadAppInfo extends ATAdAppInfo {
    private final AdInfo complianceInfo;

    public KlevinATDownloadAppInfo(AdInfo complianceInfo) {
        this.complianceInfo = complianceInfo;
    }
}
