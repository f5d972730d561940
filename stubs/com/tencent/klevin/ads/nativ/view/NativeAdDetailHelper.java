// Stand-in for the Klevin ad SDK's detail-page opener (not served): hands an ad to the native detail
// page. The ad stays pending from open() until the page takes it, and a second open() meanwhile is
// ignored (a repeated tap).
package com.tencent.klevin.ads.nativ.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.klevin.ads.bean.AdInfo;

public class NativeAdDetailHelper {
    private static AdInfo pendingAd;

    public static AdInfo getPendingAd() {
        return pendingAd;
    }

    public static void open(Context context, AdInfo adInfo) {
        if (pendingAd != null) {
            return;
        }
        pendingAd = adInfo;
        Intent intent = new Intent(context, NativeAdDetailActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The pending ad, which is then no longer pending. */
    public static AdInfo takePendingAd() {
        AdInfo ad = pendingAd;
        pendingAd = null;
        return ad;
    }
}
