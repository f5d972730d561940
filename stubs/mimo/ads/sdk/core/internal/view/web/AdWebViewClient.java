// Stand-in for the Mimo ad SDK's internals (not served): the landing page's WebViewClient, which
// loads every page in the view.
package mimo.ads.sdk.core.internal.view.web;

import android.app.Activity;
import android.webkit.WebViewClient;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public class AdWebViewClient extends WebViewClient {

    public AdWebViewClient(Activity activity, AdWebView webView, BaseAdInfo adInfo) {
    }
}
