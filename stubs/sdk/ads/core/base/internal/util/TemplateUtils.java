// Stand-in for the Mimo ad SDK's internals (not served): the layouts of the SDK's older, template-free
// screens (InterstitialUIController, RewardVideoAdActivity, InterstitialVideoView), by template type:
// "reward" has the end page mimo_reward_end_page; "interstitial" the window mimo_interstitial and the
// video end page mimo_interstitial_end_page. Other types have none (0).
// The interstitial video fills its window: no margins (so InterstitialVideoView keeps its size).
package sdk.ads.core.base.internal.util;

import android.content.Context;

import mimo.sdk.internal.core.impl.utils.ResourceUtils;
import mimo.sdk.internal.core.impl.utils.screen.DimenUtils;

public class TemplateUtils {

    public static int getLayoutId(String templateType) {
        return "interstitial".equals(templateType) ? ResourceUtils.getLayoutId("mimo_interstitial") : 0;
    }

    public static int getEndPageLayoutId(String templateType) {
        if ("reward".equals(templateType) || "interstitial".equals(templateType)) {
            return ResourceUtils.getLayoutId("mimo_" + templateType + "_end_page");
        }
        return 0;
    }

    public static int getContainerWidth(Context context, String templateType) {
        return DimenUtils.getScreenWidth(context);
    }

    public static int getContainerHeight(Context context, String templateType) {
        return DimenUtils.getScreenHeight(context);
    }

    public static int getWidthMargin(Context context, String templateType) {
        return 0;
    }

    public static int getHeightMargin(Context context, String templateType) {
        return 0;
    }

    /** The largest 16:9 size within width x height. */
    public static int[] getScaledSize(String templateType, int width, int height) {
        int scaledHeight = width * 9 / 16;
        return scaledHeight <= height ? new int[]{width, scaledHeight} : new int[]{height * 16 / 9, height};
    }
}
