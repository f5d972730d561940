// Stand-in for the Baidu ad SDK's feed ad loader (not served; no ad network is rebuilt): a load fills on
// the main thread with one express ad; an empty ad place id gives error 1040001 "ad place id is empty".
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Collections;
import java.util.List;

public class BaiduNativeManager {
    public interface ExpressAdListener {
        void onNativeLoad(List<ExpressResponse> ads);

        void onNativeFail(int errorCode, String message);
    }

    private final Context context;
    private final String adPlaceId;

    public BaiduNativeManager(Context context, String adPlaceId) {
        this.context = context.getApplicationContext();
        this.adPlaceId = adPlaceId;
    }

    public void loadExpressAd(final ExpressAdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adPlaceId)) {
                    listener.onNativeFail(1040001, "ad place id is empty");
                } else {
                    listener.onNativeLoad(Collections.singletonList(new ExpressResponse(context, "百度信息流广告 " + adPlaceId)));
                }
            }
        });
    }
}
