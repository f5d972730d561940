/*
 * Static registry for luck-feature hooks: setters store a layout callback and per-scene listeners
 * into static fields of LuckInfo, and a synchronized list collects init-complete callbacks that
 * invokeLuckyCatInitCallback fans out.
 */
package com.bytedance.sdk.dp;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.dp.core.LuckInfo;

import java.util.ArrayList;
import java.util.List;

public class DPLuck {

    // 自定义布局回调
    public interface Callback {
        /**
         * 返回自定义view
         *
         * @param bizType 业务场景类型
         */
        View getLuckView(Context context, int bizType);

        /**
         * 获取是否显示金币坠子
         */
        boolean getIsShowGoldPendant();
    }

    // 业务场景
    public static int SCENE_DRAW = 1001;
    /**
     * Scene codes fall in ranges: 1001 to 1004 for the drama, grid, author and play screens, 1011
     * and 1012 for news feed tabs, and 1021 and 1022 for news detail.
     */
    public static int SCENE_GRID = 1002;
    public static int SCENE_AUTHOR = 1003;
    public static int SCENE_PLAY_ACTIVITY = 1004;
    public static int SCENE_NEWS_FEED_TABS = 1011;
    public static int SCENE_NEWS_FEED_ONE_TAB = 1012;
    public static int SCENE_NEWS_DETAIL_TEXT = 1021;
    public static int SCENE_NEWS_DETAIL_VIDEO = 1022;

    /**
     * Guarded by its own monitor; entries are never removed, so each registered callback fires on
     * every invoke.
     */
    private static final List<LuckyCatInitCallback> mLuckyCatInitCallbackList = new ArrayList<>();

    /**
     * 设置金币彩蛋布局回调，可自定义彩蛋样式
     */
    public static void callback(Callback callback) {
        // Each setter overwrites the previous value, so only the last callback or listener per
        // slot is kept, and passing null stores null.
        LuckInfo.sCallback = callback;
    }

    /**
     * 设置短剧场景金币彩蛋监听
     */
    public static void drawListener(IDPLuckListener listener) {
        LuckInfo.sDrawListener = listener;
    }

    /**
     * 设置短剧场景广告监听
     */
    public static void drawAdListener(IDPAdListener adListener) {
        LuckInfo.sDrawAdListener = adListener;
    }

    /**
     * 设置短剧九宫格场景金币彩蛋监听
     */
    public static void gridListener(IDPLuckListener listener) {
        LuckInfo.sGridListener = listener;
    }

    /**
     * 设置短剧九宫格场景广告监听
     */
    public static void gridAdListener(IDPAdListener adListener) {
        LuckInfo.sGridAdListener = adListener;
    }

    /**
     * 设置信息流场景金币彩蛋监听
     */
    public static void newsListener(IDPLuckListener listener) {
        LuckInfo.sNewsListener = listener;
    }

    /**
     * 设置 LuckyCat sdk是否初始化完成的回调外部监听
     */
    public static void setLuckyCatCallbackListener(LuckyCatInitCallback callback) {
        synchronized (mLuckyCatInitCallbackList) {
            // Nulls are dropped, and the same callback added twice will be called twice.
            if (callback != null) {
                mLuckyCatInitCallbackList.add(callback);
            }
        }
    }

    public static void invokeLuckyCatInitCallback(boolean success) {
        synchronized (mLuckyCatInitCallbackList) {
            // The indexed loop re-reads size on each pass, so a callback that registers another on
            // this thread (the lock is reentrant) has the new one called in the same pass without
            // a ConcurrentModificationException; callbacks run under the lock, so registration
            // from other threads waits until all have returned.
            for (int i = 0; i < mLuckyCatInitCallbackList.size(); i++) {
                LuckyCatInitCallback callback = mLuckyCatInitCallbackList.get(i);
                if (callback != null) {
                    callback.onInitComplete(success);
                }
            }
        }
    }

    public interface LuckyCatInitCallback {
        /**
         * LuckCat初始化完成的回调
         *
         * @param success （true 成功 false 失败）
         */
        void onInitComplete(boolean success);
    }

}
