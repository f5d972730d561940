// Stand-in for the Klevin ad SDK's database (not served): its one table, the download history.
package com.tencent.klevin.core.db;

import android.content.Context;

import java.io.File;

public class KlevinDatabase {
    private static KlevinDatabase instance;
    private final HistoryRecordDao historyRecordDao;

    private KlevinDatabase(Context context) {
        historyRecordDao = new HistoryRecordDao(new File(context.getFilesDir(), "klevin_history.json"));
    }

    public static synchronized KlevinDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new KlevinDatabase(context);
        }
        return instance;
    }

    public HistoryRecordDao getHistoryRecordDao() {
        return historyRecordDao;
    }
}
