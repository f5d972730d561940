/*
 * Maps a reward video ad to one of the reward template views and reports per-template display
 * flags. Each constant lists the template-type strings it accepts and inflates its own
 * BaseRewardTemplateView subclass from either a Context or a container. The remaining methods have
 * defaults that constants override as needed. typeOf reads the ad's template string and
 * app-download flag and scans the constants in declaration order. It returns the first constant
 * whose download flag and list both match, and otherwise falls back to TEMPLATE_DEFAULT_1 for
 * download ads and TEMPLATE_DEFAULT_0 for the rest, so reordering the constants can change which
 * view an ad gets.
 */
package com.miui.zeus.mimo.sdk.ad.reward;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import adsdk.internal.core.common.impl.ad.reward.view.BaseRewardTemplateView;

import com.miui.zeus.mimo.sdk.ad.reward.view.RewardTemplate1View;
import com.miui.zeus.mimo.sdk.ad.reward.view.RewardTemplate2View;
import com.miui.zeus.mimo.sdk.ad.reward.view.RewardTemplate3View;
import com.miui.zeus.mimo.sdk.ad.reward.view.RewardTemplate4HorizontalView;
import com.miui.zeus.mimo.sdk.ad.reward.view.RewardTemplate4View;
import com.miui.zeus.mimo.sdk.ad.reward.view.RewardTemplate5HorizontalView;
import com.miui.zeus.mimo.sdk.ad.reward.view.RewardTemplate5View;
import com.miui.zeus.mimo.sdk.ad.reward.view.RewardTemplate6HorizontalView;
import com.miui.zeus.mimo.sdk.ad.reward.view.RewardTemplate6View;
import com.miui.zeus.mimo.sdk.ad.reward.view.RewardTemplate7HorizontalView;
import com.miui.zeus.mimo.sdk.ad.reward.view.RewardTemplate7View;
import com.miui.zeus.mimo.sdk.ad.reward.view.RewardTemplateDefault0View;
import com.miui.zeus.mimo.sdk.ad.reward.view.RewardTemplateDefault1View;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 激励视频模板类型
 */
