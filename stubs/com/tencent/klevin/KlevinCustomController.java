// Stand-in for the Klevin ad SDK's privacy controls (not served): what the host lets the SDK read
// itself, and the values it hands in instead. By default the SDK may read everything and nothing is
// handed in; a host overrides what it restricts.
package com.tencent.klevin;

import android.location.Location;

public class KlevinCustomController {
    public boolean isCanUsePhoneState() {
        return true;
    }

    public String getDevImei() {
        return null;
    }

    public boolean isCanUseLocation() {
        return true;
    }

    public Location getLocation() {
        return null;
    }

    public String getDevOaid() {
        return null;
    }
}
