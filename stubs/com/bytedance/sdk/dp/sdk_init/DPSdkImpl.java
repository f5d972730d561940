// Stand-in for the content SDK's implementation, which DPSdkInstance loads by name (its own code is
// not in the tree): keeps the init settings, registers the widget factory and reports the result.
package com.bytedance.sdk.dp.sdk_init;

import android.content.Context;

import com.bytedance.sdk.dp.DPError;
import com.bytedance.sdk.dp.DPSdkConfig;
import com.bytedance.sdk.dp.IDPSdk;
import com.bytedance.sdk.dp.IDPWidgetFactory;
import com.bytedance.sdk.dp.core.DevInfo;
import com.bytedance.sdk.dp.host.DPWidgetFactoryProxy;
import com.bytedance.sdk.dp.proguard.live.DrawRoomService;
import com.bytedance.sdk.dp.proguard.user.UserInfoService;
import com.bytedance.sdk.dp.utils.LG;
import com.bytedance.sdk.dp.utils.service.ServiceManager;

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
        // the user and live features behind these are not rebuilt
        ServiceManager.getInstance().register(UserInfoService.class, () -> LG.d("DPSdkImpl", "user changed"));
        ServiceManager.getInstance().register(DrawRoomService.class, () -> LG.d("DPSdkImpl", "no live room"));
        initDone = true;
        if (config.getInitListener() != null) {
            config.getInitListener().onInitComplete(true, DPError.ERROR_OK);
        }
    }
}
