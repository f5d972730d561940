/*
 * Deprecated browser activity for search results that reads search context from intent extras and
 * logs how long each visit lasts. initData loads the extras, then defers to the parent's check.
 * Each resume stamps the time and each pause sends stay_search_result with the elapsed
 * milliseconds.
 */
package com.bytedance.sdk.dp.host.act;

import android.content.Intent;
import android.os.SystemClock;

import com.bytedance.sdk.dp.dpsdk_live.R;
import com.bytedance.sdk.dp.proguard.log.LogBuilder;
import com.bytedance.sdk.dp.utils.LG;

import java.util.Map;

@Deprecated
public class DPSearchActivity extends DPBrowserActivity {

    private String category, enterFrom, wordsContent, groupType, scene, categoryName, sceneType, componentType;
    private long groupId;
    private long lastResumeTime;
    private Map<String, Object> commonParams;

    @Override
    protected boolean initData() {
        Intent intent = getIntent();
        // A missing intent makes initData fail before the parent's check runs.
        if (intent == null) {
            LG.d("DPSearchActivity", "initData error: intent=null");
            return false;
        }
        category = intent.getStringExtra("category");
        enterFrom = intent.getStringExtra("enter_from");
        // Falls back to -1 when the extra is absent.
        groupId = intent.getLongExtra("group_id", -1);
        wordsContent = intent.getStringExtra("words_content");
        groupType = intent.getStringExtra("group_type");
        scene = intent.getStringExtra("scene");
        categoryName = intent.getStringExtra("category_name");
        sceneType = intent.getStringExtra("scene_type");
        componentType = intent.getStringExtra("component_type");
        commonParams = (Map<String, Object>) intent.getSerializableExtra("common_params");
        return super.initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        lastResumeTime = SystemClock.elapsedRealtime();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Measured on elapsedRealtime; e.g. resume at 10000 ms and pause at 13500 ms logs 3500. A
        // zero stamp logs 0, and the reset below means each resume is counted by one pause only.
        long duration = lastResumeTime > 0 ? SystemClock.elapsedRealtime() - lastResumeTime : 0;
        LogBuilder.create(category, "stay_search_result",
                scene, commonParams)
                .put("group_id", groupId)
                .put("category_name", categoryName)
                .put("enter_from", enterFrom)
                .put("duration", duration)
                .put("words_content", wordsContent)
                .put("group_type", groupType)
                .put("scene_type", sceneType)
                .put("component_type", componentType)
                .send();
        lastResumeTime = 0;
    }

    @Override
    protected Object getLayout() {
        return R.layout.ttdp_act_search;
    }
}
