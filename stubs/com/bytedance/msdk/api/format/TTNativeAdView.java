// Stand-in for the GroMore mediation SDK (not bundled; no ad network is rebuilt): the host's container of a native ad.
package com.bytedance.msdk.api.format;

import android.content.Context;
import android.widget.FrameLayout;

public class TTNativeAdView extends FrameLayout {
    public TTNativeAdView(Context context) {
        super(context);
    }
}
