// Stand-in for the content SDK's web page screen (its own code is not in the tree): shows the
// intent's "url" in the layout's web view (ttdp_browser_web); closes when initData finds no page.
package com.bytedance.sdk.dp.host.act;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.bytedance.sdk.dp.dpsdk_live.R;

public class DPBrowserActivity extends BaseActivity {
    protected String mUrl;

    protected boolean initData() {
        mUrl = getIntent().getStringExtra("url");
        return !TextUtils.isEmpty(mUrl);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!initData()) {
            finish();
            return;
        }
        WebView web = findViewById(R.id.ttdp_browser_web);
        findViewById(R.id.ttdp_close).setOnClickListener(v -> finish());
        web.loadUrl(mUrl);
    }
}
