// Stand-in for the content SDK's native data loader (its own code is not in the tree; no caller in
// the app): native feeds and their detail pages are not rebuilt, so loads answer with an error and
// entering a page reports failure.
package com.bytedance.sdk.dp.host.core.bunative;

import com.bytedance.sdk.dp.DPWidgetNewsParams;
import com.bytedance.sdk.dp.DPWidgetVideoParams;
import com.bytedance.sdk.dp.IDPNativeCpsDataListener;
import com.bytedance.sdk.dp.IDPNativeData;
import com.bytedance.sdk.dp.IDPWidgetFactory;
import com.bytedance.sdk.dp.utils.LG;

import org.json.JSONObject;

public final class NativeDataLoader {
    private static final NativeDataLoader INSTANCE = new NativeDataLoader();

    public static NativeDataLoader getInstance() {
        return INSTANCE;
    }

    public void loadNativeVideo(DPWidgetVideoParams params, IDPNativeData.DPNativeDataListener listener) {
        if (listener != null) listener.onDPError(-1, "暂不支持");
    }

    public void loadNativeNews(DPWidgetNewsParams params, IDPNativeData.DPNativeDataListener listener) {
        if (listener != null) listener.onDPError(-1, "暂不支持");
    }

    public void loadCpsProducts(JSONObject extra, IDPNativeCpsDataListener listener) {
        if (listener != null) listener.onDPError(-1, "暂不支持");
    }

    public void enterVideoDetail(DPWidgetVideoParams params, long itemId, String groupFlags) {
        LG.d("NativeDataLoader", "video detail not available: " + itemId);
    }

    public void enterNewsDetail(DPWidgetNewsParams params, long itemId, String groupFlags) {
        LG.d("NativeDataLoader", "news detail not available: " + itemId);
    }

    public void enterCpsProductPage(JSONObject actInfo, IDPWidgetFactory.IEnterListener listener) {
        if (listener != null) listener.onEnterResult(-1, "暂不支持");
    }
}
