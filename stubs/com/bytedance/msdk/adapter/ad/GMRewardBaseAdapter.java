// Stand-in for the GroMore mediation SDK (not bundled; no ad network is rebuilt): the base of a rewarded ad adapter
// (see GMBaseAdapter); the host sets the slot mGMAdSlotRewardVideo.
package com.bytedance.msdk.adapter.ad;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.bytedance.msdk.base.TTBaseAd;

import java.util.Collections;

public abstract class GMRewardBaseAdapter extends GMBaseAdapter {
    public GMAdSlotRewardVideo mGMAdSlotRewardVideo;

    protected void notifyAdLoaded(TTBaseAd ad) {
        notifyAdLoaded(Collections.singletonList(ad));
    }

    protected void notifyAdVideoCache(TTBaseAd ad, AdError error) {
        if (mLoadListener != null) mLoadListener.onAdVideoCache(ad, error);
    }
}
