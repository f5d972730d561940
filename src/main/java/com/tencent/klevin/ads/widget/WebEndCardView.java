/*
 * Renders the end card as an HTML page in a web view placed in the given container. bind() first
 * creates the web view through WebAdPreloader, then asks TemplateLoader for the template; on
 * failure the bundled asset klevin/endcard/index.html is used instead. Either way, card fields are
 * substituted in the callback, and the page is loaded in a posted Runnable with a 5000 ms render
 * timeout. The web view's callbacks come back here through WebAdView.Listener. Each outcome is
 * reported through EventReporter and passed to the AdOverlay listener as ready, error, click or
 * close.
 */
package com.tencent.klevin.ads.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.klevin.KlevinManager;
import com.tencent.klevin.ads.ad.AdSize;
import com.tencent.klevin.ads.bean.AdICardInfo;
import com.tencent.klevin.ads.bean.AdInfo;
import com.tencent.klevin.ads.stat.WebAdStat;
import com.tencent.klevin.ads.widget.template.TemplateErrorInfo;
import com.tencent.klevin.ads.widget.template.TemplateMacros;
import com.tencent.klevin.ads.widget.render.OnRenderTimeoutListener;
import com.tencent.klevin.ads.widget.web.WebAdPreloader;
import com.tencent.klevin.ads.widget.web.WebAdView;
import com.tencent.klevin.base.log.Logger;
import com.tencent.klevin.extension.report.EventReporter;
import com.tencent.klevin.protocol.sspservice.nano.Sspservice;
import com.tencent.klevin.utils.FileUtils;
import com.tencent.klevin.utils.ThreadUtils;
import com.tencent.klevin.web.template.TemplateLoader;

import java.util.HashMap;
import java.util.Map;

public class WebEndCardView implements AdOverlay, WebAdView.Listener {

    private Context context;
    private ViewGroup container;
    private AdInfo adInfo;
    private WebAdView webView;
    private Listener listener;
    private long posId;
    /**
     * Passed to every EventReporter call this view makes.
     */
    private Sspservice.Position reportPosition;

    public WebEndCardView(Context context, ViewGroup container, long posId, Sspservice.Position reportPosition) {
        this.context = context;
        this.container = container;
        this.posId = posId;
        this.reportPosition = reportPosition;
    }

    @Override
    public void show() {
        if (container != null) {
            container.setVisibility(View.VISIBLE);
            container.bringToFront();
        }
    }

