// Stand-in for the Klevin ad server (not served; no ad network is rebuilt). A request fills on the main
// thread with adCount plain ads (AdInfo: an app download ad whose files the stand-in server serves).
// Failure rule: a pos id of 0 or less (what an empty or non-numeric pos_id becomes) gives error 3
// "没有广告"; a request before KlevinManager.init gives error 2.
package com.tencent.klevin.ads.ad;

import com.tencent.klevin.KlevinRuntime;
import com.tencent.klevin.ads.bean.AdInfo;
import com.tencent.klevin.core.error.AdError;
import com.tencent.klevin.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

final class StandInAdService {
    interface Callback {
        void onFilled(List<AdInfo> ads);

        void onError(int code, String message);
    }

    static void request(final long posId, final int adCount, final boolean video, final Callback callback) {
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                AdError error = !KlevinRuntime.getInstance().getInitStatus() ? AdError.SDK_NOT_INIT
                        : posId <= 0 ? AdError.NO_AD : null;
                if (error != null) {
                    callback.onError(error.code, error.message);
                    return;
                }
                List<AdInfo> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(1, adCount); i++) {
                    ads.add(new AdInfo(posId, video));
                }
                callback.onFilled(ads);
            }
        });
    }
}
