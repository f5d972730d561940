// Stand-in for the GroMore mediation SDK (not bundled; no ad network is rebuilt): the host's place for a native ad's media.
package com.bytedance.msdk.api.format;

import android.content.Context;
import android.widget.FrameLayout;

public class TTMediaView extends FrameLayout {
    public TTMediaView(Context context) {
        super(context);
    }
}
