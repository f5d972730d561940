/*
 * Abstract dependency that an integrator subclasses to supply the app id, config servers, context
 * and version code, while optional hooks such as channel, device id, address and network default
 * to null or false.
 */
package com.bytedance.sdk.adtnc.sdk.inter;

import android.content.Context;
import android.location.Address;

import com.bytedance.sdk.adtnc.core.DefaultTNCProvider;

public abstract class ITNCDepend {

    /**
     * Created with every instance, but handed out by provider() only when multi-process support is
     * on.
     */
    TNCProvider defaultProvider = new DefaultTNCProvider();

    public abstract String aid();

    /**
     * @return 下发配置接口
     */
    public abstract String[] getConfigServers();

    /**
     * @return 集成方的channel信息
     */
    public String channel() {
        return null;
    }

    /**
     * @return 是否开启debug
     */
    public boolean debug() {
        return false;
    }

    /**
     * @return 设备标识
     */
    public String did() {
        return null;
    }

    /**
     * @return Context
     */
    public abstract Context getContext();

    public abstract boolean isSdk();

    public boolean isSupportMultiProcess() {
        return false;
    }

    public Address address(Context context) {
        return null;
    }

    /**
     * 外部网络请求
     */
    public TNCNetwork network() {
        return null;
    }

    /**
     * 仅在支持多进程时返回共享的provider
     */
    public final TNCProvider provider() {
        // With the default isSupportMultiProcess() of false, this returns null.
        return isSupportMultiProcess() ? defaultProvider : null;
    }

    /**
     * @return sdk version code
     */
    public abstract int versionCode();
}
