/*
 * Maps a popup style key, "a" or "b", to a constant that builds the matching PopupStyle through
 * its own create override.
 */
package com.miui.zeus.mimo.sdk.activate;

import android.text.TextUtils;

import mimo.internal.sdk.core.impl.activate.popup.PopupStyleA;
import mimo.internal.sdk.core.impl.activate.popup.PopupStyleB;
import mimo.internal.sdk.core.impl.activate.popup.PopupStyle;

public enum ActivatePopupStyleType {
    POPUP_A("a") {
        @Override
        public PopupStyle create() {
            return new PopupStyleA();
        }
    },
    POPUP_B("b") {
        @Override
        public PopupStyle create() {
            return new PopupStyleB();
        }
    };

    private String mStyle;

    ActivatePopupStyleType(String style) {
        mStyle = style;
    }

    /**
     * Scans constants in declaration order using TextUtils.equals, which accepts null; any
     * unmatched or null key falls back to POPUP_B, so typeOf("c") returns POPUP_B.
     */
    public static ActivatePopupStyleType typeOf(String style) {
        for (ActivatePopupStyleType activatePopupStyleType:ActivatePopupStyleType.values()) {
            if (TextUtils.equals(style,activatePopupStyleType.getStyle())) {
                return activatePopupStyleType;
            }
        }

        return POPUP_B;
    }

    /**
     * Each constant overrides this and returns a new instance on every call.
     */
    public abstract PopupStyle create();

    public String getStyle() {
        return mStyle;
    }
}
