/*
 * Holds process-wide static listeners and a DPLuck.Callback that other code assigns. Luck-view
 * creation and gold-pendant visibility go through that callback when it is present.
 */
package com.bytedance.sdk.dp.core;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.dp.DPLuck;
import com.bytedance.sdk.dp.IDPAdListener;
import com.bytedance.sdk.dp.IDPLuckListener;

public class LuckInfo {

    /**
     * Public static mutable fields: whichever code assigns last wins for every reader in the
     * process.
     */
    public static IDPLuckListener sGridListener;
    public static IDPLuckListener sDrawListener;
    public static IDPLuckListener sNewsListener;
    public static IDPAdListener sGridAdListener;
    public static IDPAdListener sDrawAdListener;

    public static DPLuck.Callback sCallback;

    /**
     * 通过回调创建入口视图
     *
     * @param context 上下文
     * @param scene   场景
     * @return 入口
     */
    public static View createLuckView(Context context, int scene) {
        // Reads the field once, so the null check and the call use the same reference even if
        // sCallback is reassigned in between; returns null when no callback is set.
        DPLuck.Callback callback = sCallback;
        if (callback != null) {
            return   callback.getLuckView(context, scene);
        }
        return null;
    }


    public static boolean getIsShowGoldPendant() {
        DPLuck.Callback callback = sCallback;
        if (callback != null) {
            return callback.getIsShowGoldPendant();
        }
        // With no callback set, the pendant defaults to hidden.
        return false;
    }

}
