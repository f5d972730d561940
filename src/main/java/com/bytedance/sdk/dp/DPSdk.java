/*
 * Static entry point: init and the success check delegate to one instance fetched at class load,
 * while the widget factory and live service are looked up from ServiceManager on every call.
 */
package com.bytedance.sdk.dp;

import android.content.Context;

import com.bytedance.sdk.dp.impl.DPSdkInstance;
import com.bytedance.sdk.dp.utils.AssertHelper;
import com.bytedance.sdk.dp.utils.service.ServiceManager;

/**
 * 内容SDK对外接口
 */
public final class DPSdk {

    private static final IDPSdk impl = DPSdkInstance.getInstance();

    /**
     * Private and calling AssertHelper.throwNow, so the class is used only through its static
     * methods.
     */
    private DPSdk() {
        AssertHelper.throwNow("DPSdk can not access");
    }

    public static void init(Context context, String appId, DPSdkConfig config) {
        impl.initDp(context, appId, config);
    }

    public static IDPWidgetFactory factory() {
        return ServiceManager.getInstance().getService(IDPWidgetFactory.class);
    }

    public static IDPLiveService liveService() {
        return ServiceManager.getInstance().getService(IDPLiveService.class);
    }

    public static boolean isInitSuccess() {
        return impl.isInitSuccess();
    }

    public static void setPersonalRec(boolean enable) {
        // Goes through the same lookup as liveService() before calling setPersonalRec.
        ServiceManager.getInstance().getService(IDPLiveService.class).setPersonalRec(enable);
    }

    public static String getVersion() {
        return "4.3.0.2";
    }

}
