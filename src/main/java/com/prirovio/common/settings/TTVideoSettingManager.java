/*
 * Lazily builds a single settings manager that gathers app and module parameters, starts a
 * settings fetch and passes each updated settings JSON to ISettingsListener instances.
 * initSettings posts initialization to the main looper after 3 seconds. If an app-log client
 * exists but has no device id yet, initialization waits for that client's data callback.
 * Initialization creates the instance, registers the fetch parameters and then starts a forced
 * fetch. The static listener list and the cached JSON are written only while holding the class
 * lock.
 */
package com.prirovio.common.settings;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.sdk.dp.proguard.cp.a_2;
import com.bytedance.sdk.dp.proguard.cp.b_2;
import com.bytedance.sdk.dp.proguard.cp.c;
import com.prirovio.common.applog.IApplogObserver;
import com.prirovio.common.env.Env;
import com.prirovio.common.utils.TTVideoLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TTVideoSettingManager implements b_2 {

    private static String TAG = "TTVideoSettingManager";

    private static TTVideoSettingManager instance;
    private static ArrayList<ISettingsListener> mListenerList = new ArrayList<>();
    private static JSONObject mSettingsJson = null;

    private Context mContext;
    private c settingsManager;
    private a_2 fetchSettingManager;

    public static void initSettings() {
        Handler handler = new Handler(Looper.getMainLooper());
        // The 3000 ms delay runs _tryInitSettings on the main thread rather than on the caller's
        // thread.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                _tryInitSettings(Env.getApplicationContext());
            }
        }, 3000);
    }

    /**
     * 添加listener，如果配置已经存在则立即回调
     */
    public static void addListener(final ISettingsListener listener) {
        // The class lock spans both the immediate callback and the add, so oNotify cannot run in
        // between and the listener does not miss an update.
        synchronized (TTVideoSettingManager.class) {
            if (mSettingsJson != null) {
                listener.onUpdated(mSettingsJson);
            }
            // Duplicate registrations are skipped because contains uses equals.
            if (null != mListenerList && !mListenerList.contains(listener)) {
                mListenerList.add(listener);
            }
        }
    }

    public static JSONObject getSettingsJson() {
        return mSettingsJson;
    }

    @Override
    public void oNotify(int i) {
        if (i == 0) {
            synchronized (TTVideoSettingManager.class) {
                // Only code 0 is handled. A null value from settingsManager still overwrites the
                // cached JSON, and the method then returns before any listener is called.
                mSettingsJson = settingsManager.a;
                if (mSettingsJson == null) return;

                TTVideoLog.d(TAG, "settings update json:" + mSettingsJson.toString());

                if (mListenerList == null) return;

                // Listeners run on the notifying thread while the class lock is held.
                for (ISettingsListener listener : mListenerList) {
                    listener.onUpdated(mSettingsJson);
                }
            }

        }
    }

    /**
     * Does nothing until getInstance has created the instance.
     */
    public static void startFetchSettingisForce(boolean force) {
        if (null != instance) {
            instance.fetchSettingManager.b(false);
            instance.fetchSettingManager.a(force);
        }
    }

    /**
     * 是否已初始化
     */
    public static synchronized boolean isInitialized() {
        return instance != null;
    }

    /**
     * Only the first call's context is used; later calls return the existing instance.
     */
    public static synchronized TTVideoSettingManager getInstance(Context context) {
        if (instance == null) {
            instance = new TTVideoSettingManager(context);
        }
        return instance;
    }

    private TTVideoSettingManager(Context context) {
        this.mContext = context;
        fetchSettingManager = a_2.a(mContext);

        a_2.a("");

        try {
            settingsManager = c.a(mContext);
            settingsManager.a(false);
            // Hands this object, the b_2 implementation whose oNotify receives update codes, to
            // settingsManager.
            settingsManager.a(this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * With no app-log client, or with a device id already present, this initializes at once.
     * Otherwise it defers to onDataLoaded, so setSettingConfig can add device_id.
     */
    private static void _tryInitSettings(final Context context) {
        if (Env.getAppLogClient() == null) {
            _initSettingsInternal(context);
        } else if (TextUtils.isEmpty(Env.getAppLogClient().getDeviceID())) {
            Env.getAppLogClient().addDataObserver(new IApplogObserver() {
                @Override
                public void onDataLoaded(Map datamap) {
                    TTVideoLog.d(TAG, "did callback:" + (datamap == null ? "" : datamap.get("did")));
                    _initSettingsInternal(context);
                }
            });
        } else {
            _initSettingsInternal(context);
        }
    }

    /**
     * The order matters: setSettingConfig and startFetchSettingisForce both return early while
     * instance is null, so getInstance must run first.
     */
    private static void _initSettingsInternal(final Context context) {
        getInstance(context);
        setSettingConfig();
        startFetchSettingisForce(true);
    }

    private static void setSettingConfig() {
        if (null == instance) {
            return;
        }
        Map<String, Object> fetchUrlParam = new HashMap<>();

        // Long.parseLong throws NumberFormatException on a non-numeric app id, and nothing here
        // catches it.
        fetchUrlParam.put("", Long.parseLong(Env.getAppID()));
        fetchUrlParam.put("app_name", Env.getAppName());

        if (Env.getAppLogClient() != null) {
            String did = Env.getAppLogClient().getDeviceID();
            if (!TextUtils.isEmpty(did)) {
                fetchUrlParam.put("device_id", did);
            }
        }

        // Any other or null region leaves the region key out.
        if (Env.getAppRegion() != null) {
            if (Env.getAppRegion().equals("china")) {
                fetchUrlParam.put("region", "cn-north-1");
            } else if (Env.getAppRegion().equals("amercia")) {
                fetchUrlParam.put("region", "us-east-1");
            }
        }

        // 通过反射读取各模块的版本号
        for (ModuleInfo.Info item : ModuleInfo.mModuleInfos) {
            try {
                // A missing class or field, or an empty version, adds no key. Every exception is
                // caught per module, so the loop continues with the next entry.
                Class<?> tTVersion = Class.forName(item.iPackageInfo + "." + item.iVersionFile);
                Field field = tTVersion.getField("VERSION_NAME");
                field.setAccessible(true);
                // Passing null to get reads the static field.
                String versionBeat = (String) field.get(null);
                if (TextUtils.isEmpty(versionBeat)) {
                } else {
                    fetchUrlParam.put(item.iSettingQuery, versionStringToInt(versionBeat));
                }
            } catch (ClassNotFoundException clazzException) {
            } catch (NoSuchFieldException noException) {
            } catch (IllegalAccessException accessException) {
            } catch (Exception exception) {
            }
        }

        instance.loadFetchConfig(fetchUrlParam);
    }

    /**
     * Nests the network parameters as a single value inside the map registered with
     * fetchSettingManager.
     */
    private void loadFetchConfig(Map<String, Object> networkParam) {
        Map<String, Object> param = new HashMap<>();
        param.put(a_2.b, networkParam);
        // 将设定注册到manager中
        fetchSettingManager.a(param);
    }

    /**
     * Packs dotted parts in base 100; for example, "1.2.3" gives 1, then 102, then 10203. A string
     * of only dots splits to an empty array and returns 0. A non-numeric part throws
     * NumberFormatException, which the caller's loop catches.
     */
    private static int versionStringToInt(String str) {
        if (str == null || str.isEmpty()) {
            return 0;
        }
        int result = 0;
        String[] strings = str.split("\\.");
        int length = strings.length;
        if (length <= 0) {
            return 0;
        }
        for (int i = 0; i < length; ++i) {
            if (i == 0) {
                result = Integer.parseInt(strings[i]);
            } else {
                result *= 100;
                result += Integer.parseInt(strings[i]);
            }
        }
        return result;
    }
}
