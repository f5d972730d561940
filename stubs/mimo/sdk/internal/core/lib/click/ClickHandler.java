// Stand-in for the Mimo ad SDK's internals (not served): what a click on an ad does. No app
// download is rebuilt: a click opens the ad's landing page in WebViewActivity. Clicks are taken
// until release().
package mimo.sdk.internal.core.lib.click;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.view.WebViewActivity;

import mimo.sdk.internal.core.lib.cache.AdCache;
import mimo.sdk.internal.core.lib.feedback.AdFeedbackStore;

public class ClickHandler<T extends BaseAdInfo> {
    private Context context;

    public ClickHandler(Context context, AdFeedbackStore<T> feedbackStore) {
        this.context = context;
    }

    public boolean isClickAllowed(T adInfo, ClickAreaType type) {
        return context != null && adInfo != null;
    }

    public boolean canHandleClick(T adInfo, ClickAreaType type) {
        return isClickAllowed(adInfo, type);
    }

    public void handleClick(T adInfo, ClickAreaType type) {
        String url = adInfo.getLandingPageUrl();
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        AdCache.put(adInfo.getId(), adInfo);
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("id", adInfo.getId());
        intent.putExtra("load_url", url);
        intent.putExtra("config", "mimosdk_adfeedback");
        context.startActivity(intent);
    }

    public void recordClick(T adInfo, ClickAreaType type) {
        handleClick(adInfo, type);
    }

    public void release() {
        context = null;
    }
}
