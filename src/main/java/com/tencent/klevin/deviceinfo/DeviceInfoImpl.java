/*
 * Collects device identifiers and build properties for the SDK and memoises each one in a map
 * guarded by a read-write lock. Every public getter except getPlatform passes a key and a supplier
 * to getOrLoad, which returns the cached entry or runs the supplier and stores its result. init
 * must run first: it sets the context and controller, creates the map, then starts OAID collection
 * through TGPAManager, whose callback hands the OAID to saveOaid for storage in preferences and,
 * once hashed, in the map. A host-supplied controller can replace the IMEI, location and OAID
 * reads with values it provides.
 */
package com.tencent.klevin.deviceinfo;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebView;

import com.tencent.klevin.KlevinCustomController;
import com.tencent.klevin.KlevinManager;
import com.tencent.klevin.base.log.Logger2;
import com.tencent.klevin.base.router.ServiceRouter;
import com.tencent.klevin.service.DeviceInfoProvider;
import com.tencent.klevin.service.RemoteConfig;
import com.tencent.klevin.utils.Md5Utils;
import com.tencent.klevin.utils.PermissionUtils;
import com.tencent.klevin.utils.PrefsUtils;
import com.tencent.klevin.utils.ThreadUtils;
import com.tencent.tgpa.lite.Callback;
import com.tencent.tgpa.lite.InitConfig;
import com.tencent.tgpa.lite.PrivacyDataCallback;
import com.tencent.tgpa.lite.TGPAManager;

import java.util.HashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 设备信息模块
 */
public class DeviceInfoImpl implements DeviceInfoProvider {
    /**
     * When set and it denies phone-state or location use, the getters take the values it provides
     * instead of reading the system.
     */
    private KlevinCustomController customController;
    private Context context;

    /**
     * Cache reads share the read lock; every put, including those from the UI-thread runnable and
     * saveOaid, takes the write lock.
     */
    private final ReadWriteLock rwLock = new ReentrantReadWriteLock();
    private final Lock writeLock = rwLock.writeLock();
    private final Lock readLock = rwLock.readLock();

    /**
     * Keyed by the strings passed to getOrLoad and created in init, so every getter needs init to
     * have run first. Entries are never removed, and a stored null or "" counts as present.
     */
    private HashMap<String, Object> cache;

