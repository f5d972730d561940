// Stand-in for the Mimo ad server and the SDK's download of an ad's resources (not served; no ad
// network is rebuilt). A load answers on the main thread with one plain ad for the unit id:
// - a blank unit id (empty or only spaces) has no ad: the load fails with NO_AD;
// - any other unit id gets an ad whose template type is the unit id, so a unit named after a
//   template shows that template (e.g. "incentiveVideoVerticalA4", "interstitial_template_gh"; "reward"
//   and "interstitial" name the older screens, see TemplateUtils); other names get the default ones.
// Every ad is an app download ad (so the reward templates apply) with the app's elements; reward and
// feed ads are videos, all others pictures. The picture, icon and app screenshots are the SDK's
// placeholder image, written to the app's cache; the landing page is the app's base URL (YConfig),
// and the privacy and permission pages lie under it.
package mimo.internal.sdk.core.impl.ad;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.GsonHolder;
import com.talrevo.base.data.YConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import mimo.internal.sdk.core.impl.utils.AppContext;
import mimo.sdk.internal.core.lib.click.ClickHandler;
import mimo.sdk.internal.core.lib.util.bitmap.BitmapOptionsFactory;
import mimo.sdk.internal.core.impl.utils.ResourceUtils;

public final class StandInAdService {
    public static final int NO_AD = 204;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final AtomicLong IDS = new AtomicLong(System.currentTimeMillis());

    public interface Callback {
        void onLoaded(BaseAdInfo adInfo);

        void onFailed(int code, String msg);
    }

    private StandInAdService() {
    }

    public static void load(final String unitId, final boolean video, final Callback callback) {
        MAIN.post(() -> {
            if (unitId == null || TextUtils.isEmpty(unitId.trim())) {
                callback.onFailed(NO_AD, "没有可展示的广告");
                return;
            }
            try {
                callback.onLoaded(build(unitId, video));
            } catch (IOException e) {
                callback.onFailed(NO_AD, "广告素材下载失败: " + e.getMessage());
            }
        });
    }

    private static BaseAdInfo build(String unitId, boolean video) throws IOException {
        String image = placeholderImage();
        JsonObject asset = new JsonObject();
        asset.addProperty("url", Uri.fromFile(new File(image)).toString());
        asset.addProperty("materialType", 1);
        JsonArray assets = new JsonArray();
        assets.add(asset);
        JsonObject parameters = new JsonObject();
        parameters.addProperty("templateType", unitId);
        parameters.addProperty("isUseAppElements", "true");
        JsonObject json = new JsonObject();
        json.addProperty("id", IDS.incrementAndGet());
        json.addProperty("upId", unitId);
        String page = YConfig.getInstance().getBaseUrl().replaceAll("/+$", "");
        json.addProperty("targetType", BaseAdInfo.TARGET_TYPE_APP_DOWNLOAD);
        json.addProperty("packageName", "com.example.game");
        json.addProperty("appName", "示例应用");
        json.addProperty("appVersion", "1.0.0");
        json.addProperty("appDeveloper", "示例开发者");
        json.addProperty("appPrivacy", page + "/privacy");
        json.addProperty("appPermission", page + "/permission");
        json.addProperty("apkSize", 25 * 1024 * 1024);
        json.addProperty("totalDownloadNum", 123456);
        json.addProperty("appRatingScore", 4.5);
        json.addProperty("appCommentNum", "1024");
        json.add("appTags", GsonHolder.getGson().toJsonTree(new String[]{"休闲", "益智"}));
        json.add("appScreenshotUrls", GsonHolder.getGson().toJsonTree(new String[]{asset.get("url").getAsString(), asset.get("url").getAsString() + "#2"}));
        json.addProperty("materialType", video ? 3 : 1);
        json.addProperty("title", "精彩推荐");
        json.addProperty("summary", "点击查看更多精彩内容");
        json.addProperty("brand", "示例品牌");
        json.addProperty("buttonName", "查看详情");
        json.addProperty("adMark", "广告");
        json.addProperty("adStyle", video ? 214 : 212);
        json.addProperty("iconUrl", asset.get("url").getAsString());
        json.addProperty("landingPageUrl", page);
        json.add("assets", assets);
        json.add("parameters", parameters);
        BaseAdInfo adInfo = GsonHolder.getGson().fromJson(json, BaseAdInfo.class);
        adInfo.setImgLocalPath(image);
        adInfo.setIconLocalPath(image);
        Map<String, String> screenshots = new HashMap<>();
        for (String url : adInfo.getAppScreenshotUrls()) {
            screenshots.put(url, image);
        }
        adInfo.setAppScreenshotsLocalPath(screenshots);
        return adInfo;
    }

    /**
     * The plain view of a picture ad (splash, banner, template): the picture with the title, the ad
     * mark and a close button. onShow runs once the view is on screen; a click on the ad opens its
     * landing page (ClickHandler) before onClick runs.
     */
    public static View plainView(Context context, final BaseAdInfo adInfo, String closeText,
                                 final Runnable onShow, final Runnable onClick, final Runnable onClose) {
        FrameLayout root = new FrameLayout(context);
        ImageView picture = new ImageView(context);
        picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
        picture.setImageBitmap(BitmapFactory.decodeFile(adInfo.getImgLocalPath(), BitmapOptionsFactory.create()));
        root.addView(picture, new FrameLayout.LayoutParams(-1, -1));
        TextView title = new TextView(context);
        title.setText(adInfo.getTitle());
        title.setTextColor(Color.WHITE);
        title.setBackgroundColor(Color.argb(128, 0, 0, 0));
        root.addView(title, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        TextView mark = new TextView(context);
        mark.setText(adInfo.getAdMarkSpannable());
        mark.setTextColor(Color.WHITE);
        root.addView(mark, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.START));
        TextView close = new TextView(context);
        close.setText(closeText);
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.argb(128, 0, 0, 0));
        close.setOnClickListener(v -> onClose.run());
        root.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        final ClickHandler<BaseAdInfo> clickHandler = new ClickHandler<>(context, null);
        root.setOnClickListener(v -> {
            clickHandler.handleClick(adInfo, null);
            onClick.run();
        });
        whenShown(root, onShow);
        return root;
    }

    /** Runs onShow once the view is attached to a window (at once when it already is). */
    public static void whenShown(View view, final Runnable onShow) {
        if (view.isAttachedToWindow()) {
            onShow.run();
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                onShow.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /** The placeholder image (drawable mimo_icon_default) as a file in the cache. */
    private static String placeholderImage() throws IOException {
        Context context = AppContext.getContext();
        File file = new File(context.getCacheDir(), "mimo_ad_image.png");
        if (!file.isFile()) {
            try (InputStream in = context.getResources().openRawResource(ResourceUtils.getDrawableId("mimo_icon_default"));
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
        }
        return file.getAbsolutePath();
    }
}
