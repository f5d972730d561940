// Stand-in for the AnyThink/TopOn mediation SDK (not served): the base of a reward video network adapter.
// After a load, the host checks isAdReady(), sets mImpressionListener and calls show(activity).
package com.anythink.rewardvideo.unitgroup.api;

import android.app.Activity;

import com.anythink.core.api.ATBaseAdAdapter;

public abstract class CustomRewardVideoAdapter extends ATBaseAdAdapter {
    public CustomRewardedVideoEventListener mImpressionListener;

    public abstract boolean isAdReady();

    public abstract void show(Activity activity);
}
