/*
 * Holds the data of one ad. Gson fills it from JSON using the @SerializedName keys, and it also
 * keeps state that is set only on the device: the download start, cached file paths, refresh and
 * circulation settings, and a DSP weight array that is built on first use. Most getters turn raw
 * fields into display values, such as sized ad-mark spans, APK size and download counts with
 * units, button labels that depend on whether the package is installed, and skip-button decisions
 * parsed from string parameters with defaults. setClickEventType rewrites query parameters in the
 * landing page URL and the float card data in place, using the parsed autoStr or nonAutoStr pairs.
 * Callers that need the rewritten values must call it before reading those fields. The nested
 * classes mirror nested JSON objects.
 */
package com.miui.zeus.mimo.sdk.server.api;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

import adsdk.core.internal.base.common.text.ScaledSpan;
import mimo.sdk.internal.core.lib.util.AdLogger;
import mimo.internal.sdk.core.impl.utils.AppContext;
import adsdk.core.internal.base.common.util.FileUtils;
import mimo.sdk.internal.core.impl.utils.screen.DimenUtils;
import adsdk.core.internal.base.common.util.url.UrlUtils;

import com.google.gson.annotations.SerializedName;
import com.miui.zeus.mimo.sdk.click.ClickEventType;
import com.miui.zeus.mimo.sdk.utils.GsonHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serializable, so whole instances can be passed as serialized objects. Gson maps annotated fields
 * by their JSON keys and unannotated, non-transient fields by their Java names.
 */
public class BaseAdInfo implements Serializable {
    private static final String TAG = "BaseAdInfo";

    /**
     * Used as the ad mark when mAdMark is null, empty or only spaces. It ends with AD_STR, so the
     * fallback always gets per-character sizing.
     */
    private static final String AD_SDP = "Σ广告";
    /**
     * Suffix that getAdMarkSpannable looks for: only marks ending with it get spans, and its first
     * occurrence splits the two font sizes.
     */
    private static final String AD_STR = "广告";

    @SerializedName("id")
    private long mId = 0;
    @SerializedName("ex")
    private String passback;
    /**
     * Only TARGET_TYPE_APP_DOWNLOAD is checked (in isAppDownloadAd); any other value makes the ad
     * count as a non-download ad.
     */
    @SerializedName("targetType")
    private int mTargetType;
    @SerializedName("jumpTargetType")
    private String mJumpTargetType;
    @SerializedName("packageName")
    private String mPackageName;
    @SerializedName("appName")
    private String mAppName;
    @SerializedName("appSignature")
    private String mAppSignature;
    @SerializedName("buttonName")
    private String mButtonName;
    @SerializedName("appChannel")
    private String mAppChannel;
    @SerializedName("appVersion")
    private String mAppVersion;
    @SerializedName("appClientId")
    private String mAppClientId;
    @SerializedName("appRef")
    private String mAppRef;
    /**
     * A "key=value&key=value" string that getAutoStr2Map parses; setClickEventType uses it for
     * CLICK_AUTO_DOWNLOAD clicks.
     */
    @SerializedName("autoStr")
    private String mAutoStr;
    /**
     * Same format as mAutoStr, parsed by getNonAutoStr2Map and used for CLICK_NO_AUTO_DOWNLOAD
     * clicks.
     */
    @SerializedName("nonAutoStr")
    private String mNonAutoStr;
    /**
     * A comma-separated list of area names, with spaces ignored, matched exactly by isClickArea.
     */
    @SerializedName("clickArea")
    private String mClickArea;
    /**
     * Same comma-separated format as mClickArea, matched by isNonAutoDownloadArea.
     */
    @SerializedName("nonAutoDownloadArea")
    private String mNonAutoDownloadArea;
    /**
     * getApkSize shows values below 1024 with a KB suffix and divides all larger values by
     * 1024*1024 for an M suffix.
     */
    @SerializedName("apkSize")
    private long mApkSize;
    /**
     * getTotalDownloadNum formats this with truncating division into two larger units.
     */
    @SerializedName("totalDownloadNum")
    private long mTotalDownloadNum;
    @SerializedName("title")
    private String mTitle;
    @SerializedName("summary")
    private String mSummary;
    @SerializedName("landingPageUrl")
    private String mLandingPageUrl;
    @SerializedName("deeplink")
    private String mDeeplink;
    @SerializedName("actionUrl")
    private String mActionUrl;
    @SerializedName("iconUrl")
    private String mIconUrl;
    @SerializedName("adMark")
    private String mAdMark;
    @SerializedName("videoUrl")
    private String mVideoUrl;
    /**
     * Each asset's materialType is compared with the MATERIAL_TYPE_* constants at the end of the
     * class.
     */
    @SerializedName("assets")
    private List<Asset> assets;
    @SerializedName("materialType")
    private int mMaterialType;
    @SerializedName("cpdPrice")
    private int mCpdPrice;
    @SerializedName("brand")
    private String mBrand;
    @SerializedName("upId")
    private String mUpId;
    @SerializedName("adStyle")
    private int mAdStyle;
    @SerializedName("rewardType")
    private String mRewardType;
    @SerializedName("nonce")
    private String mNonce;
    /**
     * String-valued settings. Most getters that read it return a default when it is null or when a
     * value is missing or unparsable.
     */
    @SerializedName("parameters")
    private Parameters mParameters;
    @SerializedName("adControl")
    private AdControl mAdControl;
    @SerializedName("appDeveloper")
    private String mAppDeveloper;
    @SerializedName("appRatingScore")
    private float mAppRatingScore;
    /**
     * Read raw by getAppCommentNum, which appends a fixed suffix when it is missing.
     */
    @SerializedName("appCommentNum")
    public String appCommentNum;
    @SerializedName("appPermission")
    private String mAppPermission;
    @SerializedName("appPrivacy")
    private String mAppPrivacy;
    @SerializedName("appScreenshotUrls")
    public List<String> appScreenshotUrls;
    @SerializedName("appTags")
    public List<String> appTags;
    @SerializedName("startDownloadMonitorUrls")
    private List<String> startDownloadMonitorUrls;
    @SerializedName("finishDownloadMonitorUrls")
    private List<String> finishDownloadMonitorUrls;
    @SerializedName("startInstallMonitorUrls")
    private List<String> startInstallMonitorUrls;
    @SerializedName("finishInstallMonitorUrls")
    private List<String> finishInstallMonitorUrls;
    @SerializedName("clickMonitorUrls")
    private List<String> clickMonitorUrls;
    @SerializedName("playMonitorUrls")
    private List<String> playMonitorUrls;
    @SerializedName("stopMonitorUrls")
    private List<String> stopMonitorUrls;
    @SerializedName("skipMonitorUrls")
    private List<String> skipMonitorUrls;
    @SerializedName("finishMonitorUrls")
    private List<String> finishMonitorUrls;
    @SerializedName("viewMonitorUrls")
    private List<String> viewMonitorUrls;
    @SerializedName("customMonitorUrls")
    private List<String> customMonitorUrls;
    @SerializedName("floatCardData")
    private String mFloatCardData;
    @SerializedName("sdkAdDetail")
    private SdkAdDetail mSdkAdDetail;

