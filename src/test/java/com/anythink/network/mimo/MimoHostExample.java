/*
 * Runs every Mimo adapter once in turn on one Robolectric activity and prints each callback
 * instead of asserting. run() first inits the SDK through MimoATInitManager. Each load() then sets
 * a printing load listener, passes unit_id and unit_type as server extras, and drains the looper.
 * Native ads are rendered, clicked and destroyed from inside onAdCacheLoaded, while reward,
 * interstitial, splash and banner ads are shown after load returns. printer() builds each listener
 * as a dynamic proxy, so any listener interface works without writing its methods.
 */
package com.anythink.network.mimo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.banner.unitgroup.api.CustomBannerEventListener;
import com.anythink.core.api.ATBaseAdAdapter;
import com.anythink.core.api.ATCustomLoadListener;
import com.anythink.core.api.MediationInitCallback;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialEventListener;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.anythink.nativead.unitgroup.api.CustomNativeEventListener;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardedVideoEventListener;
import com.anythink.splashad.unitgroup.api.CustomSplashEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The example host of the Mimo adapters, outside the test suite (README: "The Mimo adapters"). It
 * does the mediation's part: inits the network through MimoATInitManager, then loads and shows each
 * adapter (native, native express, reward, interstitial, splash, banner) and prints every callback.
 */
@RunWith(RobolectricTestRunner.class)
public class MimoHostExample {
    private Activity activity;
    private ViewGroup screen;

    @Test
    public void run() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        screen = activity.findViewById(android.R.id.content);
        MimoATInitManager.getInstance().initSDK(activity, new HashMap<>(), printer(MediationInitCallback.class, "init"));

        load(new MimoATAdapter(), "native", MimoATConst.NATIVE_TYPE_SELF_RENDERING);
        load(new MimoATAdapter(), "express", MimoATConst.NATIVE_TYPE_NATIVE_EXPRESS);

        MimoATRewardVideoAdapter reward = load(new MimoATRewardVideoAdapter(), "incentiveVideoVerticalA4", 0);
        reward.mImpressionListener = printer(CustomRewardedVideoEventListener.class, "reward");
        reward.show(activity);
        // The reward screen's class is read from the started intent, so it is built by name rather
        // than as a fixed type.
        Intent started = shadowOf(activity).getNextStartedActivity();
        Activity rewardScreen = Robolectric.buildActivity(
                Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
        // Fifteen seconds of looper time pass before back is pressed on the reward screen.
        idle(15);
        rewardScreen.onBackPressed();

        MimoATInterstitialAdapter interstitial = load(new MimoATInterstitialAdapter(), "interstitial_template_cd", 0);
        interstitial.mImpressListener = printer(CustomInterstitialEventListener.class, "interstitial");
        interstitial.show(activity);
        // The interstitial appears in a PopupWindow; two seconds pass before its close image is
        // clicked.
        View window = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        idle(2);
        window.findViewById(activity.getResources().getIdentifier("mimo_interstitial_close_img", "id", activity.getPackageName())).performClick();
        interstitial.destory();

        MimoATSplashAdapter splash = load(new MimoATSplashAdapter(), "splash", 0);
        splash.mImpressionListener = printer(CustomSplashEventListener.class, "splash");
        FrameLayout splashContainer = new FrameLayout(activity);
        screen.addView(splashContainer);
        splash.show(activity, splashContainer);
        idle(5);

        MimoATBannerAdapter banner = new MimoATBannerAdapter();
        banner.mImpressionEventListener = printer(CustomBannerEventListener.class, "banner");
        load(banner, "banner", 0);
        screen.addView(banner.getBannerView());
        ((ViewGroup) banner.getBannerView()).getChildAt(0).performClick();
        banner.destory();
    }

    private <T extends ATBaseAdAdapter> T load(T adapter, String unitId, int unitType) {
        // name labels every printed line with the adapter class and the unit id, for example
        // MimoATAdapter native: onAdDataLoaded.
        String name = adapter.getClass().getSimpleName() + " " + unitId;
        ATCustomLoadListener printer = printer(ATCustomLoadListener.class, name);
        adapter.mLoadListener = new ATCustomLoadListener() {
            @Override
            public void onAdDataLoaded() {
                printer.onAdDataLoaded();
            }

            @Override
            public void onAdCacheLoaded(CustomNativeAd... ads) {
                // Native ads are shown straight from the load callback, inside the looper idle
                // that load() runs.
                printer.onAdCacheLoaded(ads);
                for (CustomNativeAd ad : ads) {
                    show(ad, name);
                }
            }

            @Override
            public void onAdLoadError(String code, String message) {
                printer.onAdLoadError(code, message);
            }
        };
        Map<String, Object> serverExtra = new HashMap<>();
        serverExtra.put("unit_id", unitId);
        serverExtra.put("unit_type", unitType);
        adapter.loadCustomNetworkAd(activity, serverExtra, new HashMap<>());
        idle(0);
        return adapter;
    }

    /** Renders a native ad as a host does: its own view (self-rendered) or the network's (express). */
    private void show(CustomNativeAd ad, String name) {
        ad.mNativeEventListener = printer(CustomNativeEventListener.class, name);
        // An express ad supplies its own view and gets the click on that view's first child; a
        // self-rendered ad gets an empty FrameLayout, which is clicked itself.
        View view = ad.isNativeExpress() ? ad.getAdMediaView() : new FrameLayout(activity);
        System.out.println(name + ": title=" + ad.getTitle() + " image=" + ad.getMainImageUrl());
        screen.addView(view);
        ad.prepare(view, null);
        idle(0);
        (ad.isNativeExpress() ? ((ViewGroup) view).getChildAt(0) : view).performClick();
        ad.destroy();
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static <T> T printer(Class<T> type, String name) {
        // Every call on the proxy prints the name, the method and its arguments and then returns
        // null; a method with a primitive return type would fail when that null is unboxed.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // Methods of Object such as toString go to the name string, so a proxy prints as its
            // name.
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(name, args);
            }
            // For example, onAdLoadError("204", "x") prints name: onAdLoadError[204, x]; a call
            // with no arguments prints no brackets.
            System.out.println(name + ": " + method.getName() + (args == null ? "" : Arrays.deepToString(args)));
            return null;
        }));
    }
}
