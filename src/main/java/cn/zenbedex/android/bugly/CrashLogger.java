package cn.zenbedex.android.bugly;

import android.content.Context;
import android.util.Base64;

import cn.zenbedex.android.bugly.info.AppInfo;
import cn.zenbedex.android.bugly.util.IoUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;

/**
 * The crash store: one file per crash in filesDir/crash, named after the app id.
 */
public class CrashLogger {
    private static final String DIR = "crash";
    // Reports that LogWriter wrote end with this; other files in the store are sent raw.
    private static final String SUFFIX = ".log";
    // Offline, a report older than this is dropped instead of kept for a later try.
    private static final long KEEP_MILLIS = 7L * 24 * 60 * 60 * 1000;

    public static class Storage {
        public static void prepare(Context context) {
            new File(getDir(context)).mkdirs();
        }

        public static String getDir(Context context) {
            return new File(context.getFilesDir(), DIR).getAbsolutePath();
        }

        public static ArrayList<File> listReports(String dir, String appId) {
            ArrayList<File> reports = new ArrayList<File>();
            File[] files = new File(dir).listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isFile() && file.getName().startsWith(appId + "_")) {
                        reports.add(file);
                    }
                }
            }
            return reports;
        }

        public static boolean isValid(String path) {
            return path.endsWith(SUFFIX);
        }

        public static String read(File file) {
            try {
                return new String(bytes(file), "UTF-8");
            } catch (IOException e) {
                return "";
            }
        }

        /** The raw bytes of a file that is not a report, as Base64 text. */
        public static String readContent(File file) {
            try {
                return Base64.encodeToString(bytes(file), Base64.NO_WRAP);
            } catch (IOException e) {
                return "";
            }
        }

        private static byte[] bytes(File file) throws IOException {
            FileInputStream in = new FileInputStream(file);
            try {
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    data.write(buffer, 0, n);
                }
                return data.toByteArray();
            } finally {
                IoUtils.close(in);
            }
        }
    }

    public static class LogWriter {
        /** Writes the stack trace into the crash store; never throws, as it runs inside a crash. */
        public void write(Throwable e) {
            FileOutputStream out = null;
            try {
                StringWriter trace = new StringWriter();
                e.printStackTrace(new PrintWriter(trace));
                File dir = new File(Storage.getDir(AppContext.getContext()));
                dir.mkdirs();
                out = new FileOutputStream(File.createTempFile(AppInfo.getAppId() + "_", SUFFIX, dir));
                out.write(trace.toString().getBytes("UTF-8"));
            } catch (Throwable ignored) {
            } finally {
                IoUtils.close(out);
            }
        }
    }

    public static class FileCheck {
        public static boolean shouldRetry(File file) {
            return System.currentTimeMillis() - file.lastModified() < KEEP_MILLIS;
        }
    }
}
