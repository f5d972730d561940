/*
 * Answers three questions about the running app: whether its manifest marks it debuggable, whether
 * the build fields look like an emulator image, and its process name, which DeviceInfo supplies.
 */
package cn.zenbedex.android.shell.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import cn.zenbedex.android.shell.common.DeviceInfo;

public class ShellDeviceInfo {

    public static boolean isDebug(Context context) {
        // FLAG_DEBUGGABLE comes from the manifest's debuggable attribute; a nonzero mask means it
        // is on.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** True on the usual emulator images, told by their build fields. */
    public static boolean isEmulator(Context context) {
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.equals("goldfish") || Build.HARDWARE.equals("ranchu")
                || Build.PRODUCT.startsWith("sdk");
    }

    public static String getProcessName(Context context) {
        return DeviceInfo.getProcessName(context);
    }
}
