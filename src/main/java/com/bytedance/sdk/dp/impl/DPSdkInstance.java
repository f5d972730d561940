/*
 * Initializes the content SDK by loading its real implementation, either from the bundled code or
 * from a downloaded plugin, and reports the outcome to the caller's listener. initDp validates
 * input, checks the ad SDK, wraps the caller's listener and chooses a mode. The plugin paths
 * register a network callback and register this singleton with the ad manager. Its
 * onPluginListener callbacks, run on the main thread, then either load the implementation from the
 * plugin class loader or fall back to bundled code. initSdkImpl loads the implementation by
 * reflection and passes it the same config, whose proxy listener sends the result to
 * notifyInitResult. runningPlugin, sdkImpl and the helper's site id are static state shared across
 * these steps.
 */
package com.bytedance.sdk.dp.impl;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.IDataObserver;
import com.bytedance.pangle.Zeus;
import com.bytedance.pangle.plugin.Plugin;
import com.bytedance.sdk.dp.DPSdkConfig;
import com.bytedance.sdk.dp.IDPSdk;
import com.bytedance.sdk.dp.ad.AdManagerAdpater;
import com.bytedance.sdk.dp.ad.AdSdkAdapter;
import com.bytedance.sdk.dp.ad.IPluginListener;
import com.bytedance.sdk.dp.impl.plugin.DPSdkPluginReporter;
import com.bytedance.sdk.dp.settings.DPGlobalSettings;
import com.bytedance.sdk.dp.utils.AdCLogUtils;
import com.bytedance.sdk.dp.utils.AdSdkUtils;
import com.bytedance.sdk.dp.utils.AssertHelper;
import com.bytedance.sdk.dp.utils.HostContext;
import com.bytedance.sdk.dp.utils.LG;
import com.bytedance.sdk.dp.utils.NetworkUtils;
import com.pangrowth.adclog.AdCLog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * DPSdk单例
 */
public class DPSdkInstance extends ConnectivityManager.NetworkCallback implements IDPSdk, IPluginListener {

    // Application info
    private static ApplicationInfo applicationInfo;

    // 初始化成功判断标识
    private static AtomicBoolean initDone = new AtomicBoolean(false);

    // 初始化监听器集合
    private ArrayList<DPSdkConfig.InitListener> initListeners = new ArrayList<>();

    /**
     * Implementation obtained by reflection; null until initSdkImpl runs and null again if loading
     * fails. A non-null value means a mode is already running, so later plugin callbacks do not
     * replace it.
     */
    public static IDPSdk sdkImpl;

    /**
     * Plugin callbacks, and network callbacks from API 26, are posted here so the flags below are
     * read and written on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    // 初始化开始的时间
    private long initStartTime = -1;

    // 插件是否已经安装
    private boolean pluginInstalled;

    // 是否需要下载插件
    private boolean pendingPluginFetch = false;

    // 插件是否已经加载完毕
    private boolean pluginLoaded = false;

    // 是否运行插件模式的代码？
    public static volatile Boolean runningPlugin = null;

    private DPSdkInstance() {

    }

    /**
     * 当前的配置参数
     */
    private Context context;
    /**
     * Kept from initDp so that initSdkImpl, registerWithAdManager and buildConfigBundle can reuse
     * them when plugin callbacks arrive later.
     */
    private String configName;
    private DPSdkConfig config;
    /**
     * The caller's own listener; config itself gets a proxy in initDp, and notifyInitResult clears
     * this field after one delivery.
     */
    private DPSdkConfig.InitListener initListener;

    // global flag to force plugin mode
    public static boolean forcePluginMode = false;

    /**
     * The holder class is initialized only on the first getInstance call, so the JVM's class
     * initialization creates the singleton lazily and exactly once.
     */
    private static class InstanceHolder {
        private static final DPSdkInstance instance = new DPSdkInstance();
    }

    public static DPSdkInstance getInstance() {
        return DPSdkInstance.InstanceHolder.instance;
    }

