/*
 * Hosts an ad landing page in a web view, with back and close buttons. onCreate builds the view
 * tree, and handleIntent then resolves the ad from AdCache by the "id" extra and builds a
 * WebViewBridge from the "config" extra. Finally it loads either the "load_url" extra or the ad's
 * landing page. loadPage configures the web view. Non-http links go to other apps, downloads go to
 * the default browser, and main-frame load errors are reported as an H5 launch failure through the
 * bridge on a background thread. onDestroy tears the web view down and releases it.
 */
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import mimo.sdk.internal.core.impl.activity.BaseActivity2;
import mimo.ads.sdk.core.internal.bridge.WebViewBridge;
import mimo.sdk.internal.core.lib.cache.AdCache;
import mimo.sdk.internal.core.lib.util.AdLogger;
import mimo.sdk.internal.core.impl.utils.ResourceUtils;
import mimo.sdk.internal.core.lib.util.ThreadUtils2;
import mimo.sdk.internal.core.impl.utils.screen.DimenUtils;
import mimo.ads.sdk.core.internal.view.web.AdWebView;
import mimo.ads.sdk.core.internal.view.web.AdWebViewClient;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;

import java.util.List;

public class WebViewActivity extends BaseActivity2 {
    private static final String TAG = "WebViewActivity";
    /**
     * Component used for downloads when no default browser can be resolved.
     */
    private static final String BROWSER_PACKAGE = "com.android.browser";
    private static final String BROWSER_ACTIVITY = "com.android.browser.BrowserActivity";

    private AdWebView webView;
    private ImageView backButton;
    private ImageView closeButton;

    private ViewGroup rootView;
    private FrameLayout container;

    private BaseAdInfo adInfo;
    private WebViewBridge jsBridge;

