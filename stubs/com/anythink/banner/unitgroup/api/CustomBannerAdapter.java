// Stand-in for the AnyThink/TopOn mediation SDK (not served): the base of a banner network adapter. The
// host sets mImpressionEventListener before the load; once it is reported, the host puts
// getBannerView() on screen.
package com.anythink.banner.unitgroup.api;

import android.view.View;

import com.anythink.core.api.ATBaseAdAdapter;

public abstract class CustomBannerAdapter extends ATBaseAdAdapter {
    public CustomBannerEventListener mImpressionEventListener;

    public abstract View getBannerView();
}
