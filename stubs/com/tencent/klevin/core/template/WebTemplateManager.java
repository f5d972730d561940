// Stand-in for the Klevin ad SDK's online template fetcher (not served): fetches a template text from
// its URL on a worker thread; an ad without a template URL, or a failed fetch, gives onFailed and the
// caller falls back to its built-in template.
package com.tencent.klevin.core.template;

import android.text.TextUtils;

import com.tencent.klevin.ads.bean.AdInfo;
import com.tencent.klevin.utils.ThreadPoolManager;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class WebTemplateManager {
    public interface TemplateCallback {
        void onFailed();

        void onSuccess(String template);
    }

    private static final WebTemplateManager INSTANCE = new WebTemplateManager();

    public static WebTemplateManager getInstance() {
        return INSTANCE;
    }

    public void fetchTemplate(AdInfo adInfo, TemplateCallback callback) {
        fetch(adInfo.getWebTemplateUrl(), callback);
    }

    public void fetch(final String url, final TemplateCallback callback) {
        if (TextUtils.isEmpty(url)) {
            callback.onFailed();
            return;
        }
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String text;
                try (InputStream in = new URL(url).openStream()) {
                    text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                } catch (Exception e) {
                    callback.onFailed();
                    return;
                }
                callback.onSuccess(text);
            }
        });
    }
}
