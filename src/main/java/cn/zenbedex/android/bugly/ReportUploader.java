/*
 * Sends stored crash reports to a server, using one background thread per file. The target URL is
 * the mutable host plus a decoded path, read when each task is created, so a host set after upload
 * starts does not affect tasks already made. Each task chooses the crash or upload report type by
 * whether Storage considers the file valid, and deletes the file after a successful send.
 */
package cn.zenbedex.android.bugly;

import android.content.Context;

import cn.zenbedex.android.bugly.CrashLogger.FileCheck;
import cn.zenbedex.android.bugly.CrashLogger.Storage;
import cn.zenbedex.android.bugly.info.AppInfo;
import cn.zenbedex.android.bugly.net.HttpReporter;

import java.io.File;
import java.util.ArrayList;

public class ReportUploader {
    /**
     * Public and non-final so Bugly.setCustomHost can replace it; getUploadUrl concatenates it
     * with the path and adds no separator.
     */
    public static String host = decode("1454484c4b015d48055f5a435d1f125349414b595308084359",28);

    private static String getUploadUrl() {
        String path = decode("535d07021b05465a07100d0d17150c131e155b4957",68);
        return host + path;
    }

    // Decodes a hex string whose bytes are XOR-chained with a key derived from mask.
    private static String decode(String input, int mask) {
        try {
            byte [] dec = new byte[input.length() / 2];
            char [] chars = input.toCharArray();
            String dicT = "0123456789abcdef";
            byte pre = (byte) 0x7c;
            mask ^= 0x54;
            for (int i = 0; i < dec.length; i++) {
                dec[i] = (byte) ((dicT.indexOf(chars[i * 2]) << 4 | dicT.indexOf(chars[i * 2 + 1])));
                if (i == 0) dec[0] = (byte) (pre ^ dec[0]);
                else dec[i] = (byte) (pre ^ dec[i] ^ mask);
                pre = dec[i];
            }
            return new String(dec,"UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static void upload(Context context, String crashPath) {
        // The second argument is passed on as Storage.listReports's second parameter; each listed
        // file gets its own thread, with no limit on how many start.
        ArrayList<File> files = Storage.listReports(Storage.getDir(context),crashPath);
        for (File file: files) {
            new Thread(new UploadTask(file, getUploadUrl())).start();
        }
    }

    private static class UploadTask implements Runnable {
        File file;
        String url;

        public UploadTask(File file, String url) {
            this.file = file;
            this.url = url;
        }

        // The file is deleted unless a report attempt fails.
        @Override
        public void run() {
            if (Storage.isValid(file.getAbsolutePath())) {
                // When the device is not connected and FileCheck.shouldRetry returns false, no
                // request is made and control falls through to the delete below.
                if (AppInfo.isConnected() || FileCheck.shouldRetry(file)) {
                    String content = Storage.read(file);
                    if (!HttpReporter.reportCrash(url, content)) {
                        return;
                    }
                }
            } else {
                String content = Storage.readContent(file);
                if (!HttpReporter.reportUpload(url, content)) {
                    return;
                }
            }
            // Reached after a successful report or a skipped one; a failed HTTP report returns
            // early and keeps the file for a later run.
            file.delete();
        }
    }
}
