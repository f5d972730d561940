// Stand-in for the Mimo ad SDK's internals (not served): the WebView of the landing page screen.
package mimo.ads.sdk.core.internal.view.web;

import android.content.Context;
import android.webkit.WebView;

public class AdWebView extends WebView {

    public AdWebView(Context context) {
        super(context);
    }

    /** Takes the page's client; WebViewActivity loads the URL itself. */
    public void setup(String url, AdWebViewClient client) {
        setWebViewClient(client);
    }

    public void release() {
        destroy();
    }
}
