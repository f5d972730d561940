// Stand-in for the GroMore mediation SDK (not bundled; no ad network is rebuilt): the base of a native ad adapter
// (see GMBaseAdapter); the host sets the slot mGMAdSlotNative.
package com.bytedance.msdk.adapter.ad;

import com.bytedance.msdk.base.TTBaseAd;

import java.util.Map;

public abstract class GMNativeBaseAdapter extends GMBaseAdapter {
    public com.bytedance.msdk.api.v2.slot.GMAdSlotNative mGMAdSlotNative;

    public int getAdLoadCount() {
        return mGMAdSlotNative != null ? Math.max(mGMAdSlotNative.getAdCount(), 1) : 1;
    }

    protected void nativeDislikeClick(TTBaseAd ad, String reason, Map<String, Object> extra) {
        if (mLoadListener != null) mLoadListener.onAdDislike(ad, reason);
    }
}
