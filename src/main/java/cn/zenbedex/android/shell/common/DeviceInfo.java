package cn.zenbedex.android.shell.common;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import cn.zenbedex.android.core.SignatureFacade.PackageSignatures;
import cn.zenbedex.android.core.crypto.Digests;
import cn.zenbedex.android.shell.device.ShellDeviceInfo;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Builds a device description string from build properties, app files and signing data.
 */
public class DeviceInfo {

    private static boolean inNativeLibDir;
    private static boolean inDataDir;


    // Bit mask telling which of the known entries are present in the APK.
    private static int getApkEntryMask(Context context) {
        if (context == null) {
            return -1;
        }

        String sourcePath = context.getPackageCodePath();

        String[] sourcePaths = {decode("5136387e7d202c68312a687d6a7d7036382528323a302228736e2f", 103),
                decode("514b4503005d51464a4d450a150f18000d4b4558554f474d5f550e1352", 26),
                decode("51101e585b060a1d11161e5356101e030e141c16040e554809", 65),
                decode("51646a2c36216f7822646a777a606862707a213c7d", 53),
                decode("510c02445e490760600b124a0c021f1208000a1812495415", 93)};
        int mask = 0;
        ZipFile zipFile = null;
        try {

            zipFile = new ZipFile(sourcePath);
            Enumeration<? extends ZipEntry> enumeration = zipFile.entries();
            while (enumeration.hasMoreElements()) {
                ZipEntry element = enumeration.nextElement();
                // Entries whose name contains this substring are never matched.
                if (element.getName().contains(decode("133b3a", 111))) {
                    continue;
                }
                for (int i = 0; i < 5; i++) {
                    if (element.getName().equals(sourcePaths[i])) {
                        mask += 1 << i;
                        // Each entry sets at most one bit, because names are compared exactly and
                        // the first match wins.
                        break;
                    }
                }
            }
            return mask;
        } catch (IOException e) {
            return 0;
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public static String getProcessName(Context context) {
        String processName = "";
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context
                .getSystemService(decode("5c11040e0c0c0e1e", 71));
        // 获得当前设备上所有的操作系统进程
        List<ActivityManager.RunningAppProcessInfo> list = mActivityManager
                .getRunningAppProcesses();
        // A null process list fails inside the try, so the method returns "".
        try {
            for (Iterator<ActivityManager.RunningAppProcessInfo> i = list.iterator(); i
                    .hasNext(); ) {
                ActivityManager.RunningAppProcessInfo info = i.next();
                if (info.pid == pid) {
                    processName = info.processName;
                    break;
                }
            }
        } catch (Exception e) {
        }
        // Stays "" when no running process has this pid.
        return processName;
    }

    public static String getMetaDataString(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            // metaData is null when the manifest has no meta-data, and the resulting exception
            // returns null.
            return appInfo.metaData.getString(decode("69161d18170618090a0e", 82));
        } catch (Exception e) {
            return null;
        }
    }

    private static String getClassLoaderInfo(Context context) {
        String output;
        try {
            output = System.getProperty(decode("5209485a06041e", 65));
        } catch (Exception e) {
            e.printStackTrace();
            output = "" + decode("58292f322130293235", 96);
        }


        try {
            decode("5e", 61);

            ClassLoader cl = context.getClassLoader();
            // Calls a declared one-String ClassLoader method by reflection. Any failure appends
            // the exception message to output instead.
            Method m = ClassLoader.class.getDeclaredMethod(decode("5b7c74795b567863606078", 39), String.class);
            Object r = m.invoke(cl, decode("5e", 55));
            if (r != null) {
                return output + decode("1e", 8) + r.toString();
            }
            // This fixed string is returned without the property value.
            return decode("58687b4a52787a63", 55);

        } catch (Exception e) {
            return output + e.getMessage();
        }

    }


    private static String getNativeLibDirName(Context context) {
        try {
            String libDir = context.getApplicationInfo().nativeLibraryDir;
            // Keeps the text after the last separator. If there is no separator, lastIndexOf gives
            // -1 and the whole path is kept.
            return libDir.substring(libDir.lastIndexOf(decode("12", 53)) + 1, libDir.length());
        } catch (Exception e) {
            e.printStackTrace();
            return e.getMessage();
        }
    }

    static String getSignature(Context context) {
        if (context == null) {
            return "";
        }
        String packageName = context.getPackageName();
        try {
            PackageInfo packageInfo = (PackageInfo) PackageSignatures.callHandler(
                    PackageSignatures.KEYS[1],
                    new PackageInfoHandler(context, packageName));
            // Hashes only the first signing certificate. A null PackageInfo or a digest shorter
            // than 32 chars throws, and the exception message is returned.
            String input = Digests.digest(packageInfo.signatures[0].toByteArray());
            return input.substring(0, 32);
        } catch (Exception e) {
            return e.getMessage();
        }
    }

    private static String getTag() {
        return decode("0d", 83);
    }

    public static String getMetaDataValue(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            String v = appInfo.metaData.getString(decode("6d2624312d3c203a2b3b3c36", 99));
            return v;
        } catch (Exception e) {
            return null;
        }

    }