    private AdWebView createWebView() {
        // Fills its parent in both directions (-1 is MATCH_PARENT) and draws a 3 dp scrollbar over
        // the content instead of reserving space for it.
        AdWebView webView = new AdWebView(getApplicationContext());
        webView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        webView.setScrollBarSize(DimenUtils.dpToPx(this, 3.0F));
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setVerticalScrollBarEnabled(true);
        return webView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(ResourceUtils.getLayoutId("mimo_view_webview"));

        rootView = findViewById(ResourceUtils.getViewId("mimo_webView_root"));
        container = findViewById(ResourceUtils.getViewId("mimo_webView_container"));
        webView = createWebView();
        // Emptied first so the container holds only this web view.
        container.removeAllViews();
        container.addView(webView);

        backButton = findViewById(ResourceUtils.getViewId("mimo_webview_iv_back"));
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack(WebViewActivity.this);
            }
        });

        closeButton = findViewById(ResourceUtils.getViewId("mimo_webview_iv_close"));
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        handleIntent(getIntent());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The web view is detached from the container before it is stopped and released, and the
        // field is nulled so it is not reused after release.
        if (container != null) {
            container.removeAllViews();
        }
        if (webView != null) {
            webView.stopLoading();
            webView.onPause();
            webView.clearHistory();
            webView.removeAllViews();
            webView.release();
            webView = null;
        }
        if (rootView != null) {
            rootView.removeAllViews();
        }
    }

    /**
     * Shared by the back button and the hardware back key: it steps back through page history and
     * closes the activity only when no history is left.
     */
    private void goBackOrClose() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    public static void handleBack(WebViewActivity activity) {
        activity.goBackOrClose();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBackOrClose();
            // Consuming the key stops the default back handling from finishing the activity while
            // history remains.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void handleIntent(Intent intent) {
        if (intent == null) {
            finish();
            return;
        }
        // A missing "id" extra becomes 0; without a cached ad there is nothing to load or report,
        // so the activity closes.
        adInfo = AdCache.getAdInfo(intent.getLongExtra("id", 0L));
        if (adInfo == null) {
            finish();
            return;
        }
        // The bridge must exist before loading, because reportLaunchFail sends its event through
        // jsBridge.
        initBridge(intent.getStringExtra("config"));
        String url = intent.getStringExtra("load_url");
        // An explicit "load_url" takes precedence; an empty or absent one falls back to the ad's
        // landing page.
        if (TextUtils.isEmpty(url)) {
            url = adInfo.getLandingPageUrl();
        }
        loadPage(url);
    }

    public void loadPage(final String url) {
        AdWebView view = webView;
        view.setup(url, new AdWebViewClient(this, view, adInfo));
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        // Password saving and file access are turned off, while JavaScript and DOM storage stay on
        // for the landing page.
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setJavaScriptEnabled(true);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @SuppressWarnings("deprecation")
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String url) {
                super.onReceivedError(view, errorCode, description, url);
                // The legacy callback reports only below API 23. From API 23 the request-based
                // callback below reports, and only for main-frame failures, so a failed image or
                // script on the page is not counted as a launch failure.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    AdLogger.error(TAG, String.format("onReceivedError failingUrl : %s, errorCode : %s", url, errorCode));
                    onLaunchFailed(WebViewActivity.this);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && request.isForMainFrame()) {
                    AdLogger.error(TAG, String.format("onReceivedError failingUrl : %s, errorCode : %s", request.getUrl().toString(), error.getErrorCode()));
                    onLaunchFailed(WebViewActivity.this);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                AdLogger.debug(TAG, "shouldOverrideUrlLoading : url ", url);
                // Schemes other than http and https, such as "tel:" or an app deep link, are
                // handed to other apps. Clearing the component and selector lets only the URI
                // choose the target. A failed launch is logged, and true is still returned, so the
                // web view never tries to load the link itself.
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception ex) {
                        AdLogger.error(TAG, "shouldOverrideUrlLoading e : ", ex);
                    }

                    return true;
                }
                // False lets the web view load http and https pages itself.
                return false;
            }
        });

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                AdLogger.debug(TAG, "download find! url is ", url);
                try {
                    // The download URL is opened in the resolved default browser, or in the fixed
                    // fallback component when none resolves; any failure is only logged.
                    ActivityInfo info = findDefaultBrowser(WebViewActivity.this, WebViewActivity.this);
                    Intent intent = Intent.parseUri(url, 0);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setSelector(null);
                    intent.setClassName(info != null ? info.packageName : BROWSER_PACKAGE,
                            info != null ? info.name : BROWSER_ACTIVITY);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception ex) {
                    AdLogger.error(TAG, "onDownloadStart e : ", ex);
                }
            }
        });

        webView.getSettings().setJavaScriptEnabled(true);
        // These interface names are removed before loading, so the page cannot reach them if they
        // were registered.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.loadUrl(url);
    }

    public static void onLaunchFailed(WebViewActivity activity) {
        activity.reportLaunchFail();
    }

    public static ActivityInfo findDefaultBrowser(WebViewActivity activity, Context context) {
        return activity.queryDefaultBrowser(context);
    }

    public static BaseAdInfo getAdInfo(WebViewActivity activity) {
        return activity.adInfo;
    }

    public static WebViewBridge getBridge(WebViewActivity activity) {
        return activity.jsBridge;
    }

    private ActivityInfo queryDefaultBrowser(Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addCategory(Intent.CATEGORY_APP_BROWSER);
            intent.setDataAndType(Uri.parse("http://"), null);
            PackageManager pm = context.getPackageManager();
            List<ResolveInfo> list = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (list.size() > 0 && list.get(0).activityInfo != null && !TextUtils.isEmpty(list.get(0).activityInfo.packageName) && !TextUtils.isEmpty(list.get(0).activityInfo.name)) {
                ActivityInfo activityInfo = list.get(0).activityInfo;
                AdLogger.debug(TAG, "browser is ", activityInfo.packageName, ", ", activityInfo.name);
                return activityInfo;
            }
        } catch (Exception ex) {
            AdLogger.error(TAG, "getDefaultBrowserInfo e : ", ex);
        }
        return null;
    }

    private void reportLaunchFail() {
        // Runs off the main thread and tracks APP_H5_LAUNCH_FAIL with the ad's pass-back data; it
        // relies on jsBridge and adInfo, which handleIntent sets before any page loads.
        ThreadUtils2.backgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                getBridge(WebViewActivity.this).trackEvent(AdEvent.APP_H5_LAUNCH_FAIL, getAdInfo(WebViewActivity.this).getAdPassBack());
            }
        });
    }

    private void initBridge(String config) {
        // config is the raw "config" extra and is null when the intent lacks it.
        jsBridge = new WebViewBridge(this, config);
    }
}