    /**
     * INVISIBLE, unlike EndCardView's GONE, keeps the container's space in the layout.
     */
    @Override
    public void hide() {
        if (container != null) {
            container.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean isShowing() {
        if (container == null) {
            return false;
        }

        return container.getVisibility() == View.VISIBLE;
    }

    /**
     * Returns false when the web view cannot be preloaded; then no template is requested and no
     * listener callback follows. True means only that loading has started. The result arrives
     * later through onAdReady, onAdLoadFailed or a render timeout.
     */
    public boolean bind(final AdInfo adInfo) {
        this.adInfo = adInfo;
        if (!createWebView(posId)) {
            return false;
        }
        loadEndCard();
        return true;
    }

    private void loadEndCard() {
        // Both callbacks fill the template on whatever thread TemplateLoader calls back on, then
        // post loadHtml through ThreadUtils. A throwable while loading is reported rather than
        // thrown.
        TemplateLoader.getInstance().load(adInfo, new TemplateLoader.Callback() {
            @Override
            public void onFailure() {
                Logger.d("KLEVINSDK_rewardAD",
                        "failed to get online endcard web template, use built in endcard template");
                // The fallback reads the bundled asset through the application context.
                final String template = FileUtils.readAssetText(context.getApplicationContext(), "klevin/endcard/index.html");
                final String html = fillTemplate(template);
                ThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            loadHtml(template, html);
                        } catch (Throwable e) {
                            KlevinManager.reportException(e);
                        }
                    }
                });
            }

            @Override
            public void onSuccess(final String template) {
                final String html = fillTemplate(template);
                ThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            loadHtml(template, html);
                        } catch (Throwable e) {
                            KlevinManager.reportException(e);
                        }
                    }
                });
            }
        });
    }

    /**
     * An empty template returns "" without touching the ad. The keys include the braces, matching
     * the macros written in the template. Without card info the map stays empty, so replace gets
     * nothing to substitute. Any exception yields "".
     */
    private String fillTemplate(String template) {
        if (TextUtils.isEmpty(template)) {
            return "";
        }

        String html = "";
        Map<String, String> params = new HashMap<>(4);
        try {
            AdICardInfo adICardInfo = adInfo.getICardInfo();
            if (adICardInfo != null) {
                params.put("{TITLE}", adICardInfo.getTitle());
                params.put("{DESCRIPTION}", adICardInfo.getDesc());
                params.put("{BTN_LABEL}", adICardInfo.getBtnLabel());
                params.put("{IMAGE_URL}", adICardInfo.getIconUrl());
            }
            html = TemplateMacros.replace(template, params);
        } catch (Exception e) {
            Logger.i("KLEVINSDK_rewardAD",
                    "init web data failed, message: " + e.getMessage(), e);
            e.printStackTrace();
        }

        return html;
    }
    
    private boolean createWebView(long posId) {
        /* 初始化webView */
        Sspservice.Position position = new Sspservice.Position();
        position.posId = posId;
        position.adCount = 1;

        AdSize adSize = new AdSize(-1.0F, -1.0F);

        // create web view
        WebAdPreloader webAdPreloader = new WebAdPreloader(context,container,adInfo,adSize,"");

        // If preload fails, no web view is kept and bind reports false.
        if (!webAdPreloader.preload()) {
            return false;
        }

        // 透明背景
        if (webAdPreloader.getWebView() != null) {
            // Colour 0 is fully transparent, and the background drawable's alpha is also zeroed,
            // so whatever lies behind the container shows through the page's empty areas.
            webAdPreloader.getWebView().setBackgroundColor(0);
            Drawable drawable = webAdPreloader.getWebView().getBackground();
            if (drawable != null) {
                drawable.setAlpha(0);
            }
        }

        webAdPreloader.setRenderOnLoad(false);
        webAdPreloader.setAdType("EncourageAD");
        // webView is stored, and this registered as its listener, only after a successful preload,
        // so destroy after a failed bind finds nothing to remove.
        this.webView = webAdPreloader;
        webAdPreloader.setListener(this);
        return true;
    }

    private void loadHtml(String template, String html) {
        // The timeout and render listener are set before load, so the 5000 ms window covers this
        // load. The html is given as data with the ad's end card template URL as base. A "start"
        // event is reported once load has been called.
        webView.setTimeout(5000L);
        webView.setRenderListener(new OnRenderTimeoutListener() {
            @Override
            public void onRenderTimeout(long startTime, long endTime, long duration, int code, String msg) {
                WebEndCardView.this.onRenderTimeout(startTime, endTime, duration, code, msg);
            }
        });
        webView.loadData(html);
        webView.setBaseUrl(adInfo.getEndcardTemplateUrl());
        webView.load();
        EventReporter.report("EncourageAD", adInfo.getRequestId(), "load_url_web",
                0, "", "", 0, adInfo.getEndcardTemplateUrl(), "start", reportPosition, 0);
    }
    
    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void destroy() {
        // The web view is detached from the container before it is destroyed. The field is then
        // cleared, so a second destroy does nothing.
        if (container != null && webView != null) {
            View webAdView = webView.getWebView();
            if (webAdView != null) {
                container.removeView(webAdView);
            }
        }
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }
    
    /**
     * Reports an "ad_fail_web" error event with the elapsed time cast to int, then passes the code
     * and message to the listener's onError. The log text repeats the 5000 ms set in loadHtml.
     */
    private void onRenderTimeout(long loadStartTs, long loadEndTs, long costTs, int errCode, String errMessage) {
        Logger.w("KLEVINSDK_rewardAD", "webview render timeout, delay: 5000");

        String extStr = TemplateErrorInfo.build(adInfo).toString();
        EventReporter.report("EncourageAD", adInfo.getRequestId(), "ad_fail_web", errCode,
                errMessage, extStr, 0, adInfo.getEndcardTemplateUrl(), "error", reportPosition, (int) costTs);
        
        if (this.listener != null) {
            this.listener.onError(this, errCode, errMessage);
        }
    }

    @Override
    public void onAdReady() {
        Logger.i("KLEVINSDK_rewardAD", "onAdReady");
        // The render duration from the ad's WebAdStat, cast to int, goes into the "success" report
        // before the listener gets onReady.
        WebAdStat webStat = adInfo.getAdStat().getWebStat();
        int duration = (int)webStat.getRenderDuration();
        EventReporter.report("EncourageAD", adInfo.getRequestId(), "ad_success_web", 0,
                "", "", 0, adInfo.getEndcardTemplateUrl(), "success", reportPosition, duration);
        Logger.i("KLEVINSDK_rewardAD", "create webview duration: " + webStat.getCreateWebViewDuration()
                + ", render duration: " + webStat.getRenderDuration()
                + ", total render duration: " + webStat.getTotalRenderDuration());
        
        if (listener != null) {
            listener.onReady(this);
        }
    }

    /**
     * Sends the same failure report as a render timeout, but with a duration of 0.
     */
    @Override
    public void onAdLoadFailed(int errCode, String errMsg) {
        Logger.i("KLEVINSDK_rewardAD", "onAdLoadFailed error: " + errCode + ", message: " + errMsg);
        
        String extStr = TemplateErrorInfo.build(adInfo).toString();
        EventReporter.report("EncourageAD", adInfo.getRequestId(), "ad_fail_web", errCode,
                errMsg, extStr, 0, adInfo.getEndcardTemplateUrl(), "error", reportPosition, 0);

        if (listener != null) {
            listener.onError(this, errCode, errMsg);
        }
    }

    /**
     * Type 0 is a click on the ad and reaches onClick. Any other value, such as 1, is treated as a
     * close and reaches onClose.
     */
    @Override
    public void onClickAd(int type) {
        Logger.i("KLEVINSDK_rewardAD", "onClickAd: " + type);
        if (type == 0) {
            if (listener != null) {
                listener.onClick();
            }
        } else {
            if (listener != null) {
                listener.onClose();
            }
        }
    }

    /**
     * Impressions are only logged; nothing reaches the listener.
     */
    @Override
    public void onAdImpression() {
        Logger.i("KLEVINSDK_rewardAD", "onAdImpression");
    }

    /**
     * Only logged; a close reaches the listener through onClickAd instead.
     */
    @Override
    public void onClickClose() {
        Logger.i("KLEVINSDK_rewardAD", "onClickClose");
    }
}
