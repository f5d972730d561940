/*
 * Init configuration assembled by the nested Builder: build() copies the builder's values into a
 * new config. After that, some settings can still change through setters, while others, such as
 * the AB-test, new-user, alive, interest, font, cache size and resource-check values, are
 * read-only. LiveConfig and LuckConfig are nested chaining holders for the live and luck features,
 * stored by reference, so later edits to their public fields show through the config. InitListener
 * reports the init result with a message.
 */
package com.bytedance.sdk.dp;

import android.app.Application;
import android.content.Context;

public final class DPSdkConfig {

    /**
     * Receives the init outcome as a success flag plus a message text; the config only stores the
     * listener.
     */
    public interface InitListener {
        void onInitComplete(boolean success, String message);
    }

    /**
     * Live settings held in public fields with chaining setters; generalAppId starts null while
     * clientKey starts as an empty string, androidx support is assumed on and the e-commerce
     * channel off.
     */
    public static class LiveConfig {

        public String generalAppId;
        public String clientKey = "";
        //是否是androidx
        public boolean mIsAndroidX = true;
        //是否是电商渠道
        public boolean isECommerceChannel = false;
        /**
         * The field shares its name with its interface type, which Java allows; the setter that
         * fills it is named setILiveTokenInjectionAuth.
         */
        public IDPLiveTokenInjectionAuth IDPLiveTokenInjectionAuth;

        public LiveConfig setGeneralAppId(String generalAppId) {
            this.generalAppId = generalAppId;
            return this;
        }

        public LiveConfig setClientKey(String clientKey) {
            this.clientKey = clientKey;
            return this;
        }

        /**
         * Inside this method the parameter shadows the field, hence the this. qualifier.
         */
        public LiveConfig setILiveTokenInjectionAuth(IDPLiveTokenInjectionAuth IDPLiveTokenInjectionAuth) {
            this.IDPLiveTokenInjectionAuth = IDPLiveTokenInjectionAuth;
            return this;
        }

        /**
         * 配置是否使用androidx
         *
         * @param isAndroidX 是否使用androidx
         * @return LiveConfig
         */
        public LiveConfig setIsAndroidX(boolean isAndroidX) {
            mIsAndroidX = isAndroidX;
            return this;
        }

        /**
         * 配置成电商渠道
         *
         * @return LiveConfig
         */
        public LiveConfig withECommerceChannel() {
            // One-way switch: no setter turns the channel off again, only a direct write to the
            // public field.
            isECommerceChannel = true;
            return this;
        }
    }

    /**
     * Luck settings: the feature switch starts on, and everything else (application, login
     * callback, key and the three ad code ids) starts null until its chaining setter runs.
     */
    public static class LuckConfig {

        public boolean mEnableLuck = true;//是否启用luck特性
        public Application mApplication;
        public ILoginCallback mLoginCallback;
        /**
         * Deprecated, yet luckKey() still stores into it.
         */
        @Deprecated
        public String mLuckKey;
        public String mAdCodeIdBox;
        public String mAdCodeIdMoney;
        public String mAdCodeIdSignIn;

        /**
         * 是否启用luck业务总开关，默认true
         */
        public LuckConfig enableLuck(boolean enableLuck) {
            mEnableLuck = enableLuck;
            return this;
        }

        /**
         * 设置全局上下文
         */
        public LuckConfig application(Application application) {
            mApplication = application;
            return this;
        }

        /**
         * 设置luck sdk 外层的key
         */
        @Deprecated
        public LuckConfig luckKey(String key) {
            mLuckKey = key;
            return this;
        }

        /**
         * 设置宝箱广告位id
         *
         * @param id 广告位id
         * @return LuckConfig
         */
        public LuckConfig adCodeIdBox(String id) {
            mAdCodeIdBox = id;
            return this;
        }

        /**
         * 设置赚钱广告位id
         *
         * @param id 广告位id
         * @return LuckConfig
         */
        public LuckConfig adCodeIdMoney(String id) {
            mAdCodeIdMoney = id;
            return this;
        }

