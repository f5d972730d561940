package com.bytedance.sdk.dp;

import android.content.Context;

/**
 * 自定义、监听toast回调
 */
public abstract class IDPToastController {

    /**
     * 显示toast
     *
     * @param context  context
     * @param msg      toast内容
     * @param duration toast类型
     * @return true: 已自行处理
     */
    public boolean onToast(Context context, String msg, DPToastType duration) {
        // Returning false means the host did not handle the toast itself.
        return false;
    }
}
