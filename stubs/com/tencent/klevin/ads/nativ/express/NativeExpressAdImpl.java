// Stand-in for the Klevin ad SDK's express ad object (not served): one loaded express ad, rendered into
// the SDK's NativeExpressAdView. render() sets the creative to download at once and loads the template.
package com.tencent.klevin.ads.nativ.express;

import android.view.View;

import com.tencent.klevin.KlevinRuntime;
import com.tencent.klevin.ads.ad.AdSize;
import com.tencent.klevin.ads.ad.AppDownloadListener;
import com.tencent.klevin.ads.ad.NativeExpressAd;
import com.tencent.klevin.ads.bean.AdInfo;
import com.tencent.klevin.protocol.sspservice.nano.Sspservice;

public class NativeExpressAdImpl extends NativeExpressAd {
    private final NativeExpressAdView adView;

    public NativeExpressAdImpl(AdInfo adInfo, Sspservice.Position position) {
        adView = new NativeExpressAdView(KlevinRuntime.getInstance().getContext(), adInfo, position);
    }

    @Override
    public void setInteractionListener(AdInteractionListener listener) {
        adView.setInteractionListener(listener);
    }

    @Override
    public void setVideoAdListener(VideoAdListener listener) {
        adView.setVideoAdListener(listener);
    }

    @Override
    public void setDownloadListener(AppDownloadListener listener) {
        adView.setAppDownloadListener(listener);
    }

    @Override
    public void setAdSize(AdSize adSize) {
        adView.setAdSize(adSize);
    }

    @Override
    public void render() {
        adView.setAutoDownloadPolicy(0);
        adView.load();
    }

    @Override
    public View getAdView() {
        return adView;
    }
}
