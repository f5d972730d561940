// Stand-in for the device-risk SDK (not served; a risk-control service is not rebuilt): its
// blackbox is this device's build fields as Base64, so that a withdraw request carries one.
package cn.zenbedex.mobrisk;

import android.os.Build;
import android.util.Base64;

public class TDRisk {
    public static String getBlackBox() {
        return Base64.encodeToString((Build.BRAND + "|" + Build.MODEL + "|" + Build.FINGERPRINT).getBytes(),
                Base64.NO_WRAP);
    }
}
