// Stand-in for the AnyThink/TopOn mediation SDK (not served): the part that every custom network adapter
// shares. The host sets mLoadListener, then calls loadCustomNetworkAd(context, serverExtra,
// localExtra); the adapter answers through mLoadListener.
package com.anythink.core.api;

import android.content.Context;

import java.util.Map;

public abstract class ATBaseAdAdapter {
    public ATCustomLoadListener mLoadListener;
    /** Why a shown ad went away, as the adapter records it (0 until it does; 2 skip, 3 close, 99 failure). */
    public int mDismissType;

    public abstract void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra);

    /** Releases the network's ad objects (the SDK's own spelling). */
    public abstract void destory();

    public abstract String getNetworkName();

    public abstract String getNetworkPlacementId();

    public abstract String getNetworkSDKVersion();

    public void postOnMainThread(Runnable runnable) {
        ATStandInAd.MAIN.post(runnable);
    }
}
