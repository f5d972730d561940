// Stand-in for the Klevin ad SDK's ad card (not served): the texts and icon an ad shows about its app.
package com.tencent.klevin.ads.bean;

public class AdICardInfo {
    private final String title;
    private final String desc;
    private final String btnLabel;
    private final String iconUrl;

    public AdICardInfo(String title, String desc, String btnLabel, String iconUrl) {
        this.title = title;
        this.desc = desc;
        this.btnLabel = btnLabel;
        this.iconUrl = iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getBtnLabel() {
        return btnLabel;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
