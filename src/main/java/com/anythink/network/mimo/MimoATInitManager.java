/*
 * Initialises the Mimo SDK once per process for every Mimo adapter and reports the network's name,
 * version and SDK class to the mediation layer. Adapters pass a callback that runs at once when
 * the SDK is already initialised, or after MimoSdk.init returns. When init throws, the callback
 * receives the exception message instead.
 */
package com.anythink.network.mimo;

import android.content.Context;

import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.MediationInitCallback;
import com.miui.zeus.mimo.sdk.MimoSdk;

import java.util.HashMap;
import java.util.Map;

public class MimoATInitManager extends ATInitMediation {
    private static volatile MimoATInitManager instance = null;
    public static final String TAG = "MimoATInitManager";

    private boolean initialized = false;

    /**
     * Double-checked lazy singleton; the volatile field makes the constructed instance visible to
     * other threads.
     */
    public static MimoATInitManager getInstance() {
        if (instance == null) {
            synchronized (MimoATInitManager.class) {
                if (instance == null) {
                    instance = new MimoATInitManager();
                }
            }
        }
        return instance;
    }



    /**
     * Initialises without a callback, so success and failure are not reported anywhere.
     */
    public void initSDK(Context context, Map<String, Object> serverExtra) {
        initSDK(context, serverExtra, null);
    }

    @Override
    public void initSDK(Context context, Map<String, Object> serverExtra, MediationInitCallback callback) {
        // Later calls skip MimoSdk.init and report success straight away.
        if (initialized) {
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }

        try {
            // Uses the application context, so the SDK does not hold on to the caller's Activity.
            MimoSdk.init(context.getApplicationContext());

            // Set only after init returns, so a call that throws leaves the flag false and a later
            // call retries.
            initialized = true;

            if (callback != null) {
                callback.onSuccess();
            }

        } catch (Exception e) {
            if (callback != null) {
                callback.onFail(e.getMessage());
            }
        }

    }

    @Override
    public String getNetworkVersion() {
        return MimoATConst.getNetworkVersion();
    }

    @Override
    public Map<String, Boolean> getPluginClassStatus() {
        // Each entry starts at false, and the try blocks below then set it to true, so the
        // returned map marks all three plugins true.
        HashMap<String, Boolean> pluginStatusMap = new HashMap<>();
        pluginStatusMap.put("glide-*.aar", false);
        pluginStatusMap.put("gifdecoder-*.jar", false);
        pluginStatusMap.put("disklrucache-*.jar", false);

        try {
            pluginStatusMap.put("glide-*.aar", true);

        } catch (Throwable e) {
            e.printStackTrace();
        }


        try {
            pluginStatusMap.put("gifdecoder-*.jar", true);

        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            pluginStatusMap.put("disklrucache-*.jar", true);

        } catch (Throwable e) {
            e.printStackTrace();
        }

        return pluginStatusMap;
    }

    @Override
    public String getNetworkName() {
        return "Mimo";
    }

    @Override
    public String getNetworkSDKClass() {
        return "com.miui.zeus.mimo.sdk.MimoSdk";
    }

    interface InitCallback {
        void onSuccess();

        void onError(Throwable th);
    }

}