    @Override
    public void initDp(Context context, String configName, DPSdkConfig config) {
        // Null checks run before anything else, so bad input touches none of the state below.
        AssertHelper.throwNull(context, "context can not be null");
        AssertHelper.throwNull(configName, "configName can not be null");
        AssertHelper.throwNull(config, "DPSdkConfig can not be null");

        initAdLog(context);

        // 广告sdk是否初始化成功
        if (!AdSdkUtils.isInitSuccess()) {
            // Fails at once when the ad SDK is not ready, since the plugin path needs its ad
            // manager; nothing is stored, so a later call can try again.
            if (config.getInitListener() != null) {
                config.getInitListener().onInitComplete(false, "广告sdk未初始化成功，请在广告sdk初始化成功后再初始化内容sdk");
            }
            LG.e("DPSdkInstance", "广告sdk未初始化成功，请在广告sdk初始化成功后再初始化内容sdk");
            return;
        }
        // 内容sdk是否初始化成功
        if (isInitSuccess()) {
            // A repeated call after success only reports success to the new listener and leaves
            // the running implementation alone.
            if (config.getInitListener() != null) {
                config.getInitListener().onInitComplete(true, "sdk初始化成功");
            }
            LG.d("DPSdkInstance", "DPSdk has been inited, no need to init");
            return;
        }

        // 记录初始化开始时间
        DPSdkInitHelper.sStartInitTime = SystemClock.elapsedRealtime();

        this.context = context;
        this.configName = configName;
        this.config = config;
        // The caller's listener is saved first, then replaced on config by a proxy. Whichever
        // implementation later calls the config's listener thus reaches notifyInitResult, which
        // passes the result to the saved listener.
        initListener = config.getInitListener();

        // 无论如何这里依然需要做一层代理回调
        this.config.setInitListener(new DPSdkConfig.InitListener() {
            @Override
            public void onInitComplete(boolean success, String message) {
                DPSdkInstance.this.notifyInitResult(success, message);
            }
        });

        LG.DEBUG = config.isDebug();
        LG.d("DPSdkInstance", "init: start");

        HostContext.setContext(context);
        // Start time for the load durations reported in onPluginListener.
        initStartTime = SystemClock.elapsedRealtime();
        boolean forcePlugin = DPGlobalSettings.getInstance().getPluginMode();
        pluginInstalled = Zeus.isPluginInstalled(DPSdkInitHelper.getPackageName());
        boolean isAdVersionOk = DPGlobalSettings.getInstance().checkAdSdkVersion();
        boolean resCheckResult = true;
        // The resource check runs only when config enables it; a failure ends init before any mode
        // is chosen.
        if (config.isResourceCheck()) {
            resCheckResult = DPSdkInitHelper.checkResourceKeeping(context);
        }
        if (!resCheckResult) {
            notifyInitResult(false, "资源校验失败，请先将keep_res.txt中的资源全部加入白名单中");
            return;
        }
        LG.d("DPSdkInstance", "plugin mode:" + forcePlugin + ", " + packageName() + " plugin isInstalled:" + pluginInstalled
                + ", isAdVersionOk: " + isAdVersionOk + ", resource check result = " + resCheckResult);
        // Forced plugin mode needs both the static flag and debug logging. It skips the settings
        // and install checks and waits for the plugin, starting bundled code only if
        // onPluginListener reports failure.
        if (forcePluginMode && LG.DEBUG) {
            Toast.makeText(this.context, "强制运行插件逻辑", Toast.LENGTH_LONG).show();
            LG.d("DPSdkInstance", "force start loading plugin");
            runningPlugin = true;
            registerNetworkListener();
        } else {
            // Plugin mode from settings also needs a compatible ad SDK version. With the plugin
            // installed, runningPlugin stays unset until the plugin callback decides. Without it,
            // bundled code starts now while the plugin is still fetched, and a later load does not
            // replace it because sdkImpl is already set.
            if (forcePlugin && isAdVersionOk) {
                if (pluginInstalled) {
                    LG.d("DPSdkInstance", "start loading plugin");
                    registerNetworkListener();
                } else {
                    runningPlugin = false;
                    LG.d("DPSdkInstance", "start running aar, meanwhile loading plugin");
                    initSdkImpl();
                    registerNetworkListener();
                }
            } else {
                // Plain bundled mode: no network callback and no plugin registration.
                LG.d("DPSdkInstance", "start running aar");
                runningPlugin = false;
                initSdkImpl();
            }
        }
    }

