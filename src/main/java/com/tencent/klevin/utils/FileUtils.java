/*
 * Static file helpers: creating a file together with its parent directories, recursive deletion by
 * File or by path, size and count queries, byte writing, text reading from files and assets,
 * choice of app directory, and totals for the data partition. Most methods catch their own
 * exceptions and report failure as false, zero, null or an empty string instead of throwing.
 */
package com.tencent.klevin.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class FileUtils {

    /**
     * Returns true when the file already exists, so its content is kept. A failed mkdirs is only
     * logged; createNewFile then throws (giving false) or returns false.
     */
    public static boolean createFile(File file) {
        try {
            if (file.exists()) {
                return true;
            }

            File parentFile = file.getParentFile();
            if (parentFile != null && !parentFile.exists()) {
                if (!parentFile.mkdirs()) {
                    Log.e("fileUtils", "FileUtils unCompress mkdirs fail . create :" + parentFile.getAbsolutePath());
                }
            }

            return file.createNewFile();
        } catch (Exception e) {
            Log.e("fileUtils", "create err:" + e.getMessage());
            return false;
        }
    }

    /**
     * Deletes children first, because File.delete fails on a non-empty directory. Child failures
     * are ignored, so the result reflects only the final delete and is false when any child
     * remained. A missing file counts as success.
     */
    public static boolean deleteFile(File file) {
        try {
            if (!file.exists()) {
                return true;
            }

            if (file.isDirectory()) {
                File[] children = file.listFiles();
                if (children != null) {
                    for (File child : children) {
                        deleteFile(child);
                    }
                }
            }

            return file.delete();
        } catch (Exception e) {
            Log.e("fileUtils", "deleteFile err:" + e.getMessage());
        }

        return false;
    }

    /**
     * Unlike deleteFile, this stops at the first child that fails and returns false, leaving the
     * remaining children in place.
     */
    public static boolean deleteFileByPath(String filePath) {
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                return true;
            }

            if (file.isDirectory()) {
                String[] children = file.list();
                if (children != null) {
                    for (String child : children) {
                        if (!deleteFileByPath(filePath + File.separator + child)) {
                            return false;
                        }
                    }
                }
            }

            return file.delete();
        } catch (Exception e) {
            Log.e("fileUtils", "deleteFile err:" + e.getMessage());
        }

        return false;
    }

    public static boolean fileExists(String path) {
        // A null or empty path yields false without touching the file system.
        return TextUtils.isEmpty(path) ? false : new File(path).exists();
    }

    /**
     * Prefers the app's external files directory and falls back to internal storage when the
     * external one is null (unavailable).
     */
    public static File getFilesDirectory(Context context) {
        File filesDir = context.getApplicationContext().getExternalFilesDir("");
        File file = context.getApplicationContext().getFilesDir();
        return filesDir == null ? file : filesDir;
    }

    /**
     * Sums file lengths recursively. An exception inside any call, such as a null listing for an
     * unreadable directory, makes that call return what it had summed so far.
     */
    public static long getFolderSize(File file) {
        long size = 0L;

        try {
            if (file.isDirectory()) {
                File[] files = file.listFiles();

                for (int i = 0; i < files.length; ++i) {
                    size += getFolderSize(files[i]);
                }
            } else {
                size += file.length();
            }
        } catch (Exception e) {
        }

        return size;
    }

    /**
     * Counts only the direct children of a directory, not nested files. A plain file counts as 1,
     * and a null or missing file or a failed listing gives 0.
     */
    public static int getFileCount(File file) {
        try {
            if (file != null && file.exists()) {
                int count = 0;
                if (file.isDirectory()) {
                    count = file.listFiles().length;
                } else {
                    count = 1;
                }

                return count;
            } else {
                return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Creates the file first, then writes in append or truncate mode according to the flag. The
     * finally block flushes and closes the stream after the return value is set; flush or close
     * errors are only logged and do not change a true result.
     */
    public static boolean writeBytes(byte[] bytes, File file, boolean append) {
        boolean result = true;
        OutputStream out = null;

        try {
            if (createFile(file)) {
                out = new BufferedOutputStream(new FileOutputStream(file, append));
                out.write(bytes);
                return result;
            }

            // Reached only when createFile failed.
            result = false;
        } catch (IOException e) {
            e.printStackTrace();
            result = false;
            return result;
        } finally {
            if (out != null) {
                try {
                    out.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

        return result;
    }

    /**
     * Same external-first, internal-fallback choice as getFilesDirectory, applied to the cache
     * directory.
     */
    public static File getCacheDirectory(Context context) {
        File cacheDir = context.getApplicationContext().getExternalCacheDir();
        File file = context.getApplicationContext().getCacheDir();
        return cacheDir == null ? file : cacheDir;
    }

    /**
     * Reads UTF-8 text line by line and adds "\n" after each line, so non-empty output always ends
     * with a newline and CRLF endings become LF. A missing file or a directory gives "", and a
     * read error returns the lines read so far.
     */
    public static String readFileAsString(File file) {
        StringBuilder builder = new StringBuilder();
        if (!file.isDirectory() && file.exists()) {
            InputStream is = null;

            try {
                is = new FileInputStream(file);
                BufferedReader reader = new BufferedReader(new InputStreamReader(is, "utf-8"));

                for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                    builder.append(line).append("\n");
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
        } else {
            Log.w("fileUtils", "The File doesn't not exist.");
        }

        return builder.toString();
    }

    public static String readAssetText(Context context, String path) {
        return readAssetTextWithCharset(context, path, "UTF-8");
    }

    /**
     * Sizes the buffer from available() and reads once; only the bytes returned by that single
     * read are decoded. A null context, zero bytes read or an IOException gives null.
     */
    public static String readAssetTextWithCharset(Context context, String path, String charsetName) {
        String text = null;
        InputStream is = null;
        if (context == null) {
            return null;
        } else {
            try {
                is = context.getAssets().open(path);
                byte[] buffer = new byte[is.available()];
                int len = is.read(buffer);
                if (len > 0) {
                    text = new String(buffer, 0, len, charsetName);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }

            return text;
        }
    }

    /**
     * Block size and block count are both held as long, so their product does not overflow int on
     * large partitions.
     */
    public static long getTotalStorageSize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return totalBlocks * blockSize;
    }

    /**
     * Counts only blocks available to apps, which can be fewer than the free blocks.
     */
    public static long getAvailableStorageSize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize;
    }
}
