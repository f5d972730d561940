// Stand-in for the AnyThink/TopOn mediation SDK (not served): the base of an interstitial network adapter.
// After a load, the host checks isAdReady(), sets mImpressListener and calls show(activity).
package com.anythink.interstitial.unitgroup.api;

import android.app.Activity;

import com.anythink.core.api.ATBaseAdAdapter;

public abstract class CustomInterstitialAdapter extends ATBaseAdAdapter {
    public CustomInterstitialEventListener mImpressListener;

    public abstract boolean isAdReady();

    public abstract void show(Activity activity);
}
