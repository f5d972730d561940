/*
 * Module hook that registers a new DeviceInfoImpl as the DeviceInfoProvider service on start and
 * unregisters it on stop; init still has to be called on it.
 */
package com.tencent.klevin.deviceinfo;

import com.tencent.klevin.base.router.IModuleLike;
import com.tencent.klevin.base.router.ServiceRouter;
import com.tencent.klevin.service.DeviceInfoProvider;

public class DeviceInfoLike implements IModuleLike {
    @Override
    public void onStart() {
        ServiceRouter.getInstance().register(DeviceInfoProvider.class, new DeviceInfoImpl());
    }

    @Override
    public void onStop() {
        ServiceRouter.getInstance().unregister(DeviceInfoProvider.class);
    }
}
