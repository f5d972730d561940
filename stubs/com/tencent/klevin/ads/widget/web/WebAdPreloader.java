// Stand-in for the Klevin ad SDK's web ad page (not served; no page script runs): a WebView in the
// given container. A page with content renders on the next main-thread turn (ready, then impression;
// shown at once when it renders on load); an empty page never renders and times out. A tap on the
// page counts as a tap on the ad.
package com.tencent.klevin.ads.widget.web;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.tencent.klevin.ads.ad.AdSize;
import com.tencent.klevin.ads.bean.AdInfo;
import com.tencent.klevin.ads.widget.render.OnRenderTimeoutListener;
import com.tencent.klevin.base.log.Logger;
import com.tencent.klevin.utils.DisplayUtils;
import com.tencent.klevin.utils.ThreadUtils;

public class WebAdPreloader implements WebAdView {
    private final Context context;
    private final ViewGroup container;
    private final AdInfo adInfo;
    private final AdSize adSize;
    private WebView webView;
    private Listener listener;
    private OnRenderTimeoutListener timeoutListener;
    private long timeout = 5000;
    private long loadStart;
    private String html;
    private String baseUrl;
    private String adType = "";
    private boolean renderOnLoad = true;
    private boolean rendered;

    private final Runnable render = new Runnable() {
        @Override
        public void run() {
            rendered = true;
            ThreadUtils.removeFromMainThread(timeoutCheck);
            adInfo.getAdStat().getWebStat().setRenderDuration(SystemClock.elapsedRealtime() - loadStart);
            Logger.d("KLEVINSDK_webAd", adType + " page rendered");
            if (renderOnLoad) {
                container.setVisibility(View.VISIBLE);
            }
            listener.onAdReady();
            listener.onAdImpression();
        }
    };

    private final Runnable timeoutCheck = new Runnable() {
        @Override
        public void run() {
            if (!rendered && timeoutListener != null) {
                timeoutListener.onRenderTimeout(loadStart, SystemClock.elapsedRealtime(), timeout, 2, "render timeout");
            }
        }
    };

    public WebAdPreloader(Context context, ViewGroup container, AdInfo adInfo, AdSize adSize, String scene) {
        this.context = context;
        this.container = container;
        this.adInfo = adInfo;
        this.adSize = adSize;
    }

    /** Creates the page's WebView; false when the system cannot. */
    public boolean preload() {
        long start = SystemClock.elapsedRealtime();
        try {
            webView = new WebView(context);
        } catch (RuntimeException e) {
            return false;
        }
        webView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickAd(0);
            }
        });
        int width = adSize.getWidth() > 0 ? DisplayUtils.dp2px(context, adSize.getWidth()) : ViewGroup.LayoutParams.MATCH_PARENT;
        int height = adSize.getHeight() > 0 ? DisplayUtils.dp2px(context, adSize.getHeight()) : ViewGroup.LayoutParams.MATCH_PARENT;
        container.addView(webView, width, height);
        adInfo.getAdStat().getWebStat().setCreateWebViewDuration(SystemClock.elapsedRealtime() - start);
        return true;
    }

    public void setRenderOnLoad(boolean renderOnLoad) {
        this.renderOnLoad = renderOnLoad;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void setTimeout(long timeoutMillis) {
        timeout = timeoutMillis;
    }

    @Override
    public void setRenderListener(OnRenderTimeoutListener listener) {
        timeoutListener = listener;
    }

    @Override
    public void loadData(String html) {
        this.html = html;
    }

    @Override
    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    @Override
    public void load() {
        loadStart = SystemClock.elapsedRealtime();
        ThreadUtils.postOnMainThread(timeoutCheck, timeout);
        if (!TextUtils.isEmpty(html)) {
            webView.loadDataWithBaseURL(baseUrl, html, "text/html", "UTF-8", null);
            ThreadUtils.post(render);
        }
    }

    @Override
    public View getWebView() {
        return webView;
    }

    @Override
    public void destroy() {
        ThreadUtils.removeFromMainThread(render);
        ThreadUtils.removeFromMainThread(timeoutCheck);
        webView.destroy();
    }
}