    @Override
    public String getUserAgent() {
        return getOrLoad("UA", new ValueSupplier<String>() {
            @Override
            public String get() {
                // On the main thread the user agent is read directly from a throwaway WebView; an
                // exception or an empty string falls through to return "".
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    String ua = "";
                    try {
                        ua = new WebView(context).getSettings().getUserAgentString();
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(ua)) {
                        return ua;
                    }
                } else {
                    // WebView has to be created on the main thread; the result is cached later
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String ua = "";
                            try {
                                try {
                                    ua = new WebView(context).getSettings().getUserAgentString();
                                } catch (Throwable t) {
                                    t.printStackTrace();
                                }
                                // This put skips getOrLoad's first-write rule and overwrites the
                                // "" that getOrLoad cached for this key when the off-main-thread
                                // call returned.
                                if (!TextUtils.isEmpty(ua)) {
                                    try {
                                        DeviceInfoImpl.this.writeLock.lock();
                                        cache.put("UA", ua);
                                    } finally {
                                        DeviceInfoImpl.this.writeLock.unlock();
                                    }
                                }
                            } catch (Throwable t) {
                                // Failures on the UI thread are reported through KlevinManager
                                // instead of propagating.
                                KlevinManager.reportException(t);
                            }
                        }
                    });
                }
                // Off the main thread the first call caches "", so callers get an empty user agent
                // until the posted runnable replaces it.
                return "";
            }
        });
    }

    @Override
    public String getImei() {
        return getOrLoad("IMEI", new ValueSupplier<String>() {
            @Override
            public String get() {
                RemoteConfig remoteConfig = ServiceRouter.getInstance().getService(RemoteConfig.class);
                // With the remote flag set, "" is returned and cached, so the IMEI stays empty for
                // the life of this instance even if the flag later clears.
                if (null != remoteConfig && remoteConfig.isFlagEnabled("disable_report_privacy")) {
                    return "";
                }
                String imei = null;
                // A controller that forbids phone-state access supplies the IMEI itself; from API
                // 29 on without such a controller, the device ID is never read and the result is
                // "".
                if (null != customController && !customController.isCanUsePhoneState()) {
                    imei = customController.getDevImei();
                } else if (Build.VERSION.SDK_INT < 29) {
                    if (PermissionUtils.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                        TelephonyManager telephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                        imei = telephonyMgr.getDeviceId();
                    }
                }
                if (!TextUtils.isEmpty(imei)) {
                    // Only the MD5 of the IMEI leaves this method; a null or empty IMEI gives "".
                    return Md5Utils.md5(imei);
                }
                return "";
            }
        });
    }

    @Override
    public Location getLocation() {
        return getOrLoad("Location", new ValueSupplier<Location>() {
            @Override
            public Location get() {
                Location loc = null;
                // Same precedence as getImei: a controller that forbids location use supplies the
                // Location, otherwise the last network-provider fix is read if either location
                // permission is granted. A null result is cached too, so it is not retried.
                if (null != customController && !customController.isCanUseLocation()) {
                    loc = customController.getLocation();
                } else if (PermissionUtils.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) ||
                        PermissionUtils.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    LocationManager locMgr = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                    loc = locMgr.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                }
                return loc;
            }
        });
    }

    @Override
    public String getOaidMd5() {
        return getOrLoad("OAID_MD5", new ValueSupplier<String>() {
            @Override
            public String get() {
                // TGPAManager.getOAID() is called here only when preferences hold nothing yet, for
                // example when this getter runs before the init callback has delivered an OAID.
                if (TextUtils.isEmpty(PrefsUtils.getString(context, "OAID_MD5", ""))) {
                    saveOaid(TGPAManager.getOAID());
                }
                // Returns whatever saveOaid stored: the hash, the raw OAID when it had fewer than
                // six characters, or "-1" when it was empty.
                return PrefsUtils.getString(context, "OAID_MD5", "");
            }
        });
    }


    @Override
    public String getPlatform() {
        return "android";
    }

    /**
     * Also answers TGPAManager's BuildManufacturer privacy query, so both paths share one cached
     * value.
     */
    public String getManufacturer() {
        return getOrLoad("Manufacturer", new ValueSupplier<String>() {
            @Override
            public String get() {
                return Build.MANUFACTURER;
            }
        });
    }

    @Override
    public String getOsVersion() {
        return getOrLoad("OsVersion", new ValueSupplier<String>() {
            @Override
            public String get() {
                return Build.VERSION.RELEASE;
            }
        });
    }


    @Override
    public String getDeviceBrand() {
        return getOrLoad("DeviceBrand", new ValueSupplier<String>() {
            @Override
            public String get() {
                return Build.BRAND;
            }
        });
    }

    @Override
    public String getDeviceModel() {
        return getOrLoad("DeviceModel", new ValueSupplier<String>() {
            @Override
            public String get() {
                return Build.MODEL;
            }
        });
    }

    @Override
    public void init(Context context, KlevinCustomController customController) {
        this.context = context;
        this.customController = customController;
        // The map must exist before initOaid, because saveOaid and the OAID callback write into
        // it.
        cache = new HashMap<>(16);
        initOaid(context);
    }

    @Override
    public void setCustomController(KlevinCustomController customController) {
        // Only affects values not yet cached; an IMEI, location or device ID loaded earlier keeps
        // its value, and initOaid is not run again.
        this.customController = customController;
    }


    private void initOaid(Context context) {
        // A non-empty OAID from the controller is saved directly and TGPAManager is never
        // initialised, so the callbacks below are not installed.
        if (null != customController && !TextUtils.isEmpty(customController.getDevOaid())) {
            saveOaid(customController.getDevOaid());
            return;
        }
        InitConfig initConfig = new InitConfig("YOUR_APP_ID", context);
        Callback callback = new Callback() {
            @Override
            public void getInfo(String key, String value) {
                // Only the "OAID" key is used; other keys reported through this callback are
                // ignored.
                if ("OAID".equals(key)) {
                    saveOaid(value);
                }
            }
        };

        initConfig.setCallback(callback);
        // Build fields are answered from this object's own cached getters where one exists;
        // unknown keys return "".
        initConfig.setPrivacyDataCallback(new PrivacyDataCallback() {
            @Override
            public String getPrivacyData(String key) {
                switch (key) {
                    case "BuildManufacturer":
                        return getManufacturer();
                    case "BuildDevice":
                        return Build.DEVICE;
                    case "BuildBrand":
                        return getDeviceBrand();
                    case "BuildModel":
                        return getDeviceModel();
                    case "BuildCPUABI":
                        return Build.CPU_ABI;
                    default:
                        return "";
                }
            }

            @Override
            public boolean canReadPrivacyDataBySelf() {
                return false;
            }
        });

        TGPAManager.init(initConfig);
    }

    private void saveOaid(String oaid) {
        Logger2.log("KLEVINSDK_DeviceInfo", "OAID: " + oaid);
        // Worked cases: null or "" is stored as "-1" in preferences only; "abc" is stored raw in
        // preferences only; a value of six or more characters is replaced by its MD5 and written
        // to both the cache and preferences.
        if (TextUtils.isEmpty(oaid)) {
            oaid = "-1";
        } else {
            if (oaid.length() >= 6) {
                oaid = Md5Utils.md5(oaid);
                try {
                    writeLock.lock();
                    cache.put("OAID_MD5", oaid);
                } finally {
                    writeLock.unlock();
                }
            }
        }
        // Preferences are written in every case, so getOaidMd5 finds a non-empty value after any
        // call here.
        PrefsUtils.putString(context, "OAID_MD5", oaid);
    }

    @Override
    public String getDeviceId2() {
        return getOrLoad("DeviceId", new ValueSupplier<String>() {
            @Override
            public String get() {
                // The IMEI hash wins and the OAID hash is used only when it is empty. The combined
                // result is cached under its own key, so a later change to OAID_MD5 does not alter
                // it.
                String id = getImei();
                if (TextUtils.isEmpty(id)) {
                    return getOaidMd5();
                }
                return id;
            }
        });
    }


    /**
     * The supplier runs with no lock held. This lets suppliers call other getters, such as
     * getDeviceId2 calling getImei. Two threads may compute the same key, and the first write is kept.
     */
    private <T> T getOrLoad(String k, ValueSupplier<T> supplier) {
        try {
            readLock.lock();
            // containsKey rather than a null check, so a cached null is returned as a hit.
            if (cache.containsKey(k)) {
                return (T) cache.get(k);
            }
        } finally {
            readLock.unlock();
        }

        // A null supplier returns null without touching the cache.
        if (null != supplier) {
            T value = supplier.get();
            try {
                writeLock.lock();
                // Re-checks under the write lock: if another thread stored the key while this
                // supplier ran, that earlier value is returned and this one is discarded.
                if (cache.containsKey(k)) {
                    return (T) cache.get(k);
                }
                cache.put(k, value);
            } finally {
                writeLock.unlock();
            }
            return value;
        }
        return null;
    }


    /**
     * Loader that getOrLoad invokes on a cache miss.
     */
    private interface ValueSupplier<T> {
        T get();
    }

}
