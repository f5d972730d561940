/*
 * Plays the host's part for the Ks adapters. Each step sets the adapter's slot object and a Loaded
 * listener, calls loadAd with a slot id and client bidding on, and settles the main looper. Loaded
 * logs the load with the first ad's cpm and hands that ad to show(). There each step sets the ad's
 * listeners and then shows, renders or binds it, so the ad's callbacks land in the same events
 * list in arrival order. run(Activity) returns that list, which the test method prints.
 */
package com.bytedance.msdk.adapter.ks;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.msdk.adapter.ad.GMBaseAdapter;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.format.TTMediaView;
import com.bytedance.msdk.api.format.TTNativeAdView;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMVideoListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.bytedance.msdk.base.TTBaseAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The Kuaishou adapters as GroMore runs them (README: "Kuaishou adapters"), outside the test suite:
 * loads and shows a rewarded video, a template ad and a self-rendered ad, and asks for an ad of an
 * empty slot id ("0"), printing the callbacks in the order they come.
 */
@RunWith(RobolectricTestRunner.class)
public class KsAdaptersExample {
    @Test
    public void run() {
        for (String event : run(Robolectric.buildActivity(Activity.class).setup().get())) System.out.println(event);
    }

    /** GroMore's part; the callbacks, each as "format: callback". */
    public static List<String> run(Activity activity) {
        List<String> events = new ArrayList<>();
        KsRewardVideoAdapter reward = new KsRewardVideoAdapter();
        reward.mGMAdSlotRewardVideo = new GMAdSlotRewardVideo("user-1", Collections.singletonMap("ks", "extra"), "金币", 100, false, 1);
        // The reward ad is shown from inside onAdLoaded, with its listener set first so the show,
        // video and reward callbacks are logged.
        reward.mLoadListener = new Loaded(events, "reward") {
            @Override
            void show(TTBaseAd ad) {
                ad.mTTAdatperCallback = new GMRewardedAdListener() {
                    public void onRewardedAdShow() { events.add("reward: show"); }
                    public void onRewardClick() { events.add("reward: click"); }
                    public void onRewardedAdClosed() { events.add("reward: close"); }
                    public void onVideoComplete() { events.add("reward: complete"); }
                    public void onVideoError() { events.add("reward: error"); }
                    public void onSkippedVideo() { events.add("reward: skip"); }
                    public void onRewardVerify(RewardItem item) { events.add("reward: reward " + item.getAmount() + " " + item.getRewardName()); }
                };
                ad.showAd(activity, null);
            }
        };
        reward.loadAd(activity, extras("9001"));
        settle();

        KsNativeAdapter template = new KsNativeAdapter();
        template.mGMAdSlotNative = new GMAdSlotNative(1, 1, true);
        template.mLoadListener = new Loaded(events, "template") {
            @Override
            void show(TTBaseAd ad) {
                // The template's view joins the content frame only once rendering succeeds;
                // render() is called after the listener and the dislike callback are in place.
                ad.mTTNativeAdListener = new GMNativeExpressAdListener() {
                    public void onAdClick() { events.add("template: click"); }
                    public void onAdShow() { events.add("template: show"); }
                    public void onRenderSuccess(float width, float height) {
                        events.add("template: rendered");
                        ((FrameLayout) activity.findViewById(android.R.id.content)).addView(ad.getAdView());
                    }
                    public void onRenderFail(View view, String message, int code) { events.add("template: render failed"); }
                };
                ad.setDislikeCallback(activity, (position, reason) -> events.add("template: dislike chosen"));
                ad.render();
                // Clicking the view tagged dislike drives the dislike callback set above.
                ad.getAdView().findViewWithTag("dislike").performClick();
            }
        };
        template.loadAd(activity, extras("9002"));
        settle();

        KsNativeAdapter native_ = new KsNativeAdapter();
        native_.mGMAdSlotNative = new GMAdSlotNative(2, 1, false);
        native_.mLoadListener = new Loaded(events, "native") {
            @Override
            void show(TTBaseAd ad) {
                ad.mTTNativeAdListener = new GMNativeExpressAdListener() {
                    public void onAdClick() { events.add("native: click"); }
                    public void onAdShow() { events.add("native: show"); }
                    public void onRenderSuccess(float width, float height) { }
                    public void onRenderFail(View view, String message, int code) { }
                };
                ad.mTTVideoListener = new GMVideoListener() {
                    public void onVideoStart() { events.add("native: video start"); }
                    public void onVideoCompleted() { events.add("native: video complete"); }
                    public void onVideoError(AdError error) { events.add("native: video error"); }
                };
                TTNativeAdView container = new TTNativeAdView(activity);
                TTMediaView media = new TTMediaView(activity);
                // The binder finds the media view by this generated id.
                media.setId(View.generateViewId());
                container.addView(media);
                // The container is the only view registered for clicks, so clicking it reports the
                // native click.
                List<View> clicks = new ArrayList<>(Collections.singletonList(container));
                ad.registerViewForInteraction(container, clicks, null, new GMViewBinder(media.getId(), View.NO_ID));
                // The looper is settled between binding and the click, so work that the binding
                // posts runs first.
                settle();
                container.performClick();
            }
        };
        native_.loadAd(activity, extras("9003"));
        settle();

        KsRewardVideoAdapter empty = new KsRewardVideoAdapter();
        // The empty-slot step reuses the reward slot and changes only the slot id to 0; its show()
        // does nothing, so only load-level callbacks are logged for it.
        empty.mGMAdSlotRewardVideo = reward.mGMAdSlotRewardVideo;
        empty.mLoadListener = new Loaded(events, "empty slot") {
            @Override
            void show(TTBaseAd ad) {
            }
        };
        empty.loadAd(activity, extras("0"));
        settle();
        return events;
    }

    private static Map<String, Object> extras(String slotId) {
        // Every load gets the slot id and client bidding turned on.
        return Map.of(GMBaseAdapter.KEY_SLOT_ID, slotId, GMBaseAdapter.KEY_CLIENT_BIDDING, true);
    }

    private static void settle() {
        // Idles the main looper five times in a row, so work posted during earlier passes also
        // gets a turn; the clock does not move, so delayed work stays queued.
        for (int i = 0; i < 5; i++) shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The base load listener of each step: it logs load, failure, video cache and dislike as
     * format: lines, and leaves the showing to show().
     */
    private abstract static class Loaded implements GMBaseAdapter.LoadListener {
        final List<String> events;
        final String format;

        Loaded(List<String> events, String format) {
            this.events = events;
            this.format = format;
        }

        abstract void show(TTBaseAd ad);

        public void onAdLoaded(List<TTBaseAd> ads) {
            // Only the first ad is logged by its cpm and shown, for example reward: loaded 1 at
            // cpm followed by its value.
            events.add(format + ": loaded " + ads.size() + " at cpm " + ads.get(0).getCpm());
            show(ads.get(0));
        }

        /**
         * A failure prints the AdError through its toString.
         */
        public void onAdFailed(AdError error) { events.add(format + ": failed " + error); }

        public void onAdVideoCache(TTBaseAd ad, AdError error) { events.add(format + ": cached"); }

        public void onAdDislike(TTBaseAd ad, String reason) { events.add(format + ": dislike " + reason); }
    }
}
