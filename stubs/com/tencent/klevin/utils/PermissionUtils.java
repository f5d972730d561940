// Stand-in for the Klevin ad SDK's permission helper (not served).
package com.tencent.klevin.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionUtils {
    public static boolean hasPermission(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
