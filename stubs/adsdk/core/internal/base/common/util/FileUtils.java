// Stand-in for the Mimo ad SDK's internals (not served): whether a downloaded resource is on disk.
package adsdk.core.internal.base.common.util;

import java.io.File;

public class FileUtils {

    public static boolean isFileExist(String path) {
        return path != null && new File(path).isFile();
    }
}
