// Stand-in for the Klevin ad SDK's click handler (not served): a tap on a download ad opens its detail
// page, from the given context, else the tapped view's, else the SDK's. Such a page gets no video to
// borrow (only a self-rendered native ad lends its video, opening the page itself).
package com.tencent.klevin.core.action;

import android.content.Context;
import android.view.View;

import com.tencent.klevin.KlevinRuntime;
import com.tencent.klevin.ads.bean.AdInfo;
import com.tencent.klevin.ads.nativ.view.DetailVideoHolder;
import com.tencent.klevin.ads.nativ.view.NativeAdDetailHelper;

public class AdClickHandler {
    public static void handleClick(AdInfo adInfo, Context context, View clickView) {
        Context from = context != null ? context
                : clickView != null ? clickView.getContext() : KlevinRuntime.getInstance().getContext();
        if (!AdClickChecker.isDirectAction(from, adInfo) && NativeAdDetailHelper.getPendingAd() == null) {
            DetailVideoHolder.reset();
            NativeAdDetailHelper.open(from, adInfo);
        }
    }
}