public enum RewardTemplateType {
    /**
     * Accepts the six incentiveVideo base names with suffix 1, in both orientations; like
     * TEMPLATE_2 and TEMPLATE_3 it keeps the default popup banner and blur settings but turns off
     * the big button style and uses anim type 2.
     */
    TEMPLATE_1 {
        @Override
        public List<String> getSupportTemplateTypes() {
            String[] types = new String[]{
                    "incentiveVideoHorizontalA",
                    "incentiveVideoHorizontalB",
                    "incentiveVideoVerticalA",
                    "incentiveVideoVerticalB",
                    "incentiveVideoHorizontalC",
                    "incentiveVideoVerticalC"
            };
            // A new list is built on every call; each base name gets the suffix appended, e.g.
            // incentiveVideoVerticalA becomes incentiveVideoVerticalA1.
            List<String> formatTypes = new ArrayList<>();
            for (String type : types) {
                formatTypes.add(type + "1");
            }
            return formatTypes;
        }

        @Override
        public BaseRewardTemplateView newTemplateView(Context context) {
            return RewardTemplate1View.inflate(context);
        }

        @Override
        public BaseRewardTemplateView newTemplateView(ViewGroup container) {
            return RewardTemplate1View.inflate(container);
        }

        @Override
        public boolean isButtonBigStyle() {
            return false;
        }

        @Override
        public int getAnimType() {
            return 2;
        }
    },
    /**
     * Uses the same six base names as TEMPLATE_1 but with suffix 2, so the two never match the
     * same string.
     */
    TEMPLATE_2() {
        @Override
        public List<String> getSupportTemplateTypes() {
            String[] types = new String[]{
                    "incentiveVideoHorizontalA",
                    "incentiveVideoHorizontalB",
                    "incentiveVideoVerticalA",
                    "incentiveVideoVerticalB",
                    "incentiveVideoHorizontalC",
                    "incentiveVideoVerticalC"
            };
            List<String> formatTypes = new ArrayList<>();
            for (String type : types) {
                formatTypes.add(type + "2");
            }
            return formatTypes;
        }

        @Override
        public BaseRewardTemplateView newTemplateView(Context context) {
            return RewardTemplate2View.inflate(context);
        }

        @Override
        public BaseRewardTemplateView newTemplateView(ViewGroup container) {
            return RewardTemplate2View.inflate(container);
        }

        @Override
        public boolean isButtonBigStyle() {
            return false;
        }

        @Override
        public int getAnimType() {
            return 2;
        }
    },
    /**
     * The suffix 3 counterpart of TEMPLATE_1 and TEMPLATE_2, inflating RewardTemplate3View.
     */
    TEMPLATE_3() {
        @Override
        public List<String> getSupportTemplateTypes() {
            String[] types = new String[]{
                    "incentiveVideoHorizontalA",
                    "incentiveVideoHorizontalB",
                    "incentiveVideoVerticalA",
                    "incentiveVideoVerticalB",
                    "incentiveVideoHorizontalC",
                    "incentiveVideoVerticalC"
            };
            List<String> formatTypes = new ArrayList<>();
            for (String type : types) {
                formatTypes.add(type + "3");
            }
            return formatTypes;
        }

        @Override
        public BaseRewardTemplateView newTemplateView(Context context) {
            return RewardTemplate3View.inflate(context);
        }

        @Override
        public BaseRewardTemplateView newTemplateView(ViewGroup container) {
            return RewardTemplate3View.inflate(container);
        }

        @Override
        public boolean isButtonBigStyle() {
            return false;
        }

        @Override
        public int getAnimType() {
            return 2;
        }
    },
    /**
     * Lists only vertical names with suffix 4, while the horizontal suffix-4 names belong to
     * TEMPLATE_4_HORIZONTAL, so the orientation in the string picks between the two views.
     */
    TEMPLATE_4() {
        @Override
        public List<String> getSupportTemplateTypes() {
            String[] types = new String[]{
                    "incentiveVideoVerticalA",
                    "incentiveVideoVerticalB",
                    "incentiveVideoVerticalC",
            };
            List<String> formatTypes = new ArrayList<>();
            for (String type : types) {
                formatTypes.add(type + "4");
            }
            return formatTypes;
        }

        @Override
        public BaseRewardTemplateView newTemplateView(Context context) {
            return RewardTemplate4View.inflate(context);
        }

        @Override
        public BaseRewardTemplateView newTemplateView(ViewGroup container) {
            return RewardTemplate4View.inflate(container);
        }

        @Override
        public boolean isBlurVideoFrameBitmap() {
            return true;
        }
    },
    /**
     * Horizontal partner of TEMPLATE_4 with the same suffix; both blur the video frame bitmap, but
     * this one turns off the popup banner layout.
     */
    TEMPLATE_4_HORIZONTAL {
        @Override
        public List<String> getSupportTemplateTypes() {
            String[] types = new String[]{
                    "incentiveVideoHorizontalA",
                    "incentiveVideoHorizontalB",
                    "incentiveVideoHorizontalC",
            };
            List<String> formatTypes = new ArrayList<>();
            for (String type : types) {
                formatTypes.add(type + "4");
            }
            return formatTypes;
        }

        @Override
        public BaseRewardTemplateView newTemplateView(Context context) {
            return RewardTemplate4HorizontalView.inflate(context);
        }

        @Override
        public BaseRewardTemplateView newTemplateView(ViewGroup container) {
            return RewardTemplate4HorizontalView.inflate(container);
        }

        @Override
        public boolean isPopupBannerLayout() {
            return false;
        }

        @Override
        public boolean isBlurVideoFrameBitmap() {
            return true;
        }
    },
    /**
     * Suffix 5 splits by orientation like suffix 4; this vertical variant keeps the default popup
     * banner and enables blurring.
     */
    TEMPLATE_5() {
        @Override
        public List<String> getSupportTemplateTypes() {
            String[] types = new String[]{
                    "incentiveVideoVerticalA",
                    "incentiveVideoVerticalB",
                    "incentiveVideoVerticalC",
            };
            List<String> formatTypes = new ArrayList<>();
            for (String type : types) {
                formatTypes.add(type + "5");
            }
            return formatTypes;
        }

        @Override
        public BaseRewardTemplateView newTemplateView(Context context) {
            return RewardTemplate5View.inflate(context);
        }

        @Override
        public BaseRewardTemplateView newTemplateView(ViewGroup container) {
            return RewardTemplate5View.inflate(container);
        }

        @Override
        public boolean isBlurVideoFrameBitmap() {
            return true;
        }
    },
    TEMPLATE_5_HORIZONTAL() {
        @Override
        public List<String> getSupportTemplateTypes() {
            String[] types = new String[]{
                    "incentiveVideoHorizontalA",
                    "incentiveVideoHorizontalB",
                    "incentiveVideoHorizontalC",
            };
            List<String> formatTypes = new ArrayList<>();
            for (String type : types) {
                formatTypes.add(type + "5");
            }
            return formatTypes;
        }

        @Override
        public BaseRewardTemplateView newTemplateView(Context context) {
            return RewardTemplate5HorizontalView.inflate(context);
        }

        @Override
        public BaseRewardTemplateView newTemplateView(ViewGroup container) {
            return RewardTemplate5HorizontalView.inflate(container);
        }

        @Override
        public boolean isPopupBannerLayout() {
            return false;
        }

        @Override
        public boolean isBlurVideoFrameBitmap() {
            return true;
        }
    },
    /**
     * Vertical suffix 6 template; it and TEMPLATE_6_HORIZONTAL return anim type 1, unlike the 2
     * returned by templates 1 to 3.
     */
    TEMPLATE_6() {
        @Override
        public List<String> getSupportTemplateTypes() {
            String[] types = new String[]{
                    "incentiveVideoVerticalA",
                    "incentiveVideoVerticalB",
                    "incentiveVideoVerticalC",
            };
            List<String> formatTypes = new ArrayList<>();
            for (String type : types) {
                formatTypes.add(type + "6");
            }
            return formatTypes;
        }

        @Override
        public BaseRewardTemplateView newTemplateView(Context context) {
            return RewardTemplate6View.inflate(context);
        }

        @Override
        public BaseRewardTemplateView newTemplateView(ViewGroup container) {
            return RewardTemplate6View.inflate(container);
        }

        @Override
        public int getAnimType() {
            return 1;
        }

        @Override
        public boolean isBlurVideoFrameBitmap() {
            return true;
        }
    },
    TEMPLATE_6_HORIZONTAL() {
        @Override
        public List<String> getSupportTemplateTypes() {
            String[] types = new String[]{
                    "incentiveVideoHorizontalA",
                    "incentiveVideoHorizontalB",
                    "incentiveVideoHorizontalC",
            };
            List<String> formatTypes = new ArrayList<>();
            for (String type : types) {
                formatTypes.add(type + "6");
            }
            return formatTypes;
        }

        @Override
        public BaseRewardTemplateView newTemplateView(Context context) {
            return RewardTemplate6HorizontalView.inflate(context);
        }

        @Override
        public BaseRewardTemplateView newTemplateView(ViewGroup container) {
            return RewardTemplate6HorizontalView.inflate(container);
        }

        @Override
        public boolean isPopupBannerLayout() {
            return false;
        }

        @Override
        public boolean isBlurVideoFrameBitmap() {
            return true;
        }

        @Override
        public int getAnimType() {
            return 1;
        }
    },
    /**
     * Overrides nothing beyond its list and views, so every flag keeps its default: big button,
     * popup banner, no blur and anim type 0.
     */
    TEMPLATE_7() {
        @Override
        public List<String> getSupportTemplateTypes() {
            String[] types = new String[]{
                    "incentiveVideoVerticalA",
                    "incentiveVideoVerticalB",
                    "incentiveVideoVerticalC",
            };
            List<String> formatTypes = new ArrayList<>();
            for (String type : types) {
                formatTypes.add(type + "7");
            }
            return formatTypes;
        }

        @Override
        public BaseRewardTemplateView newTemplateView(Context context) {
            return RewardTemplate7View.inflate(context);
        }

        @Override
        public BaseRewardTemplateView newTemplateView(ViewGroup container) {
            return RewardTemplate7View.inflate(container);
        }
    },
    /**
     * Differs from TEMPLATE_7 only in orientation and in turning off the popup banner layout.
     */
    TEMPLATE_7_HORIZONTAL() {
        @Override
        public List<String> getSupportTemplateTypes() {
            String[] types = new String[]{
                    "incentiveVideoHorizontalA",
                    "incentiveVideoHorizontalB",
                    "incentiveVideoHorizontalC",
            };
            List<String> formatTypes = new ArrayList<>();
            for (String type : types) {
                formatTypes.add(type + "7");
            }
            return formatTypes;
        }

        @Override
        public BaseRewardTemplateView newTemplateView(Context context) {
            return RewardTemplate7HorizontalView.inflate(context);
        }

        @Override
        public BaseRewardTemplateView newTemplateView(ViewGroup container) {
            return RewardTemplate7HorizontalView.inflate(container);
        }

        @Override
        public boolean isPopupBannerLayout() {
            return false;
        }
    },
    /**
     * The only constant whose isAppDownloadTemplateType is false, so for ads that are not app
     * downloads typeOf returns this constant, whether through a match or through the fallback.
     */
    TEMPLATE_DEFAULT_0() {
        @Override
        public List<String> getSupportTemplateTypes() {
            String[] types = new String[]{
                    "incentiveVideoHorizontalA",
                    "incentiveVideoHorizontalB",
                    "incentiveVideoVerticalA",
                    "incentiveVideoVerticalB",
                    "incentiveVideoHorizontalC",
                    "incentiveVideoVerticalC"
            };
            List<String> formatTypes = new ArrayList<>();
            for (String type : types) {
                // The nested loop pairs every base name with each suffix from 1 to 7, giving 6 × 7
                // = 42 strings, starting incentiveVideoHorizontalA1 through
                // incentiveVideoHorizontalA7.
                for (int i = 1; i <= 7; i++) {
                    formatTypes.add(type + i);
                }
            }
            return formatTypes;
        }

        @Override
        public BaseRewardTemplateView newTemplateView(Context context) {
            return RewardTemplateDefault0View.inflate(context);
        }

        @Override
        public BaseRewardTemplateView newTemplateView(ViewGroup container) {
            return RewardTemplateDefault0View.inflate(container);
        }

        // Returning false here ties this constant to non-download ads in typeOf.
        @Override
        public boolean isAppDownloadTemplateType() {
            return false;
        }

        @Override
        public boolean isButtonBigStyle() {
            return false;
        }

        // Reports that no app icon resource is needed; it is the only constant that does so.
        @Override
        public boolean isNeedDownloadAppIconResource() {
            return false;
        }
    },
    /**
     * Also lists all 42 strings, but each is matched first by an earlier download constant
     * (templates 1 to 3 take suffixes 1 to 3, and the vertical and horizontal pairs take suffixes
     * 4 to 7), so download ads reach this constant through typeOf's empty-string or fallback
     * returns.
     */
    TEMPLATE_DEFAULT_1() {
        @Override
        public List<String> getSupportTemplateTypes() {
            String[] types = new String[]{
                    "incentiveVideoHorizontalA",
                    "incentiveVideoHorizontalB",
                    "incentiveVideoVerticalA",
                    "incentiveVideoVerticalB",
                    "incentiveVideoHorizontalC",
                    "incentiveVideoVerticalC"
            };
            List<String> formatTypes = new ArrayList<>();
            for (String type : types) {
                for (int i = 1; i <= 7; i++) {
                    formatTypes.add(type + i);
                }
            }
            return formatTypes;
        }

        @Override
        public BaseRewardTemplateView newTemplateView(Context context) {
            return RewardTemplateDefault1View.inflate(context);
        }

        @Override
        public BaseRewardTemplateView newTemplateView(ViewGroup container) {
            return RewardTemplateDefault1View.inflate(container);
        }

        @Override
        public boolean isButtonBigStyle() {
            return false;
        }
    },
    ;

