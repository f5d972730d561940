// Stand-in for the content SDK's implementation, which DPSdkInstance loads by name (its own code is
// not in the tree): keeps the init settings, registers the widget factory and the live service
// (DPLiveInnerBridge, started when a live config is given), starts the video engine's settings
// (TTVideoSettingManager) for the site that the init config names, and reports the result.
package com.bytedance.sdk.dp.sdk_init;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.dp.DPError;
import com.bytedance.sdk.dp.DPSdkConfig;
import com.bytedance.sdk.dp.IDPLiveService;
import com.bytedance.sdk.dp.IDPSdk;
import com.bytedance.sdk.dp.IDPWidgetFactory;
import com.bytedance.sdk.dp.core.DevInfo;
import com.bytedance.sdk.dp.host.DPWidgetFactoryProxy;
import com.bytedance.sdk.dp.impl.DPSdkInitHelper;
import com.bytedance.sdk.dp.live.DPLiveInnerBridge;
import com.bytedance.sdk.dp.proguard.live.DrawRoomService;
import com.bytedance.sdk.dp.proguard.user.UserInfoService;
import com.bytedance.sdk.dp.utils.LG;
import com.bytedance.sdk.dp.utils.service.ServiceManager;
import com.prirovio.common.env.Env;
import com.prirovio.common.settings.TTVideoSettingManager;

public final class DPSdkImpl implements IDPSdk {
    private static final DPSdkImpl INSTANCE = new DPSdkImpl();
    private volatile boolean initDone;

    public static IDPSdk getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean isInitSuccess() {
        return initDone;
    }

    @Override
    public void initDp(Context context, String appKey, DPSdkConfig config) {
        DevInfo.sPrivacyController = config.getPrivacyController();
        DevInfo.sLiveConfig = config.getLiveConfig();
        DevInfo.sArticleDetailListFontStyle = config.getFontStyle();
        ServiceManager.getInstance().register(IDPWidgetFactory.class, new DPWidgetFactoryProxy());
        // the user feature behind this is not rebuilt
        ServiceManager.getInstance().register(UserInfoService.class, () -> LG.d("DPSdkImpl", "user changed"));
        DPLiveInnerBridge live = new DPLiveInnerBridge();
        ServiceManager.getInstance().register(IDPLiveService.class, live);
        ServiceManager.getInstance().register(DrawRoomService.class, live);
        if (config.getLiveConfig() != null) live.init(config.getLiveConfig(), context);
        // the video engine's settings, for the site of the init config
        DPSdkInitHelper.initId(context, appKey);
        if (!TextUtils.isEmpty(DPSdkInitHelper.sInitSiteId)) {
            Env.setup(context, DPSdkInitHelper.sInitSiteId,
                    context.getApplicationInfo().loadLabel(context.getPackageManager()).toString(), "china");
            TTVideoSettingManager.initSettings();
        }
        initDone = true;
        if (config.getInitListener() != null) {
            config.getInitListener().onInitComplete(true, DPError.ERROR_OK);
        }
    }
}