    public static final int TARGET_TYPE_APP_LANDINGPAGE = 1;
    public static final int TARGET_TYPE_APP_DOWNLOAD = 2;

    public static final String HORIZONTAL = "horizontal";

    /**
     * Not annotated and not transient, so Gson handles this field and the four below under their
     * Java names, and cloneByJson copies them. They are normally set through the setters.
     */
    private long mDownloadStartTime;
    private String mDownloadStartActivityClassName;
    private String mIconLocalPath;
    private String mImgLocalPath;
    private String mVideoLocalPath;

    /**
     * 广告内容刷新周期
     */
    private long mRefreshInterval;
    /**
     * Plain stored value with a getter and setter; nothing in this class reads it.
     */
    private int mCirculationMaxTime;
    /**
     * 广告控制
     */
    private transient JSONArray mDspWeight;

    /**
     * Filled only by setAppScreenshotsLocalPath. It holds only paths whose files existed at the
     * time of that call.
     */
    private List<String> mAppScreenshotsLocalPath;

    public String getActionUrl() {
        return mActionUrl;
    }

    public AdControl getAdControl() {
        return mAdControl;
    }

    public String getAdMark() {
        return mAdMark;
    }

    /**
     * Returns null-safe spanned text. A blank mark becomes AD_SDP. If the space-stripped text ends
     * with AD_STR, every character before the first AD_STR gets a 9.45dp ScaledSpan and each
     * remaining character gets an 8.73dp AbsoluteSizeSpan. For example, "AB" followed by AD_STR
     * gives index 2, so characters 0 and 1 use the first size and characters 2 and 3 the second.
     */
    public SpannableStringBuilder getAdMarkSpannable() {
        SpannableStringBuilder builder = null;
        String text = mAdMark;
        if (TextUtils.isEmpty(text)) {
            text = AD_SDP;
        }
        // Strips spaces before the suffix check, so a mark of only spaces falls back to AD_SDP and
        // a mark with a trailing space still matches AD_STR.
        text = text.replaceAll(" ", "");
        if (TextUtils.isEmpty(text)) {
            text = AD_SDP;
        }
        if (text.endsWith(AD_STR)) {
            builder = new SpannableStringBuilder(text);
        } else {
            // When the suffix does not match, the raw mAdMark is returned, spaces included, with
            // no spans at all.
            builder = new SpannableStringBuilder(mAdMark);
            return builder;
        }
        try {
            // indexOf returns the first occurrence. The text is known to end with AD_STR, so the
            // index is never -1 here.
            int startAdIndex = text.indexOf(AD_STR);
            for(int i=0;i< text.length();i++) {
                if(i< startAdIndex) {
                    // Each span covers the single character [i, i+1]; the sizes come from dp
                    // values converted to pixels with the application context.
                    AbsoluteSizeSpan sizeSpan = new ScaledSpan(DimenUtils.dp2px(AppContext.getContext(), 9.45f));
                    builder.setSpan(sizeSpan, i, i + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                } else {
                    AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(DimenUtils.dp2px(AppContext.getContext(), 8.73f));
                    builder.setSpan(sizeSpan, i, i + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
            }
        } catch (Exception throwable) {
            // If anything in the loop throws, the builder is returned with the spans already set
            // up to that character.
            return builder;
        }
        return builder;
    }

    public void setActionUrl(String actionUrl) {
        mActionUrl = actionUrl;
    }

    public void setAdControl(AdControl adControl) {
        mAdControl = adControl;
    }

    public void setAdMark(String adMark) {
        mAdMark = adMark;
    }

    public String getAdPassBack() {
        return passback;
    }

    public int getAdStyle() {
        return mAdStyle;
    }

    public void setAdStyle(int adStyle) {
        mAdStyle = adStyle;
    }

    /**
     * Integer division truncates. For example, 500 gives "500KB", 1024 gives "0M" because
     * 1024/1048576 is 0, and 5,242,880 gives "5M". Negative values give "0M".
     */
    public String getApkSize() {
        StringBuilder sb = new StringBuilder();
        if (mApkSize < 0) {
            sb.append("0M");
        } else if (mApkSize < 1024) {
            sb.append(mApkSize);
            sb.append("KB");
        } else {
            sb.append(mApkSize / (1024 * 1024));
            sb.append("M");
        }
        return sb.toString();
    }

    public String getAppChannel() {
        return mAppChannel;
    }

    public void setAppChannel(String channel) {
        mAppChannel = channel;
    }

    public String getAppClientId() {
        return mAppClientId;
    }

    public void setAppClientId(String clientId) {
        mAppClientId = clientId;
    }

    /**
     * An empty or null count gives "0" plus the suffix. A count that already ends with the suffix
     * is returned as-is, so the suffix is never doubled.
     */
    public String getAppCommentNum() {
        if (TextUtils.isEmpty(appCommentNum)) {
            return "0条评分";
        }
        if (appCommentNum.endsWith("条评分")) {
            return appCommentNum;
        }
        return appCommentNum + "条评分";
    }

    public String getAppDeveloper() {
        return mAppDeveloper;
    }

    public String getAppName() {
        return mAppName;
    }

    public String getAppPermission() {
        return mAppPermission;
    }

    public String getAppPrivacy() {
        return mAppPrivacy;
    }

    public float getAppRatingScore() {
        return mAppRatingScore;
    }

    public String getAppRef() {
        return mAppRef;
    }

    public void setAppRef(String ref) {
        mAppRef = ref;
    }

    public List<String> getAppScreenshotUrls() {
        // A null list yields a new empty list on each call, so items added to the returned list
        // are not stored when the field is null.
        return appScreenshotUrls == null ? new ArrayList<String>() : appScreenshotUrls;
    }

    public List<String> getAppScreenshotsLocalPath() {
        return mAppScreenshotsLocalPath == null ? new ArrayList<String>() : mAppScreenshotsLocalPath;
    }

    /**
     * Replaces the local path list on every call and never leaves it null. Each non-empty
     * screenshot URL is looked up in urlPathMaps, in URL order, and its path is kept only if it is
     * non-empty and FileUtils reports the file exists. URLs without a cached file are dropped, so
     * positions in this list need not match getAppScreenshotUrls.
     */
    public void setAppScreenshotsLocalPath(Map<String, String> urlPathMaps) {
        List<String> appScreenshotsLocalPath = new ArrayList<>();
        if(urlPathMaps == null || urlPathMaps.isEmpty()) {
            mAppScreenshotsLocalPath = appScreenshotsLocalPath;
            return;
        }
        for (String s : getAppScreenshotUrls()) {
            if(TextUtils.isEmpty(s)) {
                continue;
            }
            String path = urlPathMaps.get(s);
            if(!TextUtils.isEmpty(path) && FileUtils.isFileExist(path)) {
                appScreenshotsLocalPath.add(path);
            }
        }
        mAppScreenshotsLocalPath = appScreenshotsLocalPath;
    }

    public String getAppSignature() {
        return mAppSignature;
    }

    public List<String> getAppTags() {
        return appTags == null ? new ArrayList<String>() : appTags;
    }

    /**
     * Changes the stored field as well as the result. A version longer than 10 characters is cut
     * to 10 and "..." is appended, and that cut value is written back; repeated calls give the
     * same 13 characters. The result gets the version prefix unless the text already contains it.
     * For example, "1.2.3" returns the prefix plus "1.2.3". Blank returns null.
     */
    public String getAppVersion() {
        if (TextUtils.isEmpty(mAppVersion)) {
            return null;
        }
        if (mAppVersion.length() > 10) {
            mAppVersion = mAppVersion.substring(0, 10) + "...";
        }
        if (mAppVersion.contains("版本：")) {
            return mAppVersion;
        }
        return "版本：" + mAppVersion;
    }

    /**
     * Returns the URL of the first asset that is an image or a GIF, or null when there are no
     * assets or none match.
     */
    public String getAssetImageUrl() {
        if (assets != null && assets.size() > 0) {
            for (Asset asset : assets) {
                if (asset.mMaterialType == MATERIAL_TYPE_IMAGE || asset.mMaterialType == MATERIAL_TYPE_GIF) {
                    return asset.mUrl;
                }
            }
        }
        return null;
    }

    public List<Asset> getAssets() {
        return assets;
    }

    public void setAssets(List<Asset> assets) {
        this.assets = assets;
    }

    public String getAutoStr() {
        return mAutoStr;
    }

    /**
     * Removes all spaces, splits on "&" and keeps only pieces that split on "=" into exactly two
     * parts. For example, "a=1 & b=2&c&d=x=y" gives {a=1, b=2}. String.split drops trailing empty
     * parts, so "e=" becomes one part and is skipped. "=v" keeps an empty key, and a repeated key
     * keeps its last value. Blank input returns null; input with no valid pairs returns an empty
     * map.
     */
    public Map<String, String> getAutoStr2Map() {
        String param = mAutoStr;
        if (TextUtils.isEmpty(param)) {
            return null;
        }
        param = param.replaceAll(" ", "");
        if (TextUtils.isEmpty(param)) {
            return null;
        }
        String[] autoStrArray = param.split("&");
        Map<String, String> params = null;
        if (autoStrArray != null && autoStrArray.length > 0) {
            params = new HashMap<>();
            for (String kv : autoStrArray) {
                if (TextUtils.isEmpty(kv)) {
                    continue;
                }
                String[] keyValue = kv.split("=");
                if (keyValue == null || keyValue.length != 2) {
                    continue;
                }
                try {
                    params.put(keyValue[0], keyValue[1]);
                } catch (Exception e) {
                }
            }
        }
        return params;
    }

    /**
     * Deep copy by a Gson round trip: the nested objects and lists are new instances in the copy.
     * mDspWeight is transient, so it is not copied and the copy rebuilds it from its own
     * AdControl. Any failure is logged and null is returned.
     */
    public BaseAdInfo cloneByJson() {
        BaseAdInfo baseAdInfo = null;
        try {
            baseAdInfo = GsonHolder.getGson().fromJson(
                    GsonHolder.getGson().toJson(this), BaseAdInfo.class);
        }catch(Exception e){
            AdLogger.logError(TAG, e.getMessage());
        }
        return baseAdInfo;
    }

    @SuppressWarnings("unused")
    public String getBannerText() {
        // Download ads show the install text or the uninstall text, chosen by
        // DimenUtils.isAppInstalled for the package name; all other ads show the detail text.
        if (isAppDownloadAd()) {
            return DimenUtils.isAppInstalled(AppContext.getContext(), getPackageName()) ? getInstallText() : getUninstallText();
        }
        return getDetailText();
    }

    public String getBrand() {
        return mBrand;
    }

    public void setBrand(String brand) {
        mBrand = brand;
    }

    public String getButtonName() {
        // For download ads the server's mButtonName is ignored and the same install or uninstall
        // choice as getBannerText is made.
        if (isAppDownloadAd()) {
            return DimenUtils.isAppInstalled(AppContext.getContext(), getPackageName()) ? getInstallText() : getUninstallText();
        }
        return mButtonName;
    }

    public void setButtonName(String buttonName) {
        mButtonName = buttonName;
    }

    public int getCirculationMaxTime() {
        return mCirculationMaxTime;
    }

    public void setCirculationMaxTime(int maxTime) {
        mCirculationMaxTime = maxTime;
    }

    public String getClickArea() {
        return mClickArea;
    }

    public List<String> getClickMonitorUrls() {
        return clickMonitorUrls;
    }

    public int getCpdPrice() {
        return mCpdPrice;
    }

    public void setCpdPrice(int cpdPrice) {
        mCpdPrice = cpdPrice;
    }

    public List<String> getCustomMonitorUrls() {
        return customMonitorUrls;
    }

    public String getDeeplink() {
        return mDeeplink;
    }

    public void setDeeplink(String deeplink) {
        mDeeplink = deeplink;
    }

    public String getDetailText() {
        // Falls back to a fixed label when mParameters is null or its detail is null or empty.
        return TextUtils.isEmpty(mParameters != null ? mParameters.detail : null) ? "查看详情" : mParameters.detail;
    }

    public String getDownloadStartActivityClassName() {
        return mDownloadStartActivityClassName;
    }

    public void setDownloadStartActivityClassName(String name) {
        mDownloadStartActivityClassName = name;
    }

    public long getDownloadStartTime() {
        return mDownloadStartTime;
    }

    public void setDownloadStartTime(long downloadStartTime) {
        mDownloadStartTime = downloadStartTime;
    }

    /**
     * Builds a JSONArray once, from the AdControl weights, and caches it. Each entry is an object
     * with "dsp", "weight" and "placementId", at the same index as in the list. Later changes to
     * mAdControl do not show up after the first successful build. With no weights it returns null
     * and rechecks on the next call.
     */
    public JSONArray getDspWeight() {
        if (mDspWeight != null) {
            return mDspWeight;
        }

        if (mAdControl == null || mAdControl.mDspWeights == null || mAdControl.mDspWeights.size() <= 0) {
            return null;
        }

        mDspWeight = new JSONArray();
        for (int i = 0; i < mAdControl.mDspWeights.size(); i++) {
            DspWeight dspWeight = mAdControl.mDspWeights.get(i);
            JSONObject json = new JSONObject();
            try {
                json.put("dsp", dspWeight.dsp);
                json.put("weight", dspWeight.weight);
                json.put("placementId", dspWeight.placementId);
                // Puts by index, not append. If an earlier entry threw and was skipped, Android's
                // JSONArray pads its slot with null when a later index is written.
                mDspWeight.put(i, json);
            } catch (JSONException e) {
                AdLogger.logException(TAG, "getDspWeight:", e);
            }
        }
        return mDspWeight;
    }

    public List<String> getFinishDownloadMonitorUrls() {
        return finishDownloadMonitorUrls;
    }

    public List<String> getFinishInstallMonitorUrls() {
        return finishInstallMonitorUrls;
    }

    public List<String> getFinishMonitorUrls() {
        return finishMonitorUrls;
    }

    /**
     * Returns the first asset's URL whatever its material type, unlike getAssetImageUrl.
     */
    public String getFirstAssetUrl() {
        if (assets != null && assets.size() > 0) {
            return assets.get(0).mUrl;
        }
        return null;
    }

    public String getFloatCardData() {
        return mFloatCardData;
    }

    public void setFloatCardData(String floatCardData) {
        mFloatCardData = floatCardData;
    }

    public String getH5Template() {
        return mSdkAdDetail != null ? mSdkAdDetail.h5Template : null;
    }

    public String getIconLocalPath() {
        return mIconLocalPath;
    }

    public void setIconLocalPath(String iconLocalPath) {
        mIconLocalPath = iconLocalPath;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public void setIconUrl(String iconUrl) {
        mIconUrl = iconUrl;
    }

    public long getId() {
        return mId;
    }

    /**
     * Never returns null. It collects the image and GIF asset URLs in asset order, and the list is
     * empty when nothing matches.
     */
    public List<String> getImageList() {
        List<String> list = new ArrayList<>();
        if (assets != null && assets.size() > 0) {
            for (Asset asset : assets) {
                if (asset.mMaterialType == MATERIAL_TYPE_IMAGE || asset.mMaterialType == MATERIAL_TYPE_GIF) {
                    list.add(asset.mUrl);
                }
            }
        }
        return list;
    }

    public String getImgLocalPath() {
        return mImgLocalPath;
    }

    public void setImgLocalPath(String imgLocalPath) {
        mImgLocalPath = imgLocalPath;
    }

    public String getInstallText() {
        // Falls back to a fixed label when mParameters is null or its install text is null or
        // empty.
        return TextUtils.isEmpty(mParameters != null ? mParameters.install : null) ? "立刻查看" : mParameters.install;
    }

    /**
     * Default 2. A missing or unparsable closeButtonTime keeps 2, and a negative parsed value is
     * reset to 2. For example, "0" gives 0, "5" gives 5, "-1" gives 2 and "x" gives 2.
     */
    public int getInterstitialAdCloseButtonDelay() {
        int delay = 2;
        if (mParameters != null && mParameters.closeButtonTime != null) {
            try {
                delay = Integer.parseInt(mParameters.closeButtonTime);
            } catch (Exception e) {
            }
        }
        if (delay < 0) {
            delay = 2;
        }
        return delay;
    }

    public String getJumpTargetType() {
        return mJumpTargetType;
    }

    public void setJumpTargetType(String jumpTargetType) {
        mJumpTargetType = jumpTargetType;
    }

    public String getLandingPageUrl() {
        return mLandingPageUrl;
    }

    public void setLandingPageUrl(String landingPageUrl) {
        mLandingPageUrl = landingPageUrl;
    }

    public String getNonAutoDownloadArea() {
        return mNonAutoDownloadArea;
    }

    public String getNonAutoStr() {
        return mNonAutoStr;
    }

    /**
     * Same parsing as getAutoStr2Map, applied to mNonAutoStr: spaces removed, "&"-separated, and
     * only two-part "key=value" pieces are kept.
     */
    public Map<String, String> getNonAutoStr2Map() {
        String param = mNonAutoStr;
        if (TextUtils.isEmpty(param)) {
            return null;
        }
        param = param.replaceAll(" ", "");
        if (TextUtils.isEmpty(param)) {
            return null;
        }
        String[] autoStrArray = param.split("&");
        Map<String, String> params = null;
        if (autoStrArray != null && autoStrArray.length > 0) {
            params = new HashMap<>();
            for (String kv : autoStrArray) {
                if (TextUtils.isEmpty(kv)) {
                    continue;
                }
                String[] keyValue = kv.split("=");
                if (keyValue == null || keyValue.length != 2) {
                    continue;
                }
                try { // 捕获异常
                    params.put(keyValue[0], keyValue[1]);
                } catch (Exception e) {
                }
            }
        }
        return params;
    }

    public String getNonce() {
        return mNonce;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public Parameters getParameters() {
        return mParameters;
    }

    public List<String> getPlayMonitorUrls() {
        return playMonitorUrls;
    }

    /**
     * Returns the map's non-empty keys in HashMap iteration order. A null or empty map returns
     * null, not an empty list.
     */
    public List<String> getQueryParameterNames(Map<String, String> map) {
        if (map == null || map.isEmpty()) {
            return null;
        }
        List<String> result = new ArrayList<>();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            result.add(key);
        }
        return result;
    }

    public long getRefreshInterval() {
        return mRefreshInterval;
    }

    public void setRefreshInterval(long refreshInterval) {
        mRefreshInterval = refreshInterval;
    }

    public String getRewardType() {
        return mRewardType;
    }

    public void setRewardType(String rewardType) {
        mRewardType = rewardType;
    }

    /**
     * Default 1, matching the note on Parameters.skipButtonMode. A missing or unparsable value
     * keeps 1.
     */
    public int getSkipButtonMode() {
        int mode = 1;
        if (mParameters != null && mParameters.skipButtonMode != null) {
            try {
                mode = Integer.parseInt(mParameters.skipButtonMode);
            } catch (Exception e) {
            }
        }
        return mode;
    }

    /**
     * Returns defaultTime when mParameters or skipButtonTime is null or the text is not a valid
     * long. Parsed negatives such as -1 are returned unchanged and have special meaning in
     * isShowSkipButton and getSkipMode.
     */
    public long getSkipButtonTime(long defaultTime) {
        long time = defaultTime;
        if (mParameters != null && mParameters.skipButtonTime != null) {
            try {
                time = Long.parseLong(mParameters.skipButtonTime);
            } catch (Exception e) {
            }
        }
        return time;
    }

    public List<String> getSkipMonitorUrls() {
        return skipMonitorUrls;
    }

    public List<String> getStartDownloadMonitorUrls() {
        return startDownloadMonitorUrls;
    }

    public List<String> getStartInstallMonitorUrls() {
        return startInstallMonitorUrls;
    }

    public List<String> getStopMonitorUrls() {
        return stopMonitorUrls;
    }

    public String getSummary() {
        return mSummary;
    }

    public int getTargetType() {
        return mTargetType;
    }

    /**
     * Prefers a non-empty app name and falls back to the brand, which may itself be null.
     */
    public String getTemplateAppName() {
        if (!TextUtils.isEmpty(mAppName)) {
            return mAppName;
        }
        return mBrand;
    }

    public String getTemplateType() {
        return mParameters != null ? mParameters.mTemplateType : null;
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * Truncating division. For example, 9999 gives "9999", 25,000 gives "2" plus the first unit
     * suffix, and 350,000,000 gives "3" plus the second. Negative counts give "0".
     */
    public String getTotalDownloadNum() {
        if (mTotalDownloadNum < 0) {
            return String.valueOf(0);
        } else if (mTotalDownloadNum < 10000) {
            return String.valueOf(mTotalDownloadNum);
        } else if (mTotalDownloadNum < 100000000) {
            return mTotalDownloadNum / 10000 + "万";
        } else {
            return mTotalDownloadNum / 100000000 + "亿";
        }
    }

    public String getUninstallText() {
        // Falls back to a fixed label when mParameters is null or its uninstall text is null or
        // empty.
        return TextUtils.isEmpty(mParameters != null ? mParameters.uninstall : null) ? "立即下载" : mParameters.uninstall;
    }

    public String getUpId() {
        return mUpId;
    }

    public void setUpId(String upId) {
        mUpId = upId;
    }

    public String getValidationInfo() {
        return mSdkAdDetail != null ? mSdkAdDetail.validationInfo : null;
    }

    public String getVideoLocalPath() {
        return mVideoLocalPath;
    }

    public void setVideoLocalPath(String videoLocalPath) {
        mVideoLocalPath = videoLocalPath;
    }

    public VideoTemplate getVideoTemplate() {
        return mSdkAdDetail != null ? mSdkAdDetail.videoTemplate : null;
    }

    public String getVideoUrl() {
        return mVideoUrl;
    }

    public void setVideoUrl(String video) {
        mVideoUrl = video;
    }

    public List<String> getViewMonitorUrls() {
        return viewMonitorUrls;
    }

    /**
     * Looks only at the assets. isVideoAd instead checks the top-level mMaterialType, so the two
     * can give different answers.
     */
    public boolean hasVideoResource() {
        if (assets != null && assets.size() > 0) {
            for (Asset asset : assets) {
                if (asset.mMaterialType == MATERIAL_TYPE_VIDEO) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isAA() {
        // Only the value 1 counts as true; a null detail or any other number gives false.
        return mSdkAdDetail != null && mSdkAdDetail.isAA == 1;
    }

    public boolean isAppDownloadAd() {
        return mTargetType == TARGET_TYPE_APP_DOWNLOAD;
    }

    /**
     * Removes spaces from mClickArea, splits it on commas and tests for an exact, case-sensitive
     * match. For example, "a, b" becomes ["a","b"], so "b" matches and "B" does not. A list such
     * as "a,,b" has an empty entry, which matches an empty area.
     */
    public boolean isClickArea(String area) {
        if (TextUtils.isEmpty(mClickArea)) {
            return false;
        }

        String param = mClickArea.replaceAll(" ", "");

        if (TextUtils.isEmpty(param)) {
            return false;
        }
        String[] clickArea = param.split(",");
        int length = clickArea.length;
        if (length <= 0) {
            return false;
        }

        for (String clickArea1 : clickArea) {
            if (TextUtils.equals(area, clickArea1)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same space-stripping, comma split and exact match as isClickArea, applied to
     * mNonAutoDownloadArea.
     */
    public boolean isNonAutoDownloadArea(String area) {
        if (TextUtils.isEmpty(mNonAutoDownloadArea)) {
            return false;
        }
        String param = mNonAutoDownloadArea.replaceAll(" ", "");
        if (TextUtils.isEmpty(param)) {
            return false;
        }
        String[] clickArea = param.split(",");
        int length = clickArea.length;
        if (length <= 0) {
            return false;
        }

        for (String clickArea1 : clickArea) {
            if (TextUtils.equals(area, clickArea1)) {
                return true;
            }
        }

        return false;
    }

    public boolean isPopupActivate() {
        // True only when a non-empty popStyle is present and the ad is not marked isAA.
        return mParameters != null && !TextUtils.isEmpty(mParameters.popStyle) && !isAA();
    }

    public boolean isShowSkipButton(long playTime, long videoDuration, long defaultSkipTime, boolean rewardVideo) {
        // Passes Integer.MAX_VALUE as the maximum, so the first check compares playTime against
        // Integer.MAX_VALUE * 1000, computed in long without overflow.
        return isShowSkipButton(playTime, videoDuration, defaultSkipTime, Integer.MAX_VALUE, rewardVideo);
    }

    /**
     * Checks in this order: playTime at or past maxSkipTime seconds shows the button; a skip time
     * of -1 hides it; 0 shows it at once. A positive skip time shows it once playTime reaches that
     * many seconds, but never (before the maximum) if it exceeds videoDuration. Other negatives
     * return rewardVideo. For example, with skip "3" and a 10000 duration, playTime 2500 is false
     * and 3000 is true. With skip "15" it is always false.
     */
    public boolean isShowSkipButton(long playTime, long videoDuration, long defaultSkipTime, long maxSkipTime, boolean rewardVideo) {
        if (playTime >= maxSkipTime * 1000) {
            return true;
        }
        long skipTime = getSkipButtonTime(defaultSkipTime);
        if (skipTime == -1) {
            return false;
        }
        if (skipTime == 0) {
            return true;
        }
        if (skipTime > 0) {
            if (skipTime * 1000 > videoDuration) {
                return false;
            } else {
                return playTime >= skipTime * 1000;
            }
        }
        return rewardVideo;
    }

    /**
     * Needs at least one non-empty value among app name, version, developer, permission and
     * privacy, a download target type, and isUseAppElements parsing to true. Boolean.parseBoolean
     * gives true only for "true", ignoring case. Calling getAppVersion here also truncates the
     * stored version.
     */
    public boolean isUseAppElements() {
        if (TextUtils.isEmpty(getAppName()) && TextUtils.isEmpty(getAppVersion()) && TextUtils.isEmpty(getAppDeveloper()) && TextUtils.isEmpty(getAppPermission()) && TextUtils.isEmpty(getAppPrivacy())) {
            return false;
        }

        if (!isAppDownloadAd()) {
            return false;
        }

        boolean useElements = false;
        if (mParameters != null && !TextUtils.isEmpty(mParameters.isUseAppElements)) {
            try {
                useElements = Boolean.parseBoolean(mParameters.isUseAppElements);
            } catch (Exception e) {
            }
        }
        return useElements;
    }

    public boolean isVerticalAd() {
        // Vertical unless mParameters exists and its orientation exactly equals HORIZONTAL
        // (case-sensitive), so a missing orientation counts as vertical.
        return mParameters == null || !TextUtils.equals(mParameters.mOrientation, HORIZONTAL);
    }

    public boolean isVideoAd() {
        return mMaterialType == MATERIAL_TYPE_VIDEO;
    }

    public void setLaunchActivity(Activity activity) {
        // Stores only the activity's class name, or null for a null activity.
        setDownloadStartActivityClassName(activity != null ? activity.getClass().getName() : null);
    }

    public boolean rewardAutoSkip() {
        return mSdkAdDetail != null && mSdkAdDetail.rewardVideoH5AutoSkip;
    }

    public void setAppSignature(String appSignature) {
        mAppSignature = appSignature;
    }

    /**
     * Picks the auto or non-auto parameter map by click type. For each of the landing page URL and
     * the float card data, it replaces those query values only when UrlUtils.hasQueryParameters
     * reports the map's keys are present, and writes the result back into the fields. A null map
     * returns before either field is touched. Other click types change nothing.
     */
    public void setClickEventType(ClickEventType type) {
        if (type == null) {
            return;
        }
        if (type == ClickEventType.CLICK_AUTO_DOWNLOAD) {
            Map<String, String> map = getAutoStr2Map();
            if (map == null) {
                return;
            }
            String landingPageUrl = getLandingPageUrl();
            if (UrlUtils.hasQueryParameters(landingPageUrl, getQueryParameterNames(map))) {
                setLandingPageUrl(UrlUtils.replaceQueryParameters(landingPageUrl, map));
            }
            String floatCardData = getFloatCardData();
            if (UrlUtils.hasQueryParameters(floatCardData, getQueryParameterNames(map))) {
                setFloatCardData(UrlUtils.replaceQueryParameters(floatCardData, map));
            }
        }
        if (type == ClickEventType.CLICK_NO_AUTO_DOWNLOAD) {
            Map<String, String> map = getNonAutoStr2Map();
            if (map == null) {
                return;
            }
            String landingPageUrl = getLandingPageUrl();
            if (UrlUtils.hasQueryParameters(landingPageUrl, getQueryParameterNames(map))) {
                setLandingPageUrl(UrlUtils.replaceQueryParameters(landingPageUrl, map));
            }
            String floatCardData = getFloatCardData();
            if (UrlUtils.hasQueryParameters(floatCardData, getQueryParameterNames(map))) {
                setFloatCardData(UrlUtils.replaceQueryParameters(floatCardData, map));
            }
        }
    }

    public void setClickMonitorUrls(List<String> clickMonitorUrls) {
        this.clickMonitorUrls = clickMonitorUrls;
    }

    public void setCustomMonitorUrls(List<String> customMonitorUrls) {
        this.customMonitorUrls = customMonitorUrls;
    }

    public void setFinishDownloadMonitorUrls(List<String> finishDownloadMonitorUrls) {
        this.finishDownloadMonitorUrls = finishDownloadMonitorUrls;
    }

    public void setFinishInstallMonitorUrls(List<String> finishInstallMonitorUrls) {
        this.finishInstallMonitorUrls = finishInstallMonitorUrls;
    }

    @SuppressWarnings("unused")
    public void setId(long id) {
        mId = id;
    }

    @SuppressWarnings("unused")
    public void setNonce(String nonce) {
        mNonce = nonce;
    }

    public void setPackageName(String packageName) {
        mPackageName = packageName;
    }

    @SuppressWarnings("unused")
    public void setParameters(Parameters parameters) {
        mParameters = parameters;
    }

    public void setSkipMonitorUrls(List<String> skipMonitorUrls) {
        this.skipMonitorUrls = skipMonitorUrls;
    }

    public void setStartDownloadMonitorUrls(List<String> startDownloadMonitorUrls) {
        this.startDownloadMonitorUrls = startDownloadMonitorUrls;
    }

    public void setStartInstallMonitorUrls(List<String> startInstallMonitorUrls) {
        this.startInstallMonitorUrls = startInstallMonitorUrls;
    }

    @SuppressWarnings("UnusedDeclaration")
    public void setSummary(String summary) {
        mSummary = summary;
    }

    public void setTargetType(int targetType) {
        mTargetType = targetType;
    }

    public void setTemplateType(String templateType) {
        // Does nothing when mParameters is null; no Parameters object is created here.
        if (mParameters == null) {
            return;
        }
        mParameters.mTemplateType = templateType;
    }

    @SuppressWarnings("UnusedDeclaration")
    public void setTitle(String title) {
        mTitle = title;
    }

    public void setViewMonitorUrls(List<String> viewMonitorUrls) {
        this.viewMonitorUrls = viewMonitorUrls;
    }

    /**
     * Static helper that is null-safe for info. The duration becomes the default skip time.
     * skipButtonMode is used only when the resulting time is zero or more, or exactly -1;
     * otherwise the mode stays 1. For example, skipButtonTime "-2" gives 1 whatever skipButtonMode
     * holds.
     */
    public static int getSkipMode(BaseAdInfo info, int duration) {
        int skipMode = 1;
        if (info != null) {
            long skipButtonTime = info.getSkipButtonTime(duration);
            if (skipButtonTime >= 0 || skipButtonTime == -1) {
                skipMode = info.getSkipButtonMode();
            }
        }
        return skipMode;
    }

    /**
     * mMaterialType is compared with the MATERIAL_TYPE_* constants; a value matching none of them
     * counts as neither image, GIF nor video.
     */
    public static class Asset implements Serializable {
        @SerializedName("url")
        public String mUrl;
        @SerializedName("digest")
        public String mDigest;
        @SerializedName("materialType")
        public int mMaterialType;
    }

    public static class DspWeight implements Serializable {
        @SerializedName("weight")
        public int weight;
        @SerializedName("placementId")
        public String placementId;
        @SerializedName("dsp")
        public String dsp;
    }

    /**
     * mDspWeights is the source list that getDspWeight converts to JSON.
     */
    public static class AdControl implements Serializable {
        @SerializedName("duration")
        public long mDuration;
        @SerializedName("startTimeInMills")
        public long mStartTimeInMills;
        @SerializedName("endTimeInMills")
        public long mEndTimeInMills;
        @SerializedName("dspWeight")
        public List<DspWeight> mDspWeights;
    }

    /**
     * The initial values of uninstall, install and detail are the same labels the outer getters
     * use as fallbacks. The numeric and boolean settings are carried as strings and parsed by the
     * outer getters, which supply defaults.
     */
    public static class Parameters implements Serializable {
        @SerializedName("templateType")
        public String mTemplateType;
        @SerializedName("orientation")
        public String mOrientation;
        @SerializedName("isGDT")
        public String mIsGDT;
        @SerializedName("dspname")
        public String mDspname;
        @SerializedName("uninstall")
        public String uninstall = "立即下载";
        @SerializedName("install")
        public String install = "立刻查看";
        @SerializedName("detail")
        public String detail = "查看详情";
        @SerializedName("closeButtonTime")
        public String closeButtonTime;
        @SerializedName("skipButtonMode")
        public String skipButtonMode; //跳过按钮默认是1
        @SerializedName("skipButtonTime") //跳过倒计时时长  0：播放开始后立即显示跳过按钮 >0：具体时长、单位秒
        public String skipButtonTime;
        /**
         * Parsed with Boolean.parseBoolean in isUseAppElements.
         */
        @SerializedName("isUseAppElements")
        public String isUseAppElements;
        /**
         * Any non-empty value enables isPopupActivate, unless the ad is marked isAA.
         */
        @SerializedName("popStyle")
        public String popStyle;
        @SerializedName("popScene")
        public String popScene;
        @SerializedName("installCacheTime")
        public String installCacheTime;
        @SerializedName("popExposedTime")
        public String popExposedTime;
        @SerializedName("popExposedIntervalTime")
        public String popExposedIntervalTime;
    }

    /**
     * isAA is an int and is treated as true only when it equals 1; rewardVideoH5AutoSkip is read
     * by rewardAutoSkip.
     */
    public static class SdkAdDetail implements Serializable {
        @SerializedName("videoTemplate")
        public VideoTemplate videoTemplate;
        @SerializedName("rewardVideoH5AutoSkip")
        public boolean rewardVideoH5AutoSkip;
        @SerializedName("h5Template")
        public String h5Template;
        @SerializedName("isAA")
        public int isAA;
        @SerializedName("validationInfo")
        public String validationInfo;
    }

    /**
     * The styling values use boxed Double and Integer, so a key absent from the JSON stays null
     * and can be told apart from an explicit zero.
     */
    public static class VideoTemplate implements Serializable {
        @SerializedName("id")
        public long templateId;
        @SerializedName("defaultTemplateId")
        public int defaultTemplateId;
        @SerializedName("upid")
        public String upId;
        @SerializedName("ctime")
        public long createTime;
        @SerializedName("mtime")
        public long modifyTime;
        @SerializedName("titleFontsize")
        public Double titleFontSize;
        @SerializedName("titleFontcolor")
        public String titleFontColor;
        @SerializedName("titleMarginTop")
        public Double titleMarginTop;
        @SerializedName("titleMarginBottom")
        public Double titleMarginBottom;
        @SerializedName("titleMarginLeft")
        public Double titleMarginLeft;
        @SerializedName("titleMarginRight")
        public Double titleMarginRight;
        @SerializedName("descFontsize")
        public Double descFontSize;
        @SerializedName("descFontcolor")
        public String descFontColor;
        @SerializedName("descMarginTop")
        public Double descMarginTop;
        @SerializedName("descMarginBottom")
        public Double descMarginBottom;
        @SerializedName("descMarginLeft")
        public Double descMarginLeft;
        @SerializedName("descMarginRight")
        public Double descMarginRight;
        @SerializedName("imgMarginTop")
        public Double imgMarginTop;
        @SerializedName("imgMarginBottom")
        public Double imgMarginBottom;
        @SerializedName("imgMarginLeft")
        public Double imgMarginLeft;
        @SerializedName("imgMarginRight")
        public Double imgMarginRight;
        @SerializedName("bgColor")
        public String bgColor;
        @SerializedName("hasButton")
        public Integer hasButton;
        @SerializedName("hasCloseButton")
        public Integer hasCloseButton;
        @SerializedName("btnTextcolor")
        public String btnTextColor;
        @SerializedName("btnColor")
        public String btnColor;
        @SerializedName("btnMarginTop")
        public Double btnMarginTop;
        @SerializedName("btnMarginBottom")
        public Double btnMarginBottom;
        @SerializedName("btnMarginLeft")
        public Double btnMarginLeft;
        @SerializedName("btnMarginRight")
        public Double btnMarginRight;
    }

    /**
     * Codes for Asset.mMaterialType and the top-level mMaterialType: images and GIFs feed the
     * image getters, and video feeds hasVideoResource and isVideoAd.
     */
    private static final int MATERIAL_TYPE_IMAGE = 1;
    private static final int MATERIAL_TYPE_GIF = 2;
    private static final int MATERIAL_TYPE_VIDEO = 3;
}
