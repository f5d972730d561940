/*
 * Builds the query parameters sent with interstitial network requests. It first lets the base
 * class add its common fields. It then appends device, app, locale, network and screen details
 * read through v from the stored context, and finally passes the same d object to four helpers in
 * e.
 */
package com.mbridge.msdk.interstitial.d;

import android.content.Context;
import android.os.Build;

import com.mbridge.msdk.foundation.same.net.g.d;
import com.mbridge.msdk.foundation.same.net.g.e;
import com.mbridge.msdk.foundation.tools.v;

public final class InterstitialExtraParams extends com.mbridge.msdk.foundation.same.net.g.a_2 {
    public InterstitialExtraParams(Context context) {
        super(context);
    }

    @Override
    public final void addExtraParams(String url, d params) {
        // Base fields go in first, and the interstitial values below are added to the same params
        // object after them.
        super.addExtraParams(url, params);
        params.a("platform", "1");
        params.a("os_version", Build.VERSION.RELEASE);
        params.a("package_name", v.A(mContext));
        params.a("app_version_name", v.v(mContext));
        params.a("app_version_code", "" + v.u(mContext));
        params.a("orientation", "" + v.t(mContext));
        params.a("model", v.x());
        params.a("brand", v.z());
        params.a("gaid", "");
        params.a("gaid2", v.F());
        params.a("", v.e(mContext));
        params.a("", v.d(mContext));
        // Read once so that network_type and network_str describe the same network state.
        int networkType = v.D(this.mContext);
        params.a("network_type", "" + networkType);
        params.a("network_str", "" + v.a(this.mContext, networkType));
        params.a("language", v.s(mContext));
        params.a("timezone", v.B());
        params.a("useragent", v.A());
        params.a("sdk_version", "");
        params.a("gp_version", v.j(mContext));
        params.a("screen_size", v.x(mContext) + "" + v.y(mContext));
        params.a("is_clever", com.mbridge.msdk.foundation.same.a_2.l);
        e.a(params, mContext);
        e.a(params);
        e.b(params);
        e.c(params);
    }
}
