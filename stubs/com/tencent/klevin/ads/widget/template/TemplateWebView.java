// Stand-in for the Klevin ad SDK's express template view contract (not served).
package com.tencent.klevin.ads.widget.template;

import com.tencent.klevin.ads.ad.AdSize;
import com.tencent.klevin.ads.widget.web.RenderTimeoutListener;

public interface TemplateWebView {
    interface TemplateListener {
        void onLoadStart();

        void onLoadSuccess();

        void onRenderError(int errorCode, String errorMessage);

        void onCloseClick();

        /** 0 pause, 1 resume. */
        void onAction(int action);
    }

    interface LayoutListener {
        /** The rendered size, in px. */
        void onLayout(int width, int height);
    }

    void setRenderTimeout(long timeoutMillis);

    void setRenderTimeoutListener(RenderTimeoutListener listener);

    /** The page to show: the template with its macros filled in. */
    void setTemplateData(String data);

    /** The template as fetched, kept for reports. */
    void setTemplate(String template);

    void load();

    void destroy();

    void setAdSize(AdSize adSize);

    void setLayoutListener(LayoutListener listener);

    /** The video part of a video ad's template, else null. */
    VideoTemplate getVideoTemplate();

    /** Whether a tap on this template opens the ad's detail page. */
    boolean isDetailPageOpened();
}
