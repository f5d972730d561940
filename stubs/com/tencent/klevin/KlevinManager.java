// Stand-in for the Klevin ad SDK's entry point (not served; no ad network is rebuilt). init() refuses an
// empty app id; otherwise it keeps the config in KlevinRuntime and starts the SDK's modules (device
// info, APK downloads) as the SDK's module loader does. Each init takes the newest context.
package com.tencent.klevin;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.klevin.base.router.ServiceRouter;
import com.tencent.klevin.deviceinfo.DeviceInfoLike;
import com.tencent.klevin.download.ApkDownloadLike;
import com.tencent.klevin.service.DeviceInfoProvider;

public class KlevinManager {

    public interface InitializationListener {
        void onSuccess();

        void onError(int code, String message);
    }

    public static String getVersion() {
        return "1.0.0-standin";
    }

    public static void init(Context context, KlevinConfig config, InitializationListener listener) {
        if (TextUtils.isEmpty(config.getAppId())) {
            listener.onError(1, "app id is empty");
            return;
        }
        Context appContext = context.getApplicationContext();
        KlevinRuntime.getInstance().init(appContext, config);
        new DeviceInfoLike().onStart();
        new ApkDownloadLike().onStart();
        ServiceRouter.getInstance().getService(DeviceInfoProvider.class).init(appContext, config.getCustomController());
        listener.onSuccess();
    }

    /** What the SDK's code catches and cannot handle goes to the log. */
    public static void reportException(Throwable t) {
        Log.e("KLEVINSDK", "caught", t);
    }
}
