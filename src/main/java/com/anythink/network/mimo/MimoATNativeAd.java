/*
 * Wraps a Mimo self-rendered native ad for the mediation framework. The constructor copies the
 * NativeAdData fields (title, text, icon, images, call-to-action, video) into the CustomNativeAd
 * setters and picks a source type from the ad style. prepare then registers the host's rendered
 * view with the NativeAd, so that its show and click callbacks become impression and click
 * notifications. clear strips click listeners from the container's leaf views, and destroy
 * releases the NativeAd and drops the data, so prepare belongs before destroy.
 */
package com.anythink.network.mimo;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.miui.zeus.mimo.sdk.NativeAd;
import com.miui.zeus.mimo.sdk.NativeAdData;

import java.lang.ref.WeakReference;

public class MimoATNativeAd extends CustomNativeAd {


    /**
     * Held weakly so that keeping this ad does not keep the passed Context alive; appContext keeps
     * the application context instead.
     */
    WeakReference<Context> contextRef;
    private Context appContext;
    private NativeAdData adData;
    private NativeAd nativeAd;

    protected MimoATNativeAd(Context context, NativeAdData nativeAdData, NativeAd nativeAd) {
        appContext = context.getApplicationContext();
        contextRef = new WeakReference<>(context);
        this.adData = nativeAdData;
        this.nativeAd = nativeAd;

        // Binding runs in the constructor, so every display field is filled before the framework
        // can read it.
        bindAdData(nativeAdData);


    }

    private void bindAdData(NativeAdData adData){
        setTitle(adData.getTitle());
        setDescriptionText(adData.getDesc());
        setIconImageUrl(adData.getIconUrl());

        if (adData.getButtonText() != null) {
            setCallToActionText(adData.getButtonText());
        }

        // The main image is the first list entry; an empty list leaves it unset, while
        // setImageUrlList below still receives the whole list.
        if (adData.getImageList().size() > 0) {
            setMainImageUrl(adData.getImageList().get(0));
        }

        setImageUrlList(adData.getImageList());

        // 211-213: image styles, 214-215: video styles
        switch (adData.getAdStyle()) {
            case 211:
            case 212:
            case 213:
                mAdSourceType="2";
                break;
            case 214:
            case 215:
                // Only a video style with a non-null, non-empty URL gets "1"; for example, style
                // 214 with an empty URL falls back to "2" like the image styles, and any style
                // outside 211-215 gets "0".
                if (adData.getVideoUrl() != null && !TextUtils.isEmpty(adData.getVideoUrl())) {
                    setVideoUrl(adData.getVideoUrl());
                    mAdSourceType="1";
                } else {
                    mAdSourceType="2";
                }
                break;
            default:
                mAdSourceType="0";
                break;
        }


    }



    @Override
    public void prepare(View view, ATNativePrepareInfo atNativePrepareExInfo) {
        nativeAd.registerAdView(view, new NativeAd.NativeAdInteractionListener() {

            @Override
            public void onAdShow() {
                notifyAdImpression();
            }


            @Override
            public void onAdClick() {
                notifyAdClicked();
            }

        });
    }



    @Override
    public boolean isNativeExpress() {
        return false;
    }

    @Override
    public void clear(View container) {
        clearClickListeners(container);
    }

    @Override
    public void destroy() {
        // The null check makes a second destroy call a no-op.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        adData = null;
    }

    // Recursively removes click listeners from leaf views
    private void clearClickListeners(View view) {
        if (view == null) {
            return;
        }
        // Groups are only traversed and never reset themselves; for a container holding a TextView
        // and an ImageView, both children lose their listener and clickability, but the container
        // keeps its own.
        if (view instanceof ViewGroup) {
            final ViewGroup viewGroup = (ViewGroup) view;
            final int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                clearClickListeners(viewGroup.getChildAt(i));
            }
        } else {
            view.setOnClickListener(null);
            view.setClickable(false);
        }
    }
}
