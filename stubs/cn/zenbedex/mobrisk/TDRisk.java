// Stand-in for the device-risk SDK (cn.zenbedex.mobrisk; the device fingerprint is not rebuilt): the
// "black box" that a cash-out sends is an id for this install, kept in its preferences.
package cn.zenbedex.mobrisk;

import android.content.Context;
import android.content.SharedPreferences;

import com.talrevo.base.ybase.YBastApp;

import java.util.UUID;

public final class TDRisk {
    private TDRisk() {
    }

    public static String getBlackBox() {
        SharedPreferences prefs = YBastApp.getYApp().getSharedPreferences("standin_risk", Context.MODE_PRIVATE);
        String box = prefs.getString("black_box", null);
        if (box == null) {
            box = UUID.randomUUID().toString();
            prefs.edit().putString("black_box", box).apply();
        }
        return box;
    }
}
