// Stand-in for the Klevin ad SDK's click classifier (not served): an ad without an app to download acts
// at once on a tap; a download ad goes through its detail page.
package com.tencent.klevin.core.action;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.klevin.ads.bean.AdInfo;

public class AdClickChecker {
    public static boolean isDirectAction(Context context, AdInfo adInfo) {
        return TextUtils.isEmpty(adInfo.getDownloadUrl());
    }
}
