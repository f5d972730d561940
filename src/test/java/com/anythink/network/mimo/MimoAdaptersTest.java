/*
 * Each test loads a Mimo adapter through load(), which installs a load listener and then drains
 * the main looper. That listener records into the shared calls list through Calls.record and keeps
 * every native ad it is given. The test then swaps the adapter's or ad's event listener for
 * another recorder, shows the ad in the activity's content view, a started activity or a popup,
 * clicks through it, and compares calls as a whole. This fixes the order of load and show
 * callbacks across every ad in the test.
 */
package com.anythink.network.mimo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.anythink.banner.unitgroup.api.CustomBannerEventListener;
import com.anythink.core.api.ATBaseAdAdapter;
import com.anythink.core.api.ATCustomLoadListener;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialEventListener;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.anythink.nativead.unitgroup.api.CustomNativeEventListener;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardedVideoEventListener;
import com.anythink.splashad.unitgroup.api.CustomSplashEventListener;
import com.miui.zeus.mimo.sdk.Calls;
import com.miui.zeus.mimo.sdk.ad.reward.RewardVideoAdActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mimo.internal.sdk.core.impl.utils.AppContext;

/** Each Mimo adapter driven as the mediation host drives it: load, show, and the callbacks it reports. */
@RunWith(RobolectricTestRunner.class)
public class MimoAdaptersTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Load and event callbacks of every adapter in a test append here in arrival order; nativeAds
     * keeps the native ads in load order, so index 1 belongs to the second load.
     */
    private final List<String> calls = new ArrayList<>();
    private final List<CustomNativeAd> nativeAds = new ArrayList<>();
    private Activity activity;
    private ViewGroup content;

    @Before
    public void init() {
        // Robolectric makes a new Application per test; the SDK keeps the first one it was given.
        AppContext.init(app);
        // A fresh activity for each test hosts the ads, and content is its root frame where ad
        // views are attached.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        content = activity.findViewById(android.R.id.content);
    }

    private static void idle(int seconds) {
        // idleFor moves the main looper's clock forward and runs whatever falls due, so idle(0)
        // runs posted work and idle(15) lets fifteen seconds of delayed work happen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private <T extends ATBaseAdAdapter> T load(T adapter, String unitId, int unitType) {
        ATCustomLoadListener recorder = Calls.record(ATCustomLoadListener.class, calls);
        // The listener is written by hand because onAdCacheLoaded must also keep the ads; it
        // forwards with no arguments, so the entry reads plain onAdCacheLoaded.
        adapter.mLoadListener = new ATCustomLoadListener() {
            @Override
            public void onAdDataLoaded() {
                recorder.onAdDataLoaded();
            }

            @Override
            public void onAdCacheLoaded(CustomNativeAd... ads) {
                nativeAds.addAll(Arrays.asList(ads));
                recorder.onAdCacheLoaded();
            }

            @Override
            public void onAdLoadError(String code, String message) {
                recorder.onAdLoadError(code, message);
            }
        };
        // unit_id and unit_type are the server extras the adapters read; in
        // failedLoadsReachTheErrorCallback an empty unit_id and a unit_type of -1 are rejected
        // with an empty code.
        Map<String, Object> serverExtra = new HashMap<>();
        serverExtra.put("unit_id", unitId);
        serverExtra.put("unit_type", unitType);
        adapter.loadCustomNetworkAd(activity, serverExtra, new HashMap<>());
        idle(0);
        return adapter;
    }

    /**
     * Searches depth first for the first TextView whose text equals text, returning null when none
     * matches.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // The loop only runs for a ViewGroup; a leaf that does not match ends that branch at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void nativeAdsLoadShowAndReport() {
        load(new MimoATAdapter(), "native", MimoATConst.NATIVE_TYPE_SELF_RENDERING);
        CustomNativeAd selfRendered = nativeAds.get(0);
        assertTrue(selfRendered instanceof MimoATNativeAd);
        assertEquals("精彩推荐", selfRendered.getTitle());
        assertEquals("2", selfRendered.getAdSourceType());
        // Setting the recorder before prepare sends the impression and the click into the same
        // calls list.
        selfRendered.mNativeEventListener = Calls.record(CustomNativeEventListener.class, calls);
        TextView hostView = new TextView(activity);
        selfRendered.prepare(hostView, null);
        content.addView(hostView);
        hostView.performClick();

        load(new MimoATAdapter(), "express", MimoATConst.NATIVE_TYPE_NATIVE_EXPRESS);
        CustomNativeAd express = nativeAds.get(1);
        assertTrue(express.isNativeExpress());
        express.mNativeEventListener = Calls.record(CustomNativeEventListener.class, calls);
        content.addView(express.getAdMediaView());
        express.prepare(null, null);
        ((ViewGroup) express.getAdMediaView()).getChildAt(0).performClick();
        // Clicking the express view's close text gives onAdDislikeButtonClick, the last expected
        // call.
        withText(express.getAdMediaView(), "关闭").performClick();
        assertEquals(Arrays.asList("onAdCacheLoaded", "onAdImpressed", "onAdClicked",
                "onAdCacheLoaded", "onAdImpressed", "onAdClicked", "onAdDislikeButtonClick"), calls);
    }

    @Test
    public void rewardAdapterShowsTheVideoAndRewards() {
        MimoATRewardVideoAdapter adapter = load(new MimoATRewardVideoAdapter(), "reward", 0);
        assertTrue(adapter.isAdReady());
        adapter.mImpressionListener = Calls.record(CustomRewardedVideoEventListener.class, calls);
        // show asks the host activity to start RewardVideoAdActivity; Robolectric only records the
        // intent, so the test builds the screen from it.
        adapter.show(activity);
        RewardVideoAdActivity screen = Robolectric.buildActivity(RewardVideoAdActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertFalse(adapter.isAdReady());
        // Fifteen seconds of looper time play the video to its end, which gives the play end and
        // the reward before the close.
        idle(15);
        screen.findViewById(screen.getResources().getIdentifier("mimo_reward_close_img", "id", app.getPackageName())).performClick();
        assertEquals(Arrays.asList("onAdCacheLoaded", "onRewardedVideoAdPlayStart", "onRewardedVideoAdPlayEnd",
                "onReward", "onRewardedVideoAdClosed"), calls);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void interstitialAdapterShowsAndClosesOnClick() {
        MimoATInterstitialAdapter adapter = load(new MimoATInterstitialAdapter(), "interstitial", 0);
        assertTrue(adapter.isAdReady());
        adapter.mImpressListener = Calls.record(CustomInterstitialEventListener.class, calls);
        adapter.show(activity);
        // The interstitial shows in a PopupWindow, fetched from the application's shadow.
        PopupWindow window = shadowOf(app).getLatestPopupWindow();
        assertFalse(adapter.isAdReady());
        window.getContentView().findViewById(app.getResources().getIdentifier("mimo_interstitial_ad_picture_view", "id", app.getPackageName())).performClick();
        assertFalse(window.isShowing());
        // A picture ad closes on its click, before the click is reported.
        assertEquals(Arrays.asList("onAdCacheLoaded", "onInterstitialAdShow", "onInterstitialAdClose",
                "onInterstitialAdClicked"), calls);
    }

    @Test
    public void splashAndBannerShowAndReport() {
        MimoATSplashAdapter splash = load(new MimoATSplashAdapter(), "splash", 0);
        assertTrue(splash.isAdReady());
        splash.mImpressionListener = Calls.record(CustomSplashEventListener.class, calls);
        FrameLayout splashContainer = new FrameLayout(activity);
        content.addView(splashContainer);
        splash.show(activity, splashContainer);
        // Five seconds of looper time let the splash dismiss with no click, giving
        // onSplashAdDismiss.
        idle(5);

        MimoATBannerAdapter banner = new MimoATBannerAdapter();
        // Here the event listener is set before the load, so the banner's show, click and close
        // all land in calls.
        banner.mImpressionEventListener = Calls.record(CustomBannerEventListener.class, calls);
        load(banner, "banner", 0);
        content.addView(banner.getBannerView());
        ((ViewGroup) banner.getBannerView()).getChildAt(0).performClick();
        withText(banner.getBannerView(), "关闭").performClick();
        assertEquals(Arrays.asList("onAdCacheLoaded", "onSplashAdShow", "onSplashAdDismiss",
                "onAdCacheLoaded", "onBannerAdShow", "onBannerAdClicked", "onBannerAdClose"), calls);
    }

    @Test
    public void failedLoadsReachTheErrorCallback() {
        // A blank unit id passes the adapter's check and fails with code 204; only the empty id
        // and unit_type -1 fail in the adapter itself, with an empty code.
        load(new MimoATRewardVideoAdapter(), " ", 0);
        load(new MimoATInterstitialAdapter(), "", 0);
        load(new MimoATSplashAdapter(), " ", 0);
        load(new MimoATBannerAdapter(), " ", 0);
        load(new MimoATAdapter(), " ", MimoATConst.NATIVE_TYPE_SELF_RENDERING);
        load(new MimoATAdapter(), "native", -1);
        assertEquals(Arrays.asList("onAdLoadError(204,没有可展示的广告)", "onAdLoadError(,unit_id is empty!)",
                "onAdLoadError(204,没有可展示的广告)", "onAdLoadError(204,没有可展示的广告)",
                "onAdLoadError(204,没有可展示的广告)", "onAdLoadError(,unit_type is empty!)"), calls);
    }
}