    /**
     * These are the exact strings typeOf compares with the ad's template type.
     */
    public abstract List<String> getSupportTemplateTypes();

    public abstract BaseRewardTemplateView newTemplateView(Context context);

    public abstract BaseRewardTemplateView newTemplateView(ViewGroup container);

    /**
     * Default true; typeOf considers only constants whose value equals the ad's isAppDownloadAd.
     */
    public boolean isAppDownloadTemplateType() {
        return true;
    }

    /**
     * True except for the horizontal templates 4, 5, 6 and 7.
     */
    public boolean isPopupBannerLayout() {
        return true;
    }

    /**
     * True except for TEMPLATE_DEFAULT_0.
     */
    public boolean isNeedDownloadAppIconResource() {
        return true;
    }

    /**
     * True except for templates 1 to 3 and both defaults.
     */
    public boolean isButtonBigStyle() {
        return true;
    }

    /**
     * False except for templates 4, 5 and 6 in both orientations.
     */
    public boolean isBlurVideoFrameBitmap() {
        return false;
    }

    /**
     * Returns 0 unless overridden; templates 1 to 3 return 2 and both template 6 variants return
     * 1.
     */
    public int getAnimType() {
        return 0;
    }

    /**
     * adInfo must be non-null, since it is dereferenced at once.
     */
    public static RewardTemplateType typeOf(BaseAdInfo adInfo) {
        boolean isAppDownloadAd = adInfo.isAppDownloadAd();
        String className = adInfo.getTemplateType();
        // A null or zero-length template string skips the scan and gets a default directly.
        if (TextUtils.isEmpty(className)) {
            return isAppDownloadAd ? TEMPLATE_DEFAULT_1 : TEMPLATE_DEFAULT_0;
        }
        // values() returns the constants in declaration order and the first match wins; e.g. a
        // download ad with incentiveVideoHorizontalB5 passes TEMPLATE_1 through TEMPLATE_5, none
        // of which list it, and gets TEMPLATE_5_HORIZONTAL.
        for (RewardTemplateType templateType : values()) {
            if (templateType.isAppDownloadTemplateType() == isAppDownloadAd) {
                for (String type : templateType.getSupportTemplateTypes()) {
                    // TextUtils.equals compares the whole string exactly, so any difference in
                    // case or spacing falls through to the default.
                    if (TextUtils.equals(type, className)) {
                        return templateType;
                    }
                }
            }
        }
        // Strings that no list contains land here; incentiveVideoVerticalA8, for example, has no
        // constant with suffix 8.
        return isAppDownloadAd ? TEMPLATE_DEFAULT_1 : TEMPLATE_DEFAULT_0;
    }
}
