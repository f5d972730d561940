/*
 * Tracks whether the app has any started activity and passes every activity lifecycle event on to
 * registered listeners. After init registers the singleton with the Application, start and stop
 * events first update a counter of started activities. Every event is then forwarded to a snapshot
 * of the listener list taken under lock. A stop caused by a configuration change sets a flag, so
 * the matching restart is not counted and the count stays balanced.
 */
package com.bytedance.sdk.dp.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class ActivityLifecycleHelper implements Application.ActivityLifecycleCallbacks {

    /**
     * Every read and write happens inside synchronized (mCallbacks), because registration and
     * dispatch can come from different threads.
     */
    private final ArrayList<DefaultActivityLifecycleCallback> mCallbacks;

    /**
     * Set by a stop during a configuration change and cleared by the next start, which then skips
     * the increment.
     */
    private boolean mChangingConfigActivity;
    private final AtomicInteger mFrontActivityCount;
    private volatile boolean mIsForeground;

    private ActivityLifecycleHelper() {
        mCallbacks = new ArrayList<>();
        mFrontActivityCount = new AtomicInteger(0);
    }

    public static ActivityLifecycleHelper getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 初始化生命周期
     */
    public void init(Application context) {
        // Unregistering first means calling init twice still leaves one registration, so events
        // are not delivered twice.
        context.unregisterActivityLifecycleCallbacks(this);
        context.registerActivityLifecycleCallbacks(this);
    }

    /**
     * 注册此回调,以便于监听activity的生命周期
     */
    public void registerCallback(DefaultActivityLifecycleCallback callback) {
        if (callback == null) {
            return;
        }
        synchronized (mCallbacks) {
            mCallbacks.add(callback);
        }
    }

    /**
     * 取消注册此回调
     */
    public void unregisterCallback(DefaultActivityLifecycleCallback callback) {
        if (callback == null) {
            return;
        }
        synchronized (mCallbacks) {
            mCallbacks.remove(callback);
        }
    }

    /**
     * 当前App是否在前台
     */
    public boolean isForeground() {
        return mIsForeground;
    }

    /**
     * 前台的 activity 数量，一开始为 0；activity started +1, stopped -1
     */
    public int getFrontActivityCount() {
        return mFrontActivityCount.get();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Object[] objs = collectCallbacks();
        for (Object o : objs) {
            ((DefaultActivityLifecycleCallback) o).onActivityResumed(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Object[] objs = collectCallbacks();
        for (Object o : objs) {
            ((DefaultActivityLifecycleCallback) o).onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Object[] objs = collectCallbacks();
        for (Object o : objs) {
            ((DefaultActivityLifecycleCallback) o).onActivityCreated(activity, savedInstanceState);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Rotation example with count 1: the stop sees isChangingConfigurations, sets the flag and
        // keeps 1. The recreated activity's start clears the flag without incrementing, so the
        // count stays 1 and foreground stays true.
        if (mChangingConfigActivity) {
            //如果是configchanges引起的activity变化，则不作处理
            mChangingConfigActivity = false;
        } else if (mFrontActivityCount.incrementAndGet() >= 1) {
            //如果前台activity数量大于等于1，则设置为前台
            mIsForeground = true;
        }

        Object[] objs = collectCallbacks();
        for (Object o : objs) {
            ((DefaultActivityLifecycleCallback) o).onActivityStarted(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // A normal stop decrements, and the app counts as background once no started activity
        // remains, meaning a count of 0 or less.
        if (activity.isChangingConfigurations()) {
            //如果是configchanges引起的activity变化，则不作处理
            mChangingConfigActivity = true;
        } else if (mFrontActivityCount.decrementAndGet() <= 0) {
            mIsForeground = false;
        }

        Object[] objs = collectCallbacks();
        for (Object o : objs) {
            ((DefaultActivityLifecycleCallback) o).onActivityStopped(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Object[] objs = collectCallbacks();
        for (Object o : objs) {
            ((DefaultActivityLifecycleCallback) o).onActivitySaveInstanceState(activity, outState);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Object[] objs = collectCallbacks();
        for (Object o : objs) {
            ((DefaultActivityLifecycleCallback) o).onActivityDestroyed(activity);
        }
    }

    /**
     * Copies the listeners under the lock and returns the array, so callers run them unlocked and
     * a listener may register or unregister during dispatch. An empty list yields an empty array,
     * never null.
     */
    private Object[] collectCallbacks() {
        Object[] objs = null;
        synchronized (mCallbacks) {
            if (mCallbacks.size() > 0) {
                objs = mCallbacks.toArray();
            }
        }

        if (objs == null) {
            objs = new Object[]{};
        }
        return objs;
    }

    /**
     * No-op implementation of every lifecycle method, so listeners override only the events they
     * need.
     */
    public static class DefaultActivityLifecycleCallback implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }
    }

    /**
     * The JVM builds the instance when getInstance first touches this class, which gives lazy,
     * thread-safe creation without locking.
     */
    public static class SingletonHolder {
        private static final ActivityLifecycleHelper instance = new ActivityLifecycleHelper();
    }
}
