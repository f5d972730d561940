// Stand-in for the AnyThink/TopOn mediation SDK (not served): the base of a native network adapter; it
// hands each loaded ad (a CustomNativeAd) to mLoadListener.onAdCacheLoaded.
package com.anythink.nativead.unitgroup.api;

import com.anythink.core.api.ATBaseAdAdapter;

public abstract class CustomNativeAdapter extends ATBaseAdAdapter {
}