        /**
         * 设置签到广告位id
         *
         * @param id 广告位id
         * @return LuckConfig
         */
        public LuckConfig adCodeIdSignIn(String id) {
            mAdCodeIdSignIn = id;
            return this;
        }

        /**
         * 设置登录回调
         *
         * @param callback 回调
         * @return LuckConfig
         */
        public LuckConfig loginCallback(ILoginCallback callback) {
            mLoginCallback = callback;
            return this;
        }

        /**
         * Login hook receiving a Context, set through loginCallback().
         */
        public interface ILoginCallback {
            void onLogin(Context context);
        }

    }


    /**
     * Font style for article detail lists, with FONT_NORMAL as the Builder default; the empty
     * constructor adds no state.
     */
    public enum ArticleDetailListTextStyle {
        FONT_NORMAL,
        FONT_XL;

        ArticleDetailListTextStyle() {
        }
    }


    /**
     * The constructor reassigns every field below from the Builder, so these initializers never
     * reach a built config; the effective defaults are the Builder's.
     */
    private boolean mIsDebug = false;
    private boolean mResourceCheck = true;
    private boolean mNeedInitAppLog = false;
    private InitListener mInitListener;
    private String mOldPartner;
    private String mOldUUID;
    private String mContentUUID;
    private IDPPrivacyController mPrivacyController;
    /**
     * Copied from the Builder, so it is 0 unless imageCacheSize() was called; no setter exists
     * after build.
     */
    private int mImageCacheSize;
    private LiveConfig mLiveConfig;
    private LuckConfig mLuckConfig;
    private IDPToastController mToastController;
    private boolean mIsNewUser = false;
    private boolean mDisableABTest;
    private int mAliveSeconds = 0;
    private int mInterestType;
    private ArticleDetailListTextStyle mFontStyle = ArticleDetailListTextStyle.FONT_NORMAL;

    /**
     * Only build() reaches this constructor. Values are copied field by field, but objects such as
     * LiveConfig, LuckConfig and the listener are shared by reference with the Builder and the
     * caller.
     */
    private DPSdkConfig(Builder builder) {
        mIsDebug = builder.isDebug;
        mNeedInitAppLog = builder.needInitAppLog;
        mInitListener = builder.initListener;
        mOldPartner = builder.oldPartner;
        mOldUUID = builder.oldUUID;
        mContentUUID = builder.contentUUID;
        mPrivacyController = builder.privacyController;
        mImageCacheSize = builder.imageCacheSize;
        mLiveConfig = builder.liveConfig;
        mLuckConfig = builder.luckConfig;
        mToastController = builder.toastController;
        mDisableABTest = builder.mDisableABTest;
        mIsNewUser = builder.mIsNewUser;
        mAliveSeconds = builder.mAliveSeconds;
        mInterestType = builder.mInterestType;
        mFontStyle = builder.mFontStyle;
        mResourceCheck = builder.resourceCheck;
    }

    public boolean isResourceCheck() {
        return mResourceCheck;
    }

    public boolean isDebug() {
        return mIsDebug;
    }

    /**
     * Debug, app-log, partner, UUID, listener, privacy, live, luck and toast settings keep
     * setters, so they can be changed after build().
     */
    public void setDebug(boolean debug) {
        mIsDebug = debug;
    }

    public boolean isNeedInitAppLog() {
        return mNeedInitAppLog;
    }

    public void setNeedInitAppLog(boolean needInitAppLog) {
        mNeedInitAppLog = needInitAppLog;
    }

    public String getOldPartner() {
        return mOldPartner;
    }

    public void setOldPartner(String oldPartner) {
        mOldPartner = oldPartner;
    }

    public String getOldUUID() {
        return mOldUUID;
    }

    public void setOldUUID(String oldUUID) {
        mOldUUID = oldUUID;
    }

    public String getContentUUID() {
        return mContentUUID;
    }

