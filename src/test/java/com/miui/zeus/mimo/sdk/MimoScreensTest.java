/*
 * Runs the SDK's own screens in Robolectric: a reward ad's activity for two templates, an
 * interstitial template in a popup window, and the landing web page. Every listener is made with
 * Calls.record on the shared calls list, so load and interaction callbacks can be compared as one
 * ordered list. Ads are loaded by template name, the main looper is run so the load finishes, and
 * showing then starts an activity or opens a popup that the test drives through ids resolved from
 * resource names.
 */
package com.miui.zeus.mimo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.ad.interstitial.view.InterstitialTemplateGHView;
import com.miui.zeus.mimo.sdk.ad.reward.RewardVideoAdActivityNew;
import com.miui.zeus.mimo.sdk.ad.reward.view.RewardTemplate1View;
import com.miui.zeus.mimo.sdk.ad.reward.view.RewardTemplate2View;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.view.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mimo.internal.sdk.core.impl.utils.AppContext;
import mimo.sdk.internal.core.lib.cache.AdCache;
import mimo.sdk.internal.core.lib.util.ViewUtils;

/** The SDK's own screens: the reward template screen, an interstitial template, the landing page. */
@RunWith(RobolectricTestRunner.class)
public class MimoScreensTest {
    /**
     * JUnit makes a new instance for each test, so this reads the application Robolectric made for
     * that test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> calls = new ArrayList<>();

    /**
     * Runs before each test, so each new application is handed to the SDK.
     */
    @Before
    public void init() {
        MimoSdk.init(app);
        // Robolectric makes a new Application per test; the SDK keeps the first one it was given.
        AppContext.init(app);
    }

    /**
     * Resolves an id by name from the app's resources; an unknown name gives 0, and findViewById
     * then finds nothing.
     */
    private int id(String name) {
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    /**
     * Runs main-looper tasks due within the given seconds; idle(0) runs only those already due.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Loads a reward ad of the given template and opens its screen. */
    private RewardVideoAdActivityNew showReward(String template) {
        RewardVideoAd ad = new RewardVideoAd();
        ad.loadAd(template, Calls.record(RewardVideoAd.RewardVideoLoadListener.class, calls));
        idle(0);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ad.showAd(host, Calls.record(RewardVideoAd.RewardVideoInteractionListener.class, calls));
        // The reward activity is built from the intent the host started, as Android would.
        return Robolectric.buildActivity(RewardVideoAdActivityNew.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    @Test
    public void rewardScreenCountsDownGrantsTheRewardAndCloses() {
        RewardVideoAdActivityNew screen = showReward("incentiveVideoVerticalA1");
        // The template name picks the view: A1 gives RewardTemplate1View as the content's first
        // child.
        assertTrue(((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0) instanceof RewardTemplate1View);

        idle(1);
        TextView countDown = screen.findViewById(id("mimo_reward_tv_count_down"));
        // One second into the countdown the label reads 14; the reward comes only after 14 more,
        // 15 in all.
        assertEquals("14", countDown.getText().toString());
        assertFalse(calls.contains("onReward"));
        idle(14);
        assertEquals(Arrays.asList("onAdRequestSuccess", "onAdLoadSuccess", "onAdPresent", "onVideoStart",
                "onVideoComplete", "onReward"), calls);

        screen.findViewById(id("mimo_reward_close_img")).performClick();
        assertEquals("onAdDismissed", calls.get(calls.size() - 1));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aTapOnTheMainPageOfRewardTemplate2IsAGeneralAreaClick() {
        View template = ((ViewGroup) showReward("incentiveVideoVerticalA2").findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(template instanceof RewardTemplate2View);
        // ViewUtils reads the click area type set on the main page view.
        assertEquals(ClickAreaType.TYPE_OTHER, ViewUtils.getClickAreaType(template.findViewById(id("mimo_reward_main_page"))));
    }

    @Test
    public void interstitialTemplateShowsAndCloses() {
        InterstitialAd ad = new InterstitialAd();
        ad.loadAd("interstitial_template_gh", Calls.record(InterstitialAd.InterstitialAdLoadListener.class, calls));
        idle(0);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ad.show(host, Calls.record(InterstitialAd.InterstitialAdInteractionListener.class, calls));
        // Taken before idling, since show already created the popup; the idle then lets it show
        // and report onAdShow.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        idle(0);
        assertTrue(popup.isShowing());
        assertTrue(popup.getContentView() instanceof InterstitialTemplateGHView);
        assertTrue(calls.contains("onAdShow"));

        View close = popup.getContentView().findViewById(id("mimo_interstitial_close_img"));
        // The close button starts hidden and appears after two seconds of clock.
        assertEquals(View.GONE, close.getVisibility());
        idle(2);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        assertFalse(popup.isShowing());
        assertEquals("onAdClosed", calls.get(calls.size() - 1));
    }

    @Test
    public void webPageOpensTheUrl() {
        BaseAdInfo adInfo = new BaseAdInfo();
        adInfo.setId(7);
        // Cached under id 7, the same id the intent carries as a long extra.
        AdCache.put(7, adInfo);
        Intent intent = new Intent(app, WebViewActivity.class).putExtra("id", 7L)
                .putExtra("load_url", "http://localhost/landing").putExtra("config", "mimosdk_adfeedback");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // The WebView is reached as the container's first child.
        WebView web = (WebView) ((ViewGroup) page.findViewById(id("mimo_webView_container"))).getChildAt(0);
        assertEquals("http://localhost/landing", shadowOf(web).getLastLoadedUrl());
        page.findViewById(id("mimo_webview_iv_close")).performClick();
        assertTrue(page.isFinishing());
    }
}