    private void initAdLog(Context initContext) {
        // Log setup is skipped when AdCLogUtils reports it can't init. Cloud messages need a
        // device id; if AppLog has none yet, an observer waits for the remote id and reads
        // AppLog's id then.
        if (!AdCLogUtils.canInit()) {
            return;
        }
        AdCLog.initAdCLog(initContext);
        if (!TextUtils.isEmpty(AppLog.getDid())) {
            AdCLog.initCloudMessage(initContext, AppLog.getDid());
        } else {
            AppLog.addDataObserver(new IDataObserver() {
                @Override
                public void onRemoteIdGet(boolean changed, String oldDid, String newDid, String oldIid, String newIid, String ssid, String oldSsid) {
                    AdCLog.initCloudMessage(initContext, AppLog.getDid());
                }

                @Override
                public void onIdLoaded(String did, String iid, String ssid) {

                }

                @Override
                public void onRemoteConfigGet(boolean changed, JSONObject config) {

                }

                @Override
                public void onAbVidsChange(String vids, String extvids) {

                }

                @Override
                public void onRemoteAbConfigGet(boolean changed, JSONObject abConfig) {

                }
            });
        }
    }

    /**
     * 注册网络监听广播
     */
    private void registerNetworkListener() {
        // An empty NetworkRequest matches any network, so onAvailable can restart a fetch that was
        // put off while offline.
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkRequest request = new NetworkRequest.Builder().build();
        if (conn != null) {
            try {
                // Unregistering first keeps the same callback from being registered twice; if it
                // was not registered, the exception is caught inside unregisterNetworkListener.
                unregisterNetworkListener();
                // The overload that takes a Handler exists only from API 26, so older devices use
                // the one without it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    conn.registerNetworkCallback(request, this, mainHandler);
                } else {
                    conn.registerNetworkCallback(request, this);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // Plugin registration runs even when the network callback could not be registered.
        registerWithAdManager();
    }

    public void unregisterNetworkListener() {
        try {
            ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (conn != null) {
                conn.unregisterNetworkCallback(this);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void registerWithAdManager() {
        // Reads the site id now so that config bundles built for the ad manager carry it.
        DPSdkInitHelper.initId(context, configName);
        // When offline, the fetch is marked pending, and onAvailable triggers it once a network
        // appears.
        if (!NetworkUtils.isActive(context)) {
            pendingPluginFetch = true;
        }

        // 必须在AdSdk初始化成功之后再初始化DPSdk，否则拿不到Ad Manager
        AdManagerAdpater adManager = AdSdkAdapter.getAdManager();
        // Unlike the checks in initDp, a missing ad manager here is thrown to the caller rather
        // than reported to the listener.
        if (adManager == null) {
            throw new RuntimeException("TTAdSdk has not been initialized, please initialize DPSdk after that");
        }

        // 上报插件注册开始
        DPSdkPluginReporter.getInstance().logEventRegisterStart(pluginInstalled, "4.3.0.2");
        // The singleton itself is the listener, so the ad manager reads packageName and config
        // from it and reports back through onPluginListener.
        adManager.register(getInstance());
    }

    /**
     * 插件下载和加载回调
     *
     * @param pluginState 插件状态
     * @param classLoader 插件的ClassLoader
     * @param resources   插件的资源实例
     * @param extra       额外的信息
     */
    @Override
    public void onPluginListener(int pluginState, final ClassLoader classLoader, Resources resources, final Bundle extra) {
        // 运行插件模式时可以及时拿到DPSdkImpl
        if (pluginState == 1000 && classLoader != null) {
            // State 1000 with a class loader is handled as a loaded plugin. The work moves to the
            // main thread, where pluginLoaded turns repeated callbacks into no-ops.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (pluginLoaded) {
                        return;
                    }
                    // Returns without marking the load if no plugin is found for the package, so a
                    // later callback can still finish it.
                    Plugin plugin = Zeus.getPlugin(packageName());
                    if (plugin == null) {
                        return;
                    }
                    int version = plugin.getVersion();
                    DPSdkPluginReporter.getInstance().logEventRegisterFinish(pluginInstalled, "4.3.0.2", 1, 0, String.valueOf(version),
                            SystemClock.elapsedRealtime() - initStartTime);
                    pluginLoaded = true;
                    LG.d("DPSdkInstance", "DPSdk plugin load success, plugin version = " + version);
                    // The plugin becomes the implementation only if nothing runs yet; when bundled
                    // code has already started, the load is only recorded.
                    if (sdkImpl == null) {
                        runningPlugin = true;
                        initSdkImpl();
                    }
                }
            });

        } else if (pluginState == 1001) {
            LG.e("DPSdkInstance", "plugin fetch and load failed");
            // State 1001 is handled as failure: the reported code is extra's "code", or -1 when
            // missing, and bundled code starts if no implementation exists.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    pluginLoaded = false;
                    int code = -1;
                    if (extra != null) {
                        code = extra.getInt("code", -1);
                    }
                    DPSdkPluginReporter.getInstance().logEventRegisterFinish(pluginInstalled, "4.3.0.2", 0,
                            code, "", SystemClock.elapsedRealtime() - initStartTime);
                    if (sdkImpl == null) {
                        LG.d("DPSdkInstance", "turn into loading aar");
                        runningPlugin = false;
                        initSdkImpl();
                    }
                }
            });
        } else if (pluginState == 1) {
            LG.d("DPSdkInstance", "plugin is loading...");
        }
    }

    /**
     * Finds DPSdkImpl in the class loader of the current mode and calls its static getInstance;
     * any failure is logged and yields null.
     */
    private IDPSdk loadSdkImpl() {
        ClassLoader classLoader = getRunningClassLoader();
        IDPSdk ret = null;
        try {
            Method method = classLoader.loadClass("com.bytedance.sdk.dp.sdk_init.DPSdkImpl").getDeclaredMethod("getInstance");
            ret = (IDPSdk) method.invoke(null);
        } catch (Exception e) {
            LG.d("DPSdkInstance", "DPSdkImpl class load failed");
            e.printStackTrace();
        }
        return ret;
    }

    public static ClassLoader getRunningClassLoader() {
        ClassLoader classLoader;
        // Called after runningPlugin is set: true takes the plugin's class loader by package,
        // false the loader that loaded this class.
        if (runningPlugin) {
            classLoader = Zeus.getPlugin(DPSdkInitHelper.getPackageName()).mClassLoader;
            LG.d("DPSdkInstance", "Current Running Code: PLUGIN");
        } else {
            classLoader = getInstance().getClass().getClassLoader();
            LG.d("DPSdkInstance", "Current Running Code: AAR");
        }
        return classLoader;
    }

    private void initSdkImpl() {
        // A null result reports failure. An implementation that is already initialized reports
        // success directly; otherwise it receives the same config, whose proxy listener returns
        // its result through notifyInitResult.
        sdkImpl = loadSdkImpl();
        if (sdkImpl == null) {
            LG.d("DPSdkInstance", "DPSdk impl is null ");
            notifyInitResult(false, "类加载失败");
            return;
        }
        if (!sdkImpl.isInitSuccess()) {
            sdkImpl.initDp(context, configName, config);
        } else {
            notifyInitResult(true, null);
        }
    }

    /**
     * 当网络可用时检查是否有插件等待下载
     */
    @Override
    public void onAvailable(Network network) {
        super.onAvailable(network);
        LG.d("DPSdkInstance", "network available");
        // Acts only if registerWithAdManager found no network. The settings are checked again, and
        // the pending flag is cleared before registering, so the fetch is triggered once.
        if (pendingPluginFetch) {
            if (DPGlobalSettings.getInstance().getPluginMode() && DPGlobalSettings.getInstance().checkAdSdkVersion()) {
                LG.d("DPSdkInstance", "need trigger plugin fetching");
                pendingPluginFetch = false;
                AdManagerAdpater adManager = AdSdkAdapter.getAdManager();
                if (adManager != null) {
                    // Its callbacks are empty; it only supplies the package and config bundle that
                    // start the fetch.
                    adManager.register(new IPluginListener() {
                        @Override
                        public String packageName() {
                            return DPSdkInitHelper.getPackageName();
                        }

                        @Override
                        public Bundle config() {
                            return buildConfigBundle();
                        }

                        @Override
                        public void onPluginListener(int pluginState, ClassLoader classLoader, Resources resources, Bundle extra) {

                        }
                    });
                }
            } else {
                LG.d("DPSdkInstance", "plugin mode or ad sdk version does not fulfill requirements");
            }
        }
    }

    /**
     * 通知初始化完成
     *
     * @param success 成功标识
     * @param msg     返回信息
     */
    public void notifyInitResult(boolean success, String msg) {
        // initDone follows the latest result, so a failure reported after a success clears it.
        initDone.set(success);
        LG.i("DPSdkInstance", "init result = " + success + ", msg = " + msg);

        if (initListener != null) {
            initListener.onInitComplete(success, msg);
        }
        // Cleared after the first result, so the caller's listener is called at most once per
        // initDp; later results are only logged.
        initListener = null;
    }

    /**
     * 初始化是否成功
     *
     * @return true 内容sdk初始化成功 false 内容sdk没初始化成功
     */
    @Override
    public boolean isInitSuccess() {
        return initDone.get();
    }

    /**
     * 是否配置了直播参数
     */
    public boolean hasLiveConfig() {
        // False until initDp has stored a config.
        return config != null && config.getLiveConfig() != null;
    }

    @Override
    public String packageName() {
        return DPSdkInitHelper.getPackageName();
    }

    @Override
    public Bundle config() {
        return buildConfigBundle();
    }

    /**
     * Reads the plugin meta-data JSON from the host manifest. With no meta-data the bundle comes
     * back empty.
     */
    public static Bundle buildConfigBundle() {
        Bundle config = new Bundle();
        String content = getMetaData(HostContext.getContext(), DPSdkInitHelper.getMetaDataName());
        if (content != null) {
            try {
                // "(?!^)" matches every position except the start, so the split yields single
                // characters and the join puts dots between them, e.g. "123" becomes "1.2.3".
                config.putString("sdk_version", TextUtils.join(".", new JSONObject(content).optString("apiVersionCode").split("(?!^)")));
                config.putString("plugin_version", "0.0.0.0");
                // If the site id has not been read yet, it is loaded with the context and config
                // name saved by initDp.
                if (TextUtils.isEmpty(DPSdkInitHelper.sInitSiteId)) {
                    DPSdkInitHelper.initId(getInstance().context, getInstance().configName);
                }
                config.putString("app_id", DPSdkInitHelper.sInitSiteId);
                LG.d("DPSdkInstance", "bundle = " + config);
            } catch (JSONException e) {
            }
        }
        // A JSON error leaves whatever keys were put before it.
        return config;
    }

    /**
     * ApplicationInfo is fetched once and cached in a static field, so later calls reuse the first
     * context's package. A null context or a missing key gives null, and any other value is
     * returned through toString.
     */
    public static String getMetaData(Context context, String key) {
        if (context == null) return null;
        if (applicationInfo == null) {
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            try {
                applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        if (applicationInfo != null && applicationInfo.metaData != null) {
            Object value = applicationInfo.metaData.get(key);
            return value != null ? value.toString() : null;
        }
        return null;
    }
}
