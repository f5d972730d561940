/*
 * Extracts a zip archive into a directory, creating directories and files for each entry and
 * streaming file contents in 1 KB chunks. Every entry name goes through resolveEntry, and any name
 * whose canonical path falls outside the target directory aborts extraction with an IOException.
 * unzipReplacing can clear the target directory before extracting.
 */
package com.tencent.klevin.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {

    /**
     * 解压zip文件到指定目录
     */
    public static void unzip(String zipFile, String path) throws IOException {
        // Closed in the outer finally even when an entry fails; files written before the failure
        // remain on disk.
        ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(zipFile));//定义zip文件输入流
        try {
            ZipEntry zipEntry;
            while ((zipEntry = zipInputStream.getNextEntry()) != null) { //若zip实体不为空
                String zipName = zipEntry.getName();
                if (zipEntry.isDirectory()) {//如果是目录
                    // Strips the trailing "/" so that "res/" resolves to the directory "res".
                    zipName = zipName.substring(0, zipName.length() - 1);//去除目录的后缀
                    File directory = resolveEntry(path, zipName);//拼接路径生成完整文件路径
                    if (directory == null) {
                        throw new IOException("Invalid zip entry: " + zipEntry.getName());
                    }
                    directory.mkdirs();
                } else {
                    File file = resolveEntry(path, zipName);//如果文件不存在
                    if (file == null) {
                        throw new IOException("Invalid zip entry: " + zipName);
                    }
                    if (!file.exists()) {
                        file.getParentFile().mkdirs();//新建文件夹
                        file.createNewFile();//新建文件
                    }
                    // Truncates any existing file, so an entry overwrites a file with the same
                    // name.
                    FileOutputStream fileOutputStream = new FileOutputStream(file);//定义文件输出流
                    try {
                        int readLen = 0;
                        byte[] buffer = new byte[1024];
                        // read returns -1 at the end of the current entry, not of the whole
                        // archive, so each file gets only its own entry's bytes.
                        while ((readLen = zipInputStream.read(buffer)) != -1) {//写文件
                            fileOutputStream.write(buffer, 0, readLen);
                            fileOutputStream.flush();
                        }
                    } finally {
                        fileOutputStream.close();
                    }
                }
            }
        } finally {
            zipInputStream.close();//最后要关闭输入流
        }
    }

    /**
     * Canonical paths resolve ".." and links, so "../x" under /data/t becomes /data/x, which fails
     * the prefix test and yields null. The separator appended to the prefix stops a sibling such
     * as /data/t2 from matching /data/t.
     */
    private static File resolveEntry(String basePath, String zipName) throws IOException {
        String base = new File(basePath + File.separator).getCanonicalPath();
        File file = new File(basePath + File.separator + zipName);
        String target = file.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        if (!target.equals(base) && !target.startsWith(prefix)) {
            return null;
        }
        return file;
    }

    /**
     * An empty target does nothing, not even opening the zip. With overwrite, the directory and
     * its contents are deleted and then recreated before extraction; without it, entries are
     * written over whatever is already there.
     */
    public static void unzipReplacing(String zipFilePath, String targetDir, boolean overwrite) throws IOException {
        if (TextUtils.isEmpty(targetDir)) return;
        if (overwrite) {
            File existingDir = new File(targetDir);
            deleteRecursively(existingDir);
            // If deletion failed, the old directory still exists and is extracted into as it is.
            if (!existingDir.exists()) {
                existingDir.mkdirs();
            }
        }
        unzip(zipFilePath, targetDir);
    }

    /**
     * Best effort only: errors are logged or ignored, and no result tells the caller whether
     * anything was left behind.
     */
    private static void deleteRecursively(File target) {
        try {
            if (!target.exists()) return;
            if (target.isDirectory()) {
                File[] children = target.listFiles();
                if (children != null) {
                    for (File child : children) {
                        deleteRecursively(child);
                    }
                }
            }
            target.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
