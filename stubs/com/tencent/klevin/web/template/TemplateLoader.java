// Stand-in for the Klevin ad SDK's end card template fetcher (not served): the ad's end card template
// through WebTemplateManager.
package com.tencent.klevin.web.template;

import com.tencent.klevin.ads.bean.AdInfo;
import com.tencent.klevin.core.template.WebTemplateManager;

public class TemplateLoader {
    public interface Callback {
        void onFailure();

        void onSuccess(String template);
    }

    private static final TemplateLoader INSTANCE = new TemplateLoader();

    public static TemplateLoader getInstance() {
        return INSTANCE;
    }

    public void load(AdInfo adInfo, final Callback callback) {
        WebTemplateManager.getInstance().fetch(adInfo.getEndcardTemplateUrl(), new WebTemplateManager.TemplateCallback() {
            @Override
            public void onFailed() {
                callback.onFailure();
            }

            @Override
            public void onSuccess(String template) {
                callback.onSuccess(template);
            }
        });
    }
}
