// Stand-in for the Mimo ad SDK's reward video ad (not served; no ad network is rebuilt): loads a
// plain video ad from StandInAdService and shows it in the SDK's own reward screen, the template
// screen RewardVideoAdActivityNew, or the older RewardVideoAdActivity for a template type that names
// an older layout (TemplateUtils). The screen reports to the interaction listener.
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.content.Intent;

import com.miui.zeus.mimo.sdk.ad.reward.RewardVideoAdActivity;
import com.miui.zeus.mimo.sdk.ad.reward.RewardVideoAdActivityNew;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import mimo.internal.sdk.core.impl.ad.StandInAdService;
import mimo.sdk.internal.core.impl.ad.reward.InteractionListenerRegistry;
import mimo.sdk.internal.core.lib.cache.AdCache;
import sdk.ads.core.base.internal.util.TemplateUtils;

public class RewardVideoAd {
    private BaseAdInfo adInfo;

    public interface RewardVideoLoadListener {
        void onAdRequestSuccess();

        void onAdLoadSuccess();

        void onAdLoadFailed(int errorCode, String errorMsg);
    }

    public interface RewardVideoInteractionListener {
        void onAdPresent();

        void onAdClick();

        void onAdDismissed();

        void onAdFailed(String msg);

        void onVideoStart();

        void onVideoPause();

        void onVideoSkip();

        void onVideoComplete();

        void onPicAdEnd();

        void onReward();
    }

    public void loadAd(String upId, final RewardVideoLoadListener listener) {
        StandInAdService.load(upId, true, new StandInAdService.Callback() {
            @Override
            public void onLoaded(BaseAdInfo loaded) {
                adInfo = loaded;
                listener.onAdRequestSuccess();
                listener.onAdLoadSuccess();
            }

            @Override
            public void onFailed(int code, String msg) {
                listener.onAdLoadFailed(code, msg);
            }
        });
    }

    public void showAd(Activity activity, RewardVideoInteractionListener listener) {
        if (adInfo == null) {
            listener.onAdFailed("没有已加载的广告");
            return;
        }
        AdCache.put(adInfo.getId(), adInfo);
        InteractionListenerRegistry.getInstance().register(adInfo.getId(), listener);
        boolean older = TemplateUtils.getEndPageLayoutId(adInfo.getTemplateType()) != 0;
        Intent intent = new Intent(activity, older ? RewardVideoAdActivity.class : RewardVideoAdActivityNew.class);
        intent.putExtra("id", adInfo.getId());
        activity.startActivity(intent);
    }

    public void recycle() {
        if (adInfo != null) {
            InteractionListenerRegistry.getInstance().unregister(adInfo.getId());
            AdCache.remove(adInfo.getId());
            adInfo = null;
        }
    }
}
