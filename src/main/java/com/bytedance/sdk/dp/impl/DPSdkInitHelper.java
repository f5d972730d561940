/*
 * Holds the static helpers used while the content SDK starts in plugin mode. It picks the plugin
 * package and manifest meta-data key by whether the app runs on AndroidX, and reads the site id
 * from a JSON asset into shared static state. It also checks that resources listed in a raw XML
 * file still exist in the host app, and asks the ad manager to fetch the plugin. The singleton
 * instance class reads sInitSiteId when it builds the plugin config bundle, and fetchPlugin builds
 * its bundle through that same code.
 */
package com.bytedance.sdk.dp.impl;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Xml;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.pangle.Zeus;
import com.bytedance.sdk.dp.ad.AdManagerAdpater;
import com.bytedance.sdk.dp.ad.AdSdkAdapter;
import com.bytedance.sdk.dp.ad.IPluginListener;
import com.bytedance.sdk.dp.dpsdk_live.R;
import com.bytedance.sdk.dp.utils.IOUtil;
import com.bytedance.sdk.dp.utils.LG;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * 插件帮助类
 */
public class DPSdkInitHelper {

    private static final String TAG = "DPSdkPluginHelper";

    public static final String DPSDK_PLUGIN_ANDROIDX = "com.byted.dpsdkx";

    public static final String DPSDK_PLUGIN_SUPPORT = "com.byted.dpsdksp";

    /**
     * AndroidX meta-data 名称
     */
    public static final String ZEUS_META_ANDROIDX = "ZEUS_PLUGIN_DPSDKX";

    /**
     * Support Library meta-data 名称
     */
    public static final String ZEUS_META_SP = "ZEUS_PLUGIN_DPSDKSP";

    /**
     * Site id taken from the "init" object of the config asset; stays null until initId has run.
     */
    public static String sInitSiteId;

    public static String sPackageName;

    // init 的开始时间
    public static long sStartInitTime;

    /**
     * Decided from the runtime name of the RecyclerView class, which lies in an androidx package
     * under AndroidX; the answer picks between the two plugin packages and the two meta-data keys
     * below.
     */
    public static boolean isAndroidX() {
        return RecyclerView.class.getName().contains("androidx");
    }

    public static String getPackageName() {
        return isAndroidX() ? DPSDK_PLUGIN_ANDROIDX : DPSDK_PLUGIN_SUPPORT;
    }

    public static String getMetaDataName() {
        return isAndroidX() ? ZEUS_META_ANDROIDX : ZEUS_META_SP;
    }

    public static boolean isRunningPlugin() {
        return Boolean.TRUE.equals(DPSdkInstance.runningPlugin);
    }

    /**
     * Builds a label for reports: plugin mode on AndroidX with a live config gives
     * "com.byted.dpsdkx_live", while bundled mode without one gives "aar". A null runningPlugin
     * counts as bundled mode.
     */
    public static String getReportName() {
        String runName;
        if (Boolean.TRUE.equals(DPSdkInstance.runningPlugin)) {
            runName = getPackageName();
        } else {
            runName = "aar";
        }
        if (DPSdkInstance.getInstance().hasLiveConfig()) {
            runName += "_live";
        }
        return runName;
    }

    /**
     * Reads the whole asset named configName, parses it as JSON and stores init.site_id in
     * sInitSiteId. An IOException only prints its trace and leaves sInitSiteId as it was; the
     * stream is closed in every case.
     */
    public static void initId(Context context, String configName) {
        InputStream is = null;
        try {
            is = context.getAssets().open(configName);
            byte[] bytes = read(is);
            String json = new String(bytes);
            JSONObject jsonObject = com.bytedance.sdk.dp.utils.JSON.build(json);
            if (jsonObject != null) {
                JSONObject init = com.bytedance.sdk.dp.utils.JSON.getJsonObject(jsonObject, "init");
                sInitSiteId = com.bytedance.sdk.dp.utils.JSON.getString(init, "site_id");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                IOUtil.closeIOQuietly(is);
            }
        }
    }

    /**
     * Reads as many bytes as available() reports, in one read call. Returns null for a null
     * stream, and on any error closes the stream and returns null.
     */
    private static byte[] read(InputStream in) {
        byte[] data = null;
        try {
            if (in != null) {
                data = new byte[in.available()];
                in.read(data);
                return data;
            }
        } catch (Throwable e) {
            IOUtil.closeIOQuietly(in);
            return null;
        }
        return data;

    }

    /**
     * 资源保活校验
     *
     * @return true 通过校验，false 没通过
     */
    public static boolean checkResourceKeeping(Context context) {
        LG.d("DPSdkInstance", "start checking resources ");
        boolean result = false;
        InputStream inputStream = null;
        try {
            inputStream = context.getResources().openRawResource(R.raw.zeus_keep_res_dpsdk);
            XmlPullParser xrp = Xml.newPullParser();
            xrp.setInput(inputStream, null);
            xrp.nextTag();
            // The first tag must be a start tag (XmlPullParser.START_TAG is 2) named resources;
            // otherwise require throws and the catch below leaves the result false.
            xrp.require(2, null, "resources");
            // tools:keep holds a comma-separated list such as "@layout/a,@drawable/b"; if the
            // attribute is absent, keep is null, the split throws, and the check fails through the
            // catch.
            String keep = xrp.getAttributeValue(xrp.getNamespace("tools"), "keep");
            String[] keepList = keep.split(",");
            int length = keepList.length;
            // 全部资源都找到时才算通过
            boolean allKept = true;
            for (int i = 0; i < length; i++) {
                String data = keepList[i];
                // Each entry loses its "@" and is split on "/", so "@drawable/b" gives type
                // "drawable" and name "b"; an entry without "/" throws and fails the check.
                String[] temp = data.replace("@", "").trim().split("/");
                // Looked up in the host application's resources and package rather than the passed
                // context; an id of 0 means the resource is not there.
                int resId = Zeus.getAppApplication().getResources().getIdentifier(temp[1], temp[0], Zeus.getAppApplication().getPackageName());
                // The first missing resource ends the loop with a false result.
                if (resId == 0) {
                    LG.e("DPSdkInstance", temp[0] + " " + temp[1] + " not found ! Please check your resource keep whiteList");
                    allKept = false;
                    break;
                }
            }
            result = allKept;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtil.closeIOQuietly(inputStream);
        }
        LG.d("DPSdkInstance", "resources checking done, result = " + result);
        return result;
    }

    /**
     * 触发插件下载
     */
    public static void fetchPlugin() {
        LG.d("DPSdkInstance", "Plugin mode has been opened, start fetching plugin");
        // Registers a listener whose load callback is empty, only so that the ad manager starts
        // fetching; it supplies the same package name and config bundle as the singleton. Nothing
        // happens when the ad manager is null.
        AdManagerAdpater adManager = AdSdkAdapter.getAdManager();
        if (adManager != null) {
            adManager.register(new IPluginListener() {
                @Override
                public String packageName() {
                    return DPSdkInitHelper.getPackageName();
                }

                @Override
                public Bundle config() {
                    return DPSdkInstance.buildConfigBundle();
                }

                @Override
                public void onPluginListener(int pluginState, ClassLoader classLoader, Resources resources, Bundle extra) {

                }
            });
        }
    }
}
