// Stand-in for the AnyThink/TopOn mediation SDK (not served): the base of a splash network adapter. The
// host may set mFetchAdTimeout before the load; after it, the host checks isAdReady(), sets
// mImpressionListener and calls show(activity, container).
package com.anythink.splashad.unitgroup.api;

import android.app.Activity;
import android.view.ViewGroup;

import com.anythink.core.api.ATBaseAdAdapter;

public abstract class CustomSplashAdapter extends ATBaseAdAdapter {
    public CustomSplashEventListener mImpressionListener;
    /** How long the network may take to fetch the splash, in milliseconds. */
    public int mFetchAdTimeout = 5000;

    public abstract boolean isAdReady();

    public abstract void show(Activity activity, ViewGroup container);
}
