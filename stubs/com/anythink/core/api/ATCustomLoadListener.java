// Stand-in for the AnyThink/TopOn mediation SDK (not served): the host's listener for one custom adapter
// load. A native adapter hands the loaded ads along; the other formats report without them.
package com.anythink.core.api;

import com.anythink.nativead.unitgroup.api.CustomNativeAd;

public interface ATCustomLoadListener {
    void onAdDataLoaded();

    void onAdCacheLoaded(CustomNativeAd... ads);

    void onAdLoadError(String code, String message);
}
