// Stand-in for the Klevin ad SDK's web render timing (not served), filled in by the web view that
// renders the page (ms).
package com.tencent.klevin.ads.stat;

public class WebAdStat {
    private long createWebViewDuration;
    private long renderDuration;

    public void setCreateWebViewDuration(long createWebViewDuration) {
        this.createWebViewDuration = createWebViewDuration;
    }

    public void setRenderDuration(long renderDuration) {
        this.renderDuration = renderDuration;
    }

    public long getCreateWebViewDuration() {
        return createWebViewDuration;
    }

    public long getRenderDuration() {
        return renderDuration;
    }

    public long getTotalRenderDuration() {
        return createWebViewDuration + renderDuration;
    }
}
