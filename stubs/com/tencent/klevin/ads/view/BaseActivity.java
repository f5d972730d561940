// Stand-in for the Klevin ad SDK's ad page base (not served): takes the ad that NativeAdDetailHelper
// hands over (a page opened without one finishes) and goes full screen when the page asks for it.
package com.tencent.klevin.ads.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

import com.tencent.klevin.ads.bean.AdInfo;
import com.tencent.klevin.ads.nativ.view.NativeAdDetailHelper;

public class BaseActivity extends Activity {
    protected AdInfo adInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFullScreen()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        adInfo = NativeAdDetailHelper.takePendingAd();
        if (adInfo == null) {
            finish();
        }
    }

    protected boolean isFullScreen() {
        return false;
    }
}
