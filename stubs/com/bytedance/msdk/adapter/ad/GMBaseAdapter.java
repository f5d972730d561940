// Stand-in for the GroMore mediation SDK (not bundled; no ad network is rebuilt): the host side of a network
// adapter. The host sets the slot (in the format's base) and the load listener, then calls
// loadAd(context, serverExtras) with the network's slot id and the rest under the KEY_ names; the
// adapter answers through the notify methods.
package com.bytedance.msdk.adapter.ad;

import android.content.Context;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.base.TTBaseAd;

import java.util.List;
import java.util.Map;

public abstract class GMBaseAdapter {
    public static final String KEY_SLOT_ID = "ad_slot_id";
    public static final String KEY_RIT = "adapter_rit";
    public static final String KEY_CLIENT_BIDDING = "client_bidding";

    public interface LoadListener {
        void onAdLoaded(List<TTBaseAd> ads);

        void onAdFailed(AdError error);

        void onAdVideoCache(TTBaseAd ad, AdError error);

        void onAdDislike(TTBaseAd ad, String reason);
    }

    public LoadListener mLoadListener;
    private String adSlotId;
    private String adapterRit;
    private boolean clientBidding;

    public abstract void destroy();

    public abstract String getAdNetWorkName();

    public abstract String getSdkVersion();

    public void loadAd(Context context, Map<String, Object> serverExtras) {
        if (serverExtras == null) return;
        adSlotId = (String) serverExtras.get(KEY_SLOT_ID);
        adapterRit = (String) serverExtras.get(KEY_RIT);
        clientBidding = Boolean.TRUE.equals(serverExtras.get(KEY_CLIENT_BIDDING));
    }

    public String getAdSlotId() {
        return adSlotId;
    }

    public String getAdapterRit() {
        return adapterRit;
    }

    public boolean isClientBidding() {
        return clientBidding;
    }

    protected void notifyAdLoaded(List<TTBaseAd> ads) {
        if (mLoadListener != null) mLoadListener.onAdLoaded(ads);
    }

    protected void notifyAdFailed(AdError error) {
        if (mLoadListener != null) mLoadListener.onAdFailed(error);
    }

    protected void notifyLoadFailBecauseGMAdSlotIsNull() {
        notifyAdFailed(new AdError(AdError.ERROR_CODE_NO_AD, "slot is null"));
    }
}
