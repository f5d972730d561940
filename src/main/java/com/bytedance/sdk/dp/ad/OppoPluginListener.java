/*
 * Adapts TTVfSdk's TTPluginListener to IPluginListener by forwarding each callback and query to
 * one stored delegate.
 */
package com.bytedance.sdk.dp.ad;

import android.content.res.Resources;
import android.os.Bundle;

import com.bykv.vk.openvk.TTPluginListener;

public class OppoPluginListener implements TTPluginListener {
    /**
     * Shared by every registration, so a later setPluginListener call replaces the delegate seen
     * by all earlier registrations too.
     */
    public static OppoPluginListener INSTANCE = new OppoPluginListener();

    private IPluginListener pluginListener;

    public void setPluginListener(IPluginListener pluginListener) {
        this.pluginListener = pluginListener;
    }


    @Override
    public void onPluginListener(int code, ClassLoader loader, Resources resources, Bundle bundle) {
        // setPluginListener must run before the SDK calls in, because the delegate is dereferenced
        // without a null check.
        pluginListener.onPluginListener(code, loader, resources, bundle);
    }

    @Override
    public String packageName() {
        return pluginListener.packageName();
    }

    @Override
    public Bundle config() {
        return pluginListener.config();
    }



}
