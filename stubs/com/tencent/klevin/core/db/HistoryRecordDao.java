// Stand-in for the Klevin ad SDK's history table (not served): the records, kept as JSON in one file of
// the app's files folder and read back from it.
package com.tencent.klevin.core.db;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.klevin.utils.FileUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class HistoryRecordDao {
    private final Gson gson = new Gson();
    private final File file;
    private final List<HistoryRecord> records = new ArrayList<>();

    HistoryRecordDao(File file) {
        this.file = file;
        if (file.exists()) {
            records.addAll(gson.<List<HistoryRecord>>fromJson(FileUtils.readFileAsString(file),
                    new TypeToken<List<HistoryRecord>>() {}.getType()));
        }
    }

    public synchronized int getCount() {
        return records.size();
    }

    public synchronized HistoryRecord findByPackageName(String packageName) {
        for (HistoryRecord record : records) {
            if (record.getPackageName().equals(packageName)) {
                return record;
            }
        }
        return null;
    }

    public synchronized void insert(HistoryRecord record) {
        long id = 0;
        for (HistoryRecord existing : records) {
            id = Math.max(id, existing.getId());
        }
        record.setId(id + 1);
        records.add(record);
        save();
    }

    public synchronized void update(HistoryRecord record) {
        for (int i = 0; i < records.size(); i++) {
            if (records.get(i).getId() == record.getId()) {
                records.set(i, record);
            }
        }
        save();
    }

    private void save() {
        FileUtils.writeBytes(gson.toJson(records).getBytes(StandardCharsets.UTF_8), file, false);
    }
}
