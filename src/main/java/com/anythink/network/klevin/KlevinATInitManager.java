/*
 * getInstance creates the shared instance lazily with double-checked locking; initSDK passes the
 * server's app_id into KlevinManager.init and forwards its outcome to the mediation callback.
 */
package com.anythink.network.klevin;

import android.content.Context;

import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.MediationInitCallback;
import com.tencent.klevin.KlevinConfig;
import com.tencent.klevin.KlevinCustomController;
import com.tencent.klevin.KlevinManager;

import java.util.Map;

/**
 * Process-wide singleton that starts the Klevin SDK with the server's "app_id" and reports network
 * name and version to the adapters. Every call starts the SDK again, so it runs with the newest
 * context.
 */
public class KlevinATInitManager extends ATInitMediation {
    /**
     * volatile makes the fully built instance visible to threads that read it outside the lock.
     */
    private static volatile KlevinATInitManager instance = null;

    public static KlevinATInitManager getInstance() {
        if (instance == null) {
            synchronized (KlevinATInitManager.class) {
                // Checked again inside the lock because another thread may have created the
                // instance between the first check and entering the block.
                if (instance == null) {
                    instance = new KlevinATInitManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void initSDK(Context context, Map<String, Object> serverExtra, final MediationInitCallback callback) {
        String appId = getStringFromMap(serverExtra, "app_id");
        KlevinManager.init(context, new KlevinConfig(appId, new KlevinCustomController()), new KlevinManager.InitializationListener() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onError(int code, String message) {
                // Code and message are joined into the single string the callback takes, e.g. code
                // 5 with "timeout" gives "5: timeout".
                callback.onFail(code + ": " + message);
            }
        });
    }

    @Override
    public String getNetworkName() {
        return "Klevin";
    }

    @Override
    public String getNetworkVersion() {
        return KlevinManager.getVersion();
    }

    @Override
    public String getNetworkSDKClass() {
        return "com.tencent.klevin.KlevinManager";
    }
}
