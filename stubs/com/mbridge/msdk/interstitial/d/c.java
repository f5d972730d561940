// Stand-in for the Mintegral ad SDK (not bundled; no ad network is rebuilt): the listener of an interstitial's
// campaign request: the campaigns, the frames, or an error.
package com.mbridge.msdk.interstitial.d;

import com.mbridge.msdk.foundation.entity.CampaignUnit;
import com.mbridge.msdk.out.Frame;

import java.util.List;

public abstract class c {
    public abstract void a(List<com.mbridge.msdk.foundation.same.net.c.b_2> headers, CampaignUnit unit);

    public abstract void a(List<Frame> frames);

    public abstract void b(int code, String message);
}
