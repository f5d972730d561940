// Stand-in for the Klevin ad SDK's per-ad timing (not served): how long the express template and the
// web end card took (ms), filled in by the views that render them.
package com.tencent.klevin.ads.stat;

public class AdStat {
    public static class TemplateStat {
        private long loadCost;

        public void setLoadCost(long loadCost) {
            this.loadCost = loadCost;
        }

        public long getLoadCost() {
            return loadCost;
        }
    }

    private final TemplateStat templateStat = new TemplateStat();
    private final WebAdStat webStat = new WebAdStat();

    public TemplateStat getTemplateStat() {
        return templateStat;
    }

    public WebAdStat getWebStat() {
        return webStat;
    }
}
