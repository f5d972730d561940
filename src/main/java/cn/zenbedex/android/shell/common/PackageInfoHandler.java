package cn.zenbedex.android.shell.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.zenbedex.android.shell.inter.InvokeHandler;

final class PackageInfoHandler implements InvokeHandler {
    final Context context;
    final String packageName;

    PackageInfoHandler(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    @Override
    public Object invoke() {
        return getPackageInfo();
    }

    /**
     * GET_SIGNATURES is needed for the signatures field to be filled. Any failure, such as an
     * unknown package, returns null, so callers must handle null.
     */
    public PackageInfo getPackageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES);
        } catch (Exception e) {
            return null;
        }
    }
}