    public void setContentUUID(String contentUUID) {
        mContentUUID = contentUUID;
    }

    public InitListener getInitListener() {
        return mInitListener;
    }

    public void setInitListener(InitListener listener) {
        mInitListener = listener;
    }

    public IDPPrivacyController getPrivacyController() {
        return mPrivacyController;
    }

    public void setPrivacyController(IDPPrivacyController privacyController) {
        mPrivacyController = privacyController;
    }

    public int getImageCacheSize() {
        return mImageCacheSize;
    }

    public LiveConfig getLiveConfig() {
        return mLiveConfig;
    }

    public void setLiveConfig(LiveConfig config) {
        mLiveConfig = config;
    }

    public LuckConfig getLuckConfig() {
        return mLuckConfig;
    }

    public void setLuckConfig(LuckConfig config) {
        this.mLuckConfig = config;
    }

    public IDPToastController getToastController() {
        return mToastController;
    }

    public void setToastController(IDPToastController controller) {
        mToastController = controller;
    }

    /**
     * AB-test, new-user, alive, interest and font values have getters only; changing them means
     * building a new config.
     */
    public boolean isDisableABTest() {
        return mDisableABTest;
    }

    public boolean isNewUser() {
        return mIsNewUser;
    }

    /**
     * Measured in seconds, per the Builder's aliveSeconds(); 0 unless set.
     */
    public int getAliveSeconds() {
        return mAliveSeconds;
    }

    public int getInterestType() {
        return mInterestType;
    }

    public ArticleDetailListTextStyle getFontStyle() {
        return mFontStyle;
    }

    @Override
    public String toString() {
        // LiveConfig and LuckConfig do not override toString, so they print as class name and
        // hash, while the listener and controllers print through their own toString.
        return "DPSdkConfig{" + "mIsDebug=" + mIsDebug + ", mNeedInitAppLog=" + mNeedInitAppLog + ", mInitListener=" + mInitListener + ", mOldPartner='" + mOldPartner + '\'' + ", mOldUUID='" + mOldUUID + '\'' + ", mContentUUID='" + mContentUUID + '\'' + ", mPrivacyController=" + mPrivacyController + ", mImageCacheSize=" + mImageCacheSize + ", mLiveConfig=" + mLiveConfig + ", mLuckConfig=" + mLuckConfig + ", mToastController=" + mToastController + ", mDisableABTest=" + mDisableABTest + ", mIsNewUser=" + mIsNewUser + ", mAliveSeconds=" + mAliveSeconds + ", mInterestType=" + mInterestType + ", mFontStyle=" + mFontStyle + '}';
    }

    /**
     * Collects settings through chaining methods that each assign one field and return the same
     * Builder; unset values copied into the config keep Java defaults (false, 0 or null), except
     * the font style, which starts at FONT_NORMAL.
     */
    public static final class Builder {
        boolean resourceCheck;
        boolean isDebug;
        private boolean needInitAppLog;
        private InitListener initListener;
        private String oldPartner;
        private String oldUUID;
        private String contentUUID;
        private IDPPrivacyController privacyController;
        private int imageCacheSize;
        private LiveConfig liveConfig;
        private LuckConfig luckConfig;
        private IDPToastController toastController;
        private boolean mIsInitLive = false;
        /**
         * Public as well as settable through disableABTest(); either path feeds the config's
         * read-only AB-test flag.
         */
        public boolean mDisableABTest = false;
        private boolean mIsNewUser;
        private int mAliveSeconds;
        private int mInterestType;

        private ArticleDetailListTextStyle mFontStyle = ArticleDetailListTextStyle.FONT_NORMAL;

        /**
         * 设置是否进行资源检测
         *
         * @param resourceCheck 是否进行资源检测
         * @return Builder
         */
        public Builder resourceCheck(boolean resourceCheck) {
            // The Builder field starts false, so a config built without this call has resource
            // checking off.
            this.resourceCheck = resourceCheck;
            return this;
        }

