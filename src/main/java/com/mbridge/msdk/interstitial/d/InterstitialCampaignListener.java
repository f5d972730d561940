/*
 * Turns the base callback c into two abstract hooks. A campaign unit goes to handleCampaign and
 * the list beside it is dropped, error code and message go to handleError, and frame lists are
 * ignored.
 */
package com.mbridge.msdk.interstitial.d;

import com.mbridge.msdk.foundation.entity.CampaignUnit;
import com.mbridge.msdk.out.Frame;

import java.util.List;

public abstract class InterstitialCampaignListener extends c {
    public InterstitialCampaignListener() {
    }

    @Override
    public final void a(List<com.mbridge.msdk.foundation.same.net.c.b_2> list, CampaignUnit unit) {
        this.handleCampaign(unit);
    }

    /**
     * Final and empty, so subclasses never receive frame results.
     */
    @Override
    public final void a(List<Frame> frames) {
    }

    @Override
    public final void b(int code, String message) {
        this.handleError(code, message);
    }

    public abstract void handleCampaign(CampaignUnit unit);

    public abstract void handleError(int code, String message);
}
