package cn.zenbedex.android.shell.common;

import android.text.TextUtils;

import cn.zenbedex.android.runtime.Config;
import cn.zenbedex.android.runtime.env.ContextProvider;
import cn.zenbedex.android.runtime.env.Logger;

public class EnvironmentChecker {

    // Decodes a hex string whose bytes are chained with XOR under the given key.
    private static String decode(String input, int r0) {
        try {
            char[] arr = input.toCharArray();
            int len = arr.length / 2;
            byte[] r = new byte[len];
            for (int i = 0; i < len; i++) {
                r[i] = (byte) ("0123456789abcdef".indexOf(arr[2 * i]) << 4 | "0123456789abcdef".indexOf(arr[2 * i + 1]));

            }
            // The constants differ from DeviceInfo.decode, so encoded strings cannot be moved
            // between the two classes.
            byte lastChar = (byte) (r0 ^ 0x46);
            r[0] = (byte) (r[0] ^ 0x31);
            byte a = r[0];
            for (int i = 1; i < len; ++i) {
                a = r[i] = (byte) (a ^ r[i] ^ lastChar);
            }
            return new String(r, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    public void checkContext() throws Exception {
        if (ContextProvider.getContext() == null) {
            throw new Exception(decode("6a05313c272c2031736926243d0c404d0134392f2b78743a23383c697e313c272c2031697b32263c3a693c3d3d", 123));
        }

        // Throws only when the key is empty and the mode is either empty or neither accepted
        // value. A non-empty key passes whatever the mode is.
        if (TextUtils.isEmpty(Config.ShellConfig.key) && (TextUtils.isEmpty(Config.ShellConfig.mode) ||
                !Config.ShellConfig.mode.equals(decode("41352a3c2621202a3136", 113)) && !Config.ShellConfig.mode.equals(decode("42130e0b070c16", 71)))) {

            throw new Exception(decode("6a67524115", 31) + Config.ShellConfig.mode + decode("6c3a377b4e4355510214515613024c5f0c3c4c4b61454c5d1d2c4c5f3f39455a4c5651505a414629085a15214c4b61454c5d1d2c4c5f3f3a55484d414a503f464747", 1));
        }
    }

    public boolean checkProcess(final String tag) {
        boolean rightProcessName = false;
        String currentProcess = DeviceInfo.getProcessName(ContextProvider.getContext());
        String pkgName = ContextProvider.getContext().getPackageName();
        String mainProcessName = ContextProvider.getContext().getApplicationInfo().processName;

        String error = "";

        // With no tag, either the package name or the application's processName is accepted. With
        // a tag, only an exact match is accepted.
        if (TextUtils.isEmpty(tag)) {
            // getProcessName returns "" when the pid is not found, so that case always fails here.
            if (!currentProcess.equals(pkgName) && !currentProcess.equals(mainProcessName)) {
                error = decode("6a39170601160a1b2a2e031c0d07170148", 71) + currentProcess + decode("6c242965505d4b4f1c105e5e440d105e171455515e17095b44555f4f5910", 31) + mainProcessName + decode("102727", 97);
            } else {
                rightProcessName = true;
            }
        } else {  // 如果需要验证某个特定的进程
            if (tag.equals(currentProcess)) {
                rightProcessName = true;
            } else {
                error = decode("6a113f2e293e223302062b34252f3f2960", 111) + currentProcess + decode("6c021658617a7e2b287a627e76382f7d627379697f2c3170737720", 57) + tag + decode("106363", 37);
            }
        }

        // The error is logged only on mismatch, and the result is reported through the return
        // value without throwing.
        if (!rightProcessName) {
            Logger.log(error);
        }
        return rightProcessName;
    }


}
