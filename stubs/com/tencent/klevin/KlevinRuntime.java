// Stand-in for the Klevin ad SDK's runtime state (not served): the app context and config that
// KlevinManager.init keeps, and the folder that downloads go to.
package com.tencent.klevin;

import android.content.Context;

import com.tencent.klevin.utils.FileUtils;

import java.io.File;

public class KlevinRuntime {
    private static final KlevinRuntime INSTANCE = new KlevinRuntime();
    private Context context;
    private KlevinConfig config;

    public static KlevinRuntime getInstance() {
        return INSTANCE;
    }

    void init(Context context, KlevinConfig config) {
        this.context = context;
        this.config = config;
    }

    public Context getContext() {
        return context;
    }

    public KlevinConfig getConfig() {
        return config;
    }

    public boolean getInitStatus() {
        return config != null;
    }

    public File getDownloadDir() {
        File dir = new File(FileUtils.getFilesDirectory(context), "klevin_download");
        dir.mkdirs();
        return dir;
    }
}
