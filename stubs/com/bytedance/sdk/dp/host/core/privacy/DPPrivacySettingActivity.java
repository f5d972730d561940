// Stand-in for the content SDK's privacy setting screen (not rebuilt): it opens and closes at once.
package com.bytedance.sdk.dp.host.core.privacy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.sdk.dp.utils.InnerManager;

public class DPPrivacySettingActivity extends Activity {
    public static void start(String category, String scene) {
        Intent intent = new Intent(InnerManager.getContext(), DPPrivacySettingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        InnerManager.getContext().startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
