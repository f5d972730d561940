// Stand-in for the Mintegral ad SDK (not bundled; no ad network is rebuilt): the base that adds a request's extra
// parameters (none of its own here).
package com.mbridge.msdk.foundation.same.net.g;

import android.content.Context;

public class a_2 {
    protected Context mContext;

    public a_2(Context context) {
        mContext = context;
    }

    public void addExtraParams(String url, d params) {
    }
}
