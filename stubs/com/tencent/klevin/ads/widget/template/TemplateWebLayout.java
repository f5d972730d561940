// Stand-in for the Klevin ad SDK's express template view (not served; no page script runs): a WebView
// in the ad's container showing the filled-in template, with the stand-in VideoTemplate over it for a
// video ad. A page with content renders on the next main-thread turn, reporting load success and its
// size (the ad size, else the container's or screen's width and 16:9 of it); an empty page never
// renders and times out.
package com.tencent.klevin.ads.widget.template;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.tencent.klevin.ads.ad.AdSize;
import com.tencent.klevin.ads.bean.AdInfo;
import com.tencent.klevin.ads.widget.web.RenderTimeoutListener;
import com.tencent.klevin.core.action.AdClickChecker;
import com.tencent.klevin.extension.web.bridge.WebBridge;
import com.tencent.klevin.utils.DisplayUtils;
import com.tencent.klevin.utils.ThreadUtils;

public class TemplateWebLayout implements TemplateWebView {
    private final Context context;
    private final FrameLayout container;
    private final AdInfo adInfo;
    private AdSize adSize;
    private WebView webView;
    private VideoTemplate videoTemplate;
    private TemplateListener templateListener;
    private LayoutListener layoutListener;
    private RenderTimeoutListener timeoutListener;
    private long renderTimeout = 5000;
    private long loadStart;
    private String templateData;
    private boolean rendered;

    private final Runnable render = new Runnable() {
        @Override
        public void run() {
            rendered = true;
            ThreadUtils.removeFromMainThread(timeout);
            adInfo.getAdStat().getTemplateStat().setLoadCost(SystemClock.elapsedRealtime() - loadStart);
            templateListener.onLoadSuccess();
            int width = adSize != null && adSize.getWidth() > 0 ? DisplayUtils.dp2px(context, adSize.getWidth())
                    : container.getWidth() > 0 ? container.getWidth() : DisplayUtils.getScreenWidth(context);
            int height = adSize != null && adSize.getHeight() > 0 ? DisplayUtils.dp2px(context, adSize.getHeight()) : width * 9 / 16;
            if (layoutListener != null) {
                layoutListener.onLayout(width, height);
            }
        }
    };

    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            if (!rendered && timeoutListener != null) {
                timeoutListener.onTimeout(loadStart, SystemClock.elapsedRealtime(), renderTimeout, 2, "render timeout");
            }
        }
    };

    public TemplateWebLayout(Context context, FrameLayout container, AdInfo adInfo, AdSize adSize, String scene) {
        this.context = context;
        this.container = container;
        this.adInfo = adInfo;
        this.adSize = adSize;
        try {
            webView = new WebView(context);
        } catch (RuntimeException e) {
            return;
        }
        container.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (adInfo != null && adInfo.getVideoInfo() != null) {
            videoTemplate = new VideoTemplate(context, adInfo);
            container.addView(videoTemplate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public boolean isInitSuccess() {
        return webView != null;
    }

    public View getWebView() {
        return webView;
    }

    /** The stand-in page has one layout for every mode and scene. */
    public void setExpressMode(boolean expressMode) {
    }

    public void setAdScene(String scene) {
    }

    public WebBridge getWebBridge() {
        return new WebBridge();
    }

    public void setTemplateListener(TemplateListener listener) {
        templateListener = listener;
    }

    @Override
    public void setRenderTimeout(long timeoutMillis) {
        renderTimeout = timeoutMillis;
    }

    @Override
    public void setRenderTimeoutListener(RenderTimeoutListener listener) {
        timeoutListener = listener;
    }

    @Override
    public void setTemplateData(String data) {
        templateData = data;
    }

    @Override
    public void setTemplate(String template) {
    }

    @Override
    public void load() {
        loadStart = SystemClock.elapsedRealtime();
        templateListener.onLoadStart();
        ThreadUtils.postOnMainThread(timeout, renderTimeout);
        if (!TextUtils.isEmpty(templateData)) {
            webView.loadDataWithBaseURL(null, templateData, "text/html", "UTF-8", null);
            ThreadUtils.post(render);
        }
    }

    @Override
    public void destroy() {
        ThreadUtils.removeFromMainThread(render);
        ThreadUtils.removeFromMainThread(timeout);
        if (videoTemplate != null) {
            videoTemplate.release();
            container.removeView(videoTemplate);
        }
        container.removeView(webView);
        webView.destroy();
    }

    @Override
    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    @Override
    public void setLayoutListener(LayoutListener listener) {
        layoutListener = listener;
    }

    @Override
    public VideoTemplate getVideoTemplate() {
        return videoTemplate;
    }

    @Override
    public boolean isDetailPageOpened() {
        return adInfo != null && !AdClickChecker.isDirectAction(context, adInfo);
    }
}
