/*
 * Stores tracking URLs for each package in a database table and reads them back. saveTrackInfo
 * builds a record from an AdInfo and hands it to the shared thread pool, where upsertRecord either
 * updates the row with the same package name or inserts a new one. Reads run on the caller's
 * thread. The DAO is created lazily once and then shared.
 */
package com.tencent.klevin.utils;

import com.tencent.klevin.KlevinManager;
import com.tencent.klevin.KlevinRuntime;
import com.tencent.klevin.ads.bean.AdInfo;
import com.tencent.klevin.core.db.HistoryRecord;
import com.tencent.klevin.core.db.HistoryRecordDao;
import com.tencent.klevin.core.db.KlevinDatabase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 跟踪上报记录存储管理器
 * 封装了对 HistoryRecordDao 的操作，提供保存和查询功能
 */
public final class TrackRecordStore {

    /** 数据库访问对象实例 */
    private static volatile HistoryRecordDao store;

    /** 获取并懒加载 HistoryRecordDao 实例 */
    private static HistoryRecordDao getStore() {
        // Double-checked locking: the volatile field lets the unlocked check see a fully built
        // DAO, and the lock keeps two threads from both fetching it.
        if (store == null) {
            synchronized (TrackRecordStore.class) {
                if (store == null) {
                    store = KlevinDatabase.getInstance(KlevinRuntime.getInstance().getContext()).getHistoryRecordDao();
                }
            }
        }
        return store;
    }

    /** 异步保存记录：在线程池中执行 upsert，防止阻塞调用线程 */
    private static void saveAsync(final HistoryRecord record) {
        // A null record is ignored before any task is queued.
        if (record == null) return;
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    upsertRecord(record);
                } catch (Throwable e) {
                    // Errors in the pool task are reported here rather than escaping the worker
                    // thread.
                    KlevinManager.reportException(e);
                }
            }
        });
    }

    /**
     * 加载指定包名的跟踪URL列表
     * @param packageName 应用包名
     * @return 上报URL列表，找不到返回空列表
     */
    public static List<String> loadTrackUrls(String packageName) {
        // Runs the database lookup on the caller's thread.
        HistoryRecord record = findRecord(packageName);
        if (record != null) {
            return record.getTrackUrls();
        }
        // The empty list is immutable, so callers must not add to it.
        return Collections.emptyList();
    }

    /**
     * 从 AdInfo 创建并异步保存跟踪记录
     * @param adInfo 广告信息
     */
    public static void saveTrackInfo(AdInfo adInfo) {
        // adInfo must be non-null, and so must both URL arrays, since Arrays.asList throws on a
        // null array on the caller's thread before anything is queued.
        HistoryRecord record = new HistoryRecord(
                adInfo.getAppPackageName(),
                adInfo.getAppName(),
                Arrays.asList(adInfo.getDownload_track_urls()),
                Arrays.asList(adInfo.getInstall_track_urls()),
                adInfo.getAppIconUrl(),
                adInfo.getLoadTime()
        );

        // Returns before the write happens, so a loadTrackUrls called right after may not yet see
        // this record.
        saveAsync(record);
    }

    /**
     * 获取历史记录数量
     * @return 记录总数
     */
    public static int getRecordCount() {
        return getStore().getCount();
    }

    /**
     * 查找指定包名的记录
     * @param packageName 应用包名
     * @return 记录实体，不存在返回null
     */
    public static HistoryRecord findRecord(String packageName) {
        return getStore().findByPackageName(packageName);
    }

    /**
     * 插入或更新记录：存在则保留原ID更新，不存在则新增
     */
    private static void upsertRecord(HistoryRecord record) {
        if (record == null) return;
        HistoryRecordDao store = getStore();
        HistoryRecord existing = store.findByPackageName(record.getPackageName());
        if (existing != null) {
            // 保留已有记录的主键ID，用新数据覆盖其他字段
            record.setId(existing.getId());
            store.update(record);
        } else {
            store.insert(record);
        }
    }
}
