/*
 * Loads one Klevin native ad per request for the mediation host. loadCustomNetworkAd checks the
 * server's pos_id and unit_type, parses the id, then starts the SDK through KlevinATInitManager;
 * on success it builds a one-ad request and branches to the express or the self-rendering path.
 * Each path reports to mLoadListener: express ads only after they render, self-rendered ads as
 * soon as they load. The parsed posId and unitType stay in fields that the init callback and
 * getNetworkPlacementId read.
 */
package com.anythink.network.klevin;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.MediationInitCallback;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.anythink.nativead.unitgroup.api.CustomNativeAdapter;
import com.tencent.klevin.ads.ad.AdSize;
import com.tencent.klevin.ads.ad.NativeAd;
import com.tencent.klevin.ads.ad.NativeAdRequest;
import com.tencent.klevin.ads.ad.NativeExpressAd;

import java.util.List;
import java.util.Map;

/**
 * Native adapter that serves either express ads (KlevinATNativeExpressAd, handed over once rendered)
 * or self-rendered ads (KlevinATNativeAd), chosen per load by the server-sent "unit_type" as in
 * MimoATAdapter. An express ad is rendered at the local "key_width" x "key_height" (px; a missing
 * width is the screen's, a missing height follows the ad).
 */
public class KlevinATAdapter extends CustomNativeAdapter {
    /** Values of the server "unit_type" key. */
    static final int NATIVE_TYPE_NATIVE_EXPRESS = 1;
    static final int NATIVE_TYPE_SELF_RENDERING = 2;

    private long posId;
    /**
     * Starts at -1, a value neither branch accepts, and is overwritten from the server extras on
     * each load.
     */
    private int unitType = -1;

    @Override
    public void loadCustomNetworkAd(final Context context, Map<String, Object> serverExtras, final Map<String, Object> localExtras) {
        String posIdStr = ATInitMediation.getStringFromMap(serverExtras, "pos_id");
        // Read before the pos_id check, so the field reflects this request even when the load
        // stops early.
        unitType = ATInitMediation.getIntFromMap(serverExtras, "unit_type", -1);
        if (TextUtils.isEmpty(posIdStr)) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "PosId is empty!");
            }
            return;
        }
        // A missing key yields -1 and lands here with the same message as any unknown value;
        // unit_type 3, for example, fails the same way.
        if (unitType != NATIVE_TYPE_NATIVE_EXPRESS && unitType != NATIVE_TYPE_SELF_RENDERING) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "unit_type is empty!");
            }
            return;
        }
        try {
            // pos_id arrives as text; a value such as "12ab" throws here and ends the load,
            // leaving posId as an earlier call set it, or 0 at first.
            posId = Long.parseLong(posIdStr);
        } catch (NumberFormatException e) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "PosId is invalid!");
            }
            return;
        }

        KlevinATInitManager.getInstance().initSDK(context, serverExtras, new MediationInitCallback() {
            @Override
            public void onSuccess() {
                // setAdCount(1) asks for one ad, though both load paths still handle a list.
                NativeAdRequest request = new NativeAdRequest.Builder().setPosId(posId).setAdCount(1).build();
                if (unitType == NATIVE_TYPE_NATIVE_EXPRESS) {
                    loadExpressAd(context, request, localExtras);
                } else if (unitType == NATIVE_TYPE_SELF_RENDERING) {
                    loadNativeAd(context, request);
                }
            }

            @Override
            public void onFail(String errorMsg) {
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError("", errorMsg);
                }
            }
        });
    }

    private void loadExpressAd(Context context, NativeAdRequest request, Map<String, Object> localExtras) {
        // The pixel sizes from localExtras are divided by density to give dp, e.g. a width of 1080
        // px at density 3.0 gives 360, and a height of 0 stays 0.
        float density = context.getResources().getDisplayMetrics().density;
        int width = ATInitMediation.getIntFromMap(localExtras, "key_width", 0);
        int height = ATInitMediation.getIntFromMap(localExtras, "key_height", 0);
        // A missing or non-positive width falls back to the screen width in pixels; only the width
        // gets this fallback.
        if (width <= 0) {
            width = context.getResources().getDisplayMetrics().widthPixels;
        }
        final AdSize adSize = new AdSize(width / density, height / density);
        NativeExpressAd.load(request, new NativeExpressAd.NativeExpressAdLoadListener() {
            @Override
            public void onAdLoaded(List<NativeExpressAd> ads) {
                for (NativeExpressAd ad : ads) {
                    // Each express ad is wrapped and rendered at adSize; the listener hears of it
                    // only through the wrapper's callback, so an ad that fails to render reports
                    // an error rather than a cache hit.
                    new KlevinATNativeExpressAd(ad, new KlevinATNativeExpressAd.LoadCallbackListener() {
                        @Override
                        public void onSuccess(CustomNativeAd ad) {
                            if (mLoadListener != null) {
                                mLoadListener.onAdCacheLoaded(ad);
                            }
                        }

                        @Override
                        public void onFail(String code, String msg) {
                            if (mLoadListener != null) {
                                mLoadListener.onAdLoadError(code, msg);
                            }
                        }
                    }).render(adSize);
                }
            }

            @Override
            public void onAdLoadError(int errorCode, String message) {
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError(String.valueOf(errorCode), message);
                }
            }
        });
    }

    private void loadNativeAd(final Context context, NativeAdRequest request) {
        NativeAd.load(request, new NativeAd.NativeAdLoadListener() {
            @Override
            public void onAdLoaded(List<NativeAd> ads) {
                // Self-rendered ads are handed over together in one array, in load order.
                CustomNativeAd[] customNativeAds = new CustomNativeAd[ads.size()];
                for (int i = 0; i < ads.size(); i++) {
                    customNativeAds[i] = new KlevinATNativeAd(context, ads.get(i));
                }
                if (mLoadListener != null) {
                    mLoadListener.onAdCacheLoaded(customNativeAds);
                }
            }

            @Override
            public void onAdLoadError(int errorCode, String message) {
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError(String.valueOf(errorCode), message);
                }
            }
        });
    }

    /** The loaded ads belong to the host, which destroys them. */
    @Override
    public void destory() {
    }

    @Override
    public String getNetworkPlacementId() {
        // Concatenation turns the long into text; before any successful parse this is "0".
        return posId + "";
    }

    @Override
    public String getNetworkSDKVersion() {
        // Version and name are both delegated to the shared init manager.
        return KlevinATInitManager.getInstance().getNetworkVersion();
    }

    @Override
    public String getNetworkName() {
        return KlevinATInitManager.getInstance().getNetworkName();
    }
}