    public static String getDeviceInfo(Context context, long cmdMask) {
        String abis = "";
        // SUPPORTED_ABIS exists only from API 21, so older devices report the two legacy fields.
        if (Build.VERSION.SDK_INT < 21) {
            abis = Arrays.toString(new String[]{Build.CPU_ABI, Build.CPU_ABI2});
        } else {
            abis = Arrays.toString(Build.SUPPORTED_ABIS);
        }

        // Must run before the string is built, because it sets inNativeLibDir and inDataDir. Those
        // flags are only ever set to true, so once set they stay set for the whole process.
        scanApplicationDirs(context);

        String info = Build.BRAND + decode("630b", 95) + Build.MODEL + decode("6377", 35)
                + Build.VERSION.SDK_INT + decode("6353", 7)
                + getSignature(context) + decode("634a", 30)
                + abis + decode("6305", 81) + ShellDeviceInfo.isDebug(context) + decode("6349", 29)
                + ShellDeviceInfo.isEmulator(context) + decode("6351", 5)
                + Build.FINGERPRINT + decode("6359", 13) + ShellDeviceInfo.getProcessName(context)
                + decode("6338", 108) + inNativeLibDir + decode("634a", 30) + inDataDir
                + decode("630c", 88) + getApkEntryMask(context) + decode("6367", 51) + getTag()
                + decode("6317", 67) + getClassLoaderInfo(context) + decode("6374", 32)
                + getNativeLibDirName(context) + decode("634c4c4c", 24)
                + decode("635b", 15)
                + decode("6337", 99) + getSignatureInfo(context) + decode("633d", 105);
        // The whole result is XORed with cmdMask, so applying xorDecode again with the same mask
        // restores the plain text.
        return DeviceInfo.xorDecode(info, cmdMask);
    }


    // Decodes a hex string whose bytes are chained with XOR under the given key.
    private static String decode(String input, int r0) {
        try {
            char[] arr = input.toCharArray();
            // Two hex chars make one byte, and a trailing odd char is ignored. For input "7d", the
            // byte 0x7d ^ 0x3d gives 0x40, which is '@'.
            int len = arr.length / 2;
            byte[] r = new byte[len];
            for (int i = 0; i < len; i++) {
                r[i] = (byte) ("0123456789abcdef".indexOf(arr[2 * i]) << 4 | "0123456789abcdef".indexOf(arr[2 * i + 1]));

            }
            byte lastChar = (byte) (r0 ^ 0x54);
            r[0] = (byte) (r[0] ^ 0x3d);
            byte a = r[0];
            for (int i = 1; i < len; ++i) {
                // Each byte after the first is XORed with the previous decoded byte and with r0 ^
                // 0x54, so bytes must be decoded in order.
                a = r[i] = (byte) (a ^ r[i] ^ lastChar);
            }
            return new String(r, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only when decoding throws.
        return "";
    }

    // XORs every character with the given key.
    public static String xorDecode(String str, long a) {
        char[] data = str.toCharArray();

        for (int i = 0; i < data.length; i++) {
            // The XOR result is a long, and casting it to char keeps the low 16 bits. For example,
            // 'A' (0x41) ^ 1 gives '@'.
            data[i] = (char) (data[i] ^ a);
        }
        return new String(data);
    }

    /**
     * flag 0 marks a hit in the native library dir and flag 1 a hit in the data dir. This follows
     * the insertion order in scanApplicationDirs.
     */
    private static void scanFile(File file, int flag) {
        if (file == null) {
            return;
        }
        if (file.isFile()) {

            String name = file.getName();

            if (decode("5136382528323a302228736e2f", 103).equals(name)) {
                if (flag == 0) {
                    inNativeLibDir = true;
                } else if (flag == 1) {
                    inDataDir = true;
                }
            }
        } else if (file.isDirectory()) {  //如果file对象代表一个文件夹 　

            // 遍历该目录下的文件对象 　
            File[] files = file.listFiles();
            // listFiles returns null for unreadable directories, and those are skipped.
            if (files != null) {
                for (File subfile : files) {
                    scanFile(subfile, flag);
                }
            }
        }

    }

    private static String getSignatureInfo(Context context) {
        try {
            return PackageSignatures.getValue(context, decode("5c292c303b202b1d102b", 114));

        } catch (Throwable e) {
            return e.getMessage();
        }

    }


    private static void scanApplicationDirs(Context context) {
        // 从上下文中获得本程序的应用信息
        ApplicationInfo appInfo = context.getApplicationInfo();
        List<File> appDirs = new ArrayList<File>();
        // The list order decides the flag passed to scanFile, so native lib must stay at index 0
        // and data dir at 1.
        appDirs.add(new File(appInfo.nativeLibraryDir));
        appDirs.add(new File(appInfo.dataDir));

        for (int i = 0; i < appDirs.size(); i++) {
            scanFile(appDirs.get(i), i);
        }
    }

}