        /**
         * Stored by reference, so later edits to the LiveConfig's public fields are visible
         * through the built config.
         */
        public Builder liveConfig(LiveConfig config) {
            this.liveConfig = config;
            return this;
        }

        public Builder privacyController(IDPPrivacyController controller) {
            this.privacyController = controller;
            return this;
        }

        /**
         * Partner and UUID strings are copied unvalidated, and null is allowed.
         */
        public Builder oldPartner(String oldPartner) {
            this.oldPartner = oldPartner;
            return this;
        }

        public Builder oldUUID(String oldUUID) {
            this.oldUUID = oldUUID;
            return this;
        }

        public Builder contentUUID(String contentUUID) {
            this.contentUUID = contentUUID;
            return this;
        }


        /**
         * Sets the same debug flag that DPSdkConfig.setDebug() can later overwrite.
         */
        public Builder debug(boolean debug) {
            isDebug = debug;
            return this;
        }

        public Builder needInitAppLog(boolean needInitAppLog) {
            this.needInitAppLog = needInitAppLog;
            return this;
        }

        /**
         * The listener is kept as is; nothing here calls it.
         */
        public Builder initListener(InitListener listener) {
            initListener = listener;
            return this;
        }

        public Builder toastController(IDPToastController controller) {
            toastController = controller;
            return this;
        }

        /**
         * 设置图片加载缓存本地的大小
         */
        public Builder imageCacheSize(int size) {
            // The value is passed through unchecked, so zero or negative sizes reach the config as
            // given.
            this.imageCacheSize = size;
            return this;
        }

        /**
         * 是否初始化直播
         *
         * @param liveInit true表示初始化直播
         * @return Builder
         */
        public Builder initLive(boolean liveInit) {
            mIsInitLive = liveInit;
            return this;
        }

        /**
         * 是否禁用服务器的AB实验
         *
         * @param disableABTest true为禁用
         */
        public Builder disableABTest(boolean disableABTest) {
            // Copied into the config's mDisableABTest, which has no setter after build.
            mDisableABTest = disableABTest;
            return this;
        }

        /**
         * 设置偏好实验的ab值
         *
         * @param interestType 偏好实验取值
         */
        public Builder interestType(int interestType) {
            // Stored as given with no range check; 0 unless set.
            mInterestType = interestType;
            return this;
        }

        /**
         * 传入是否为新用户
         */
        public Builder newUser(boolean newUser) {
            mIsNewUser = newUser;
            return this;
        }

        /**
         * 设置存活时长，单位秒
         */
        public Builder aliveSeconds(int seconds) {
            // No bounds check, so a negative value is copied as is.
            mAliveSeconds = seconds;
            return this;
        }

        public Builder fontStyle(ArticleDetailListTextStyle style) {
            // Passing null replaces FONT_NORMAL with null in the built config.
            this.mFontStyle = style;
            return this;
        }

        private int dramaFreeSet = -1;
        private int dramaLockSet = -1;

        /**
         * 短剧宫格vid规则
         */
        public Builder dramaFreeSet(int vidCondition) {
            dramaFreeSet = vidCondition;
            return this;
        }


        /**
         * 短剧宫格锁剧规则
         */
        public Builder dramaLockSet(int dramaLockCondition) {
            dramaLockSet = dramaLockCondition;
            return this;
        }

        /**
         * 彩蛋和红包按钮的配置
         */
        public Builder luckConfig(LuckConfig luckConfig) {
            // Stored by reference like liveConfig; passing null leaves getLuckConfig() returning
            // null.
            this.luckConfig = luckConfig;
            return this;
        }

        /**
         * 已废弃，不再生效
         */
        @Deprecated
        public Builder preloadDraw(boolean ignored) {
            return this;
        }

        /**
         * Each call makes a fresh config from the current Builder state, so one Builder can
         * produce several configs that share the same nested objects.
         */
        public DPSdkConfig build() {
            return new DPSdkConfig(this);
        }


    }
}
