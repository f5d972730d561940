// Stand-in for the Mimo ad SDK's internals (not served): the interstitial templates, each under the
// template type that picks it (its layout's name less "mimo_"), the counterpart of RewardTemplateType.
// An ad whose type names no template gets TEMPLATE_DEFAULT_AB, the plain picture with a close button.
package com.miui.zeus.mimo.sdk.ad.interstitial;

import android.content.Context;
import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.ad.interstitial.view.InterstitialTemplate1View;
import com.miui.zeus.mimo.sdk.ad.interstitial.view.InterstitialTemplate2View;
import com.miui.zeus.mimo.sdk.ad.interstitial.view.InterstitialTemplate3View;
import com.miui.zeus.mimo.sdk.ad.interstitial.view.InterstitialTemplate4View;
import com.miui.zeus.mimo.sdk.ad.interstitial.view.InterstitialTemplate5View;
import com.miui.zeus.mimo.sdk.ad.interstitial.view.InterstitialTemplate6View;
import com.miui.zeus.mimo.sdk.ad.interstitial.view.InterstitialTemplate7View;
import com.miui.zeus.mimo.sdk.ad.interstitial.view.InterstitialTemplate8HorizontalView;
import com.miui.zeus.mimo.sdk.ad.interstitial.view.InterstitialTemplate8View;
import com.miui.zeus.mimo.sdk.ad.interstitial.view.InterstitialTemplateCDHorizontalView;
import com.miui.zeus.mimo.sdk.ad.interstitial.view.InterstitialTemplateCDView;
import com.miui.zeus.mimo.sdk.ad.interstitial.view.InterstitialTemplateDefaultABView;
import com.miui.zeus.mimo.sdk.ad.interstitial.view.InterstitialTemplateDefaultCDHorizontalView;
import com.miui.zeus.mimo.sdk.ad.interstitial.view.InterstitialTemplateDefaultCDView;
import com.miui.zeus.mimo.sdk.ad.interstitial.view.InterstitialTemplateDefaultEFView;
import com.miui.zeus.mimo.sdk.ad.interstitial.view.InterstitialTemplateDefaultGHView;
import com.miui.zeus.mimo.sdk.ad.interstitial.view.InterstitialTemplateGHView;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import mimo.sdk.internal.core.lib.ad.template.render.TemplateView;

public enum InterstitialTemplateType {
    TEMPLATE_1("interstitial_template_1", false) {
        @Override
        public TemplateView newTemplateView(Context context) {
            return InterstitialTemplate1View.inflate(context);
        }
    },
    TEMPLATE_2("interstitial_template_2", false) {
        @Override
        public TemplateView newTemplateView(Context context) {
            return InterstitialTemplate2View.inflate(context);
        }
    },
    TEMPLATE_3("interstitial_template_3", false) {
        @Override
        public TemplateView newTemplateView(Context context) {
            return InterstitialTemplate3View.inflate(context);
        }
    },
    TEMPLATE_4("interstitial_template_4", true) {
        @Override
        public TemplateView newTemplateView(Context context) {
            return InterstitialTemplate4View.inflate(context);
        }
    },
    TEMPLATE_5("interstitial_template_5", true) {
        @Override
        public TemplateView newTemplateView(Context context) {
            return InterstitialTemplate5View.inflate(context);
        }
    },
    TEMPLATE_6("interstitial_template_6", true) {
        @Override
        public TemplateView newTemplateView(Context context) {
            return InterstitialTemplate6View.inflate(context);
        }
    },
    TEMPLATE_7("interstitial_template_7", true) {
        @Override
        public TemplateView newTemplateView(Context context) {
            return InterstitialTemplate7View.inflate(context);
        }
    },
    TEMPLATE_8("interstitial_template_8", true) {
        @Override
        public TemplateView newTemplateView(Context context) {
            return InterstitialTemplate8View.from(context);
        }
    },
    TEMPLATE_8_HORIZONTAL("interstitial_template_8_horizontal", false) {
        @Override
        public TemplateView newTemplateView(Context context) {
            return InterstitialTemplate8HorizontalView.inflate(context);
        }
    },
    TEMPLATE_CD("interstitial_template_cd", false) {
        @Override
        public TemplateView newTemplateView(Context context) {
            return InterstitialTemplateCDView.from(context);
        }
    },
    TEMPLATE_CD_HORIZONTAL("interstitial_template_cd_horizontal", false) {
        @Override
        public TemplateView newTemplateView(Context context) {
            return InterstitialTemplateCDHorizontalView.from(context);
        }
    },
    TEMPLATE_DEFAULT_AB("interstitial_template_default_ab", false) {
        @Override
        public TemplateView newTemplateView(Context context) {
            return InterstitialTemplateDefaultABView.from(context);
        }
    },
    TEMPLATE_DEFAULT_CD("interstitial_template_default_cd", false) {
        @Override
        public TemplateView newTemplateView(Context context) {
            return InterstitialTemplateDefaultCDView.inflate(context);
        }
    },
    TEMPLATE_DEFAULT_CD_HORIZONTAL("interstitial_template_default_cd_horizontal", false) {
        @Override
        public TemplateView newTemplateView(Context context) {
            return InterstitialTemplateDefaultCDHorizontalView.inflate(context);
        }
    },
    TEMPLATE_DEFAULT_EF("interstitial_template_default_ef", true) {
        @Override
        public TemplateView newTemplateView(Context context) {
            return InterstitialTemplateDefaultEFView.inflate(context);
        }
    },
    TEMPLATE_DEFAULT_GH("interstitial_template_default_gh", true) {
        @Override
        public TemplateView newTemplateView(Context context) {
            return InterstitialTemplateDefaultGHView.inflate(context);
        }
    },
    TEMPLATE_GH("interstitial_template_gh", false) {
        @Override
        public TemplateView newTemplateView(Context context) {
            return InterstitialTemplateGHView.inflate(context);
        }
    };

    private final String templateType;
    private final boolean buttonBigStyle;

    InterstitialTemplateType(String templateType, boolean buttonBigStyle) {
        this.templateType = templateType;
        this.buttonBigStyle = buttonBigStyle;
    }

    public abstract TemplateView newTemplateView(Context context);

    /** True for the templates with a large call-to-action button (no tip is shown over it). */
    public boolean isButtonBigStyle() {
        return buttonBigStyle;
    }

    /** The app elements get a shadow where they sit over the picture: CD and GH, and any landscape ad. */
    public boolean isFiveElementsHasShadowLayer(boolean horizontal) {
        return horizontal || this == TEMPLATE_CD || this == TEMPLATE_CD_HORIZONTAL || this == TEMPLATE_GH;
    }

    public static InterstitialTemplateType typeOf(BaseAdInfo adInfo) {
        for (InterstitialTemplateType type : values()) {
            if (TextUtils.equals(type.templateType, adInfo.getTemplateType())) {
                return type;
            }
        }
        return TEMPLATE_DEFAULT_AB;
    }
}
