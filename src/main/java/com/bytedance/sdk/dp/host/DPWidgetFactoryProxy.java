/*
 * Builds widgets and fragments from caller-supplied parameter objects for the create methods. The
 * load and enter methods hand their parameters and the caller's callback to a loader or service
 * that reports back later. The feed, news and video-card methods share one order: replace a null
 * argument with obtain() defaults, fill shared defaults through ParamsInitializer.init, log, then
 * build or delegate. The generic create looks up a creator by parameter class in a static map.
 * Drama requests go to DramaApi, and the replies are wrapped for the caller's callback.
 */
package com.bytedance.sdk.dp.host;

import com.bytedance.sdk.dp.DPApiScene;
import com.bytedance.sdk.dp.DPDrama;
import com.bytedance.sdk.dp.DPUser;
import com.bytedance.sdk.dp.DPWidgetBannerParams;
import com.bytedance.sdk.dp.DPWidgetBubbleParams;
import com.bytedance.sdk.dp.DPWidgetCpsParams;
import com.bytedance.sdk.dp.DPWidgetDramaDetailParams;
import com.bytedance.sdk.dp.DPWidgetDramaHomeParams;
import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.DPWidgetGridParams;
import com.bytedance.sdk.dp.DPWidgetInnerPushParams;
import com.bytedance.sdk.dp.DPWidgetLiveCardParams;
import com.bytedance.sdk.dp.DPWidgetNewsParams;
import com.bytedance.sdk.dp.DPWidgetParam;
import com.bytedance.sdk.dp.DPWidgetTextChainParams;
import com.bytedance.sdk.dp.DPWidgetUniversalParams;
import com.bytedance.sdk.dp.DPWidgetUserProfileParam;
import com.bytedance.sdk.dp.DPWidgetVideoCardParams;
import com.bytedance.sdk.dp.DPWidgetVideoParams;
import com.bytedance.sdk.dp.DPWidgetVideoSingleCardParams;
import com.bytedance.sdk.dp.IDPNativeCpsDataListener;
import com.bytedance.sdk.dp.IDPNativeData;
import com.bytedance.sdk.dp.IDPWidget;
import com.bytedance.sdk.dp.IDPWidgetFactory;
import com.bytedance.sdk.dp.core.DevInfo;
import com.bytedance.sdk.dp.host.core.bucomponent.bubble.BubbleLoader;
import com.bytedance.sdk.dp.host.core.bucomponent.textlink.TextLinkLoader;
import com.bytedance.sdk.dp.host.core.budrama.DPDramaHomeFragment;
import com.bytedance.sdk.dp.host.core.budrama.DramaDetailDrawFragment;
import com.bytedance.sdk.dp.host.core.bulivecard.LiveCardWidget;
import com.bytedance.sdk.dp.host.core.bunative.NativeDataLoader;
import com.bytedance.sdk.dp.proguard.innerpush.InnerPushLoader;
import com.bytedance.sdk.dp.proguard.universal.UniversalVideoLoader;
import com.bytedance.sdk.dp.proguard.cps.CpsTabsWidget;
import com.bytedance.sdk.dp.proguard.draw.DrawWidget;
import com.bytedance.sdk.dp.proguard.grid.GridWidget;
import com.bytedance.sdk.dp.proguard.userprofile.UserProfileLoader;
import com.bytedance.sdk.dp.proguard.news.ApiEnterLoader;
import com.bytedance.sdk.dp.proguard.news.NewsOneTabWidget;
import com.bytedance.sdk.dp.proguard.news.NewsTabsWidget;
import com.bytedance.sdk.dp.proguard.videocard.VideoCardLoader;
import com.bytedance.sdk.dp.proguard.videosinglecard.VideoSingleCardLoader;
import com.bytedance.sdk.dp.proguard.profile.UserProfileWidgetCreator;
import com.bytedance.sdk.dp.proguard.creator.ParamWidgetCreator;
import com.bytedance.sdk.dp.proguard.helper.ApiParamsProvider;
import com.bytedance.sdk.dp.proguard.helper.ParamsValidator;
import com.bytedance.sdk.dp.proguard.helper.NewsPusher;
import com.bytedance.sdk.dp.proguard.model.DramaItem;
import com.bytedance.sdk.dp.proguard.net.ApiCallback;
import com.bytedance.sdk.dp.proguard.live.DrawRoomService;
import com.bytedance.sdk.dp.proguard.user.UserInfoService;
import com.bytedance.sdk.dp.proguard.init.ParamsInitializer;
import com.bytedance.sdk.dp.proguard.drama.DramaApi;
import com.bytedance.sdk.dp.proguard.response.DramaListResponse;
import com.bytedance.sdk.dp.proguard.log.LogUploader;
import com.bytedance.sdk.dp.proguard.banner.BannerLoader;
import com.bytedance.sdk.dp.utils.LG;
import com.bytedance.sdk.dp.utils.service.ServiceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public final class DPWidgetFactoryProxy implements IDPWidgetFactory {
    private static final String TAG = "DPWidgetFactoryProxy";

    /**
     * Registry for the generic create method, keyed by the exact runtime class of the parameter
     * object. Lookup uses getClass(), so a subclass of a registered class finds no entry. The map
     * is filled once in the static block and only read afterwards.
     */
    private static final HashMap<Class<?>, ParamWidgetCreator<? extends DPWidgetParam>> sIDPWidgetMap = new HashMap<>();

    static {
        sIDPWidgetMap.put(DPWidgetUserProfileParam.class, new UserProfileWidgetCreator());
    }

    @Override
    public IDPWidget createDraw(DPWidgetDrawParams params) {
        // Logs only whether params were supplied, before the null substitution below; the full
        // dump is logged after initialization.
        LG.d(TAG, "create draw params: " + (params != null));
        if (params == null) {
            params = DPWidgetDrawParams.obtain();
        }

        // Initialization runs before validation, so any defaults it fills in count toward the
        // validity check.
        ParamsInitializer.init(params);
        LG.d(TAG, "create draw params: " + params.toString());

        // Invalid parameters make this method return null instead of a widget, so callers must
        // check the result.
        if (!ParamsValidator.isValid(params)) {
            return null;
        }

        // Hiding the follow control is kept only for draw channel type 2. For any other type the
        // caller's setting is overwritten, e.g. channel type 1 with mIsHideFollow true ends up
        // false.
        if (params.mDrawChannelType != 2) {
            params.mIsHideFollow = false;
        }

        // The widget is constructed first, then configured through init with the finished params.
        DrawWidget drawWidget = new DrawWidget();
        drawWidget.init(params);
        return drawWidget;
    }

    @Override
    public IDPWidget createGrid(DPWidgetGridParams params) {
        LG.d(TAG, "create grid params: " + (params != null));
        if (params == null) {
            params = DPWidgetGridParams.obtain();
        }
        // 标记为 Grid 类型
        params.cardStyle(1);
        // The style is set just above and before init, so the initializer and GridWidget both see
        // 1 whatever style the caller chose.
        ParamsInitializer.init(params);
        LG.d(TAG, "create grid params: " + params.toString());

        GridWidget gridWidget = new GridWidget();
        gridWidget.init(params);
        return gridWidget;
    }

    @Override
    public IDPWidget createDoubleFeed(DPWidgetGridParams params) {
        LG.d(TAG, "create double feed params: " + (params != null));
        if (params == null) {
            params = DPWidgetGridParams.obtain();
        }
        // 标记为 DoubleFeed 类型
        params.cardStyle(2);
        // Same GridWidget class as createGrid; only the style value 2 set just above separates the
        // two.
        ParamsInitializer.init(params);
        LG.d(TAG, "create double feed params: " + params.toString());

        GridWidget gridWidget = new GridWidget();
        gridWidget.init(params);
        return gridWidget;
    }

    @Override
    public IDPWidget createNewsTabs(DPWidgetNewsParams params) {
        LG.d(TAG, "create news tabs params: " + (params != null));
        if (params == null) {
            params = DPWidgetNewsParams.obtain();
        }

        ParamsInitializer.init(params);
        LG.d(TAG, "create news tabs params: " + params.toString());

        NewsTabsWidget newsTabsWidget = new NewsTabsWidget();
        newsTabsWidget.init(params);
        return newsTabsWidget;
    }

    @Override
    public IDPWidget createNewsOneTab(DPWidgetNewsParams params) {
        LG.d(TAG, "create news one tab params: " + (params != null));
        if (params == null) {
            params = DPWidgetNewsParams.obtain();
        }

        ParamsInitializer.init(params);
        LG.d(TAG, "create news one tab params: " + params.toString());
        // Unlike the tabs widget, this one receives its params through the constructor rather than
        // a separate init call.
        return new NewsOneTabWidget(params);
    }

    @Override
    public IDPWidget createLiveCard(DPWidgetLiveCardParams params) {
        LG.d(TAG, "create live card params: " + (params != null));
        if (params == null) {
            params = DPWidgetLiveCardParams.obtain();
        }

        // These params go to the widget without passing through ParamsInitializer.init, unlike the
        // feed widgets above.
        LG.d(TAG, "create live card params: " + params.toString());
        LiveCardWidget liveCardWidget = new LiveCardWidget();
        liveCardWidget.init(params);
        return liveCardWidget;
    }

    @Override
    public IDPWidget createCpsTabs(DPWidgetCpsParams params) {
        // No presence log here; a null argument is replaced with defaults and the result is dumped
        // once.
        if (params == null) {
            params = DPWidgetCpsParams.obtain();
        }

        LG.d(TAG, "create cps tabs params: " + params.toString());
        return new CpsTabsWidget(params);
    }

    @Override
    public IDPWidget createDramaHome(DPWidgetDramaHomeParams params) {
        if (params == null) {
            params = DPWidgetDramaHomeParams.obtain();
        }
        LG.d(TAG, "create drama home, params: " + params);
        return new DPDramaHomeFragment(params);
    }

    @Override
    public IDPWidget createDramaDetail(DPWidgetDramaDetailParams params) {
        LG.d(TAG, "create drama home, params: " + params);
        // No null substitution happens here: the params, null or not, go straight to
        // createSpecific.
        return DramaDetailDrawFragment.createSpecific(params);
    }

    @Override
    public <Param extends DPWidgetParam> IDPWidget create(Param param) {
        // param is dereferenced here before any lookup, so a null argument ends in a
        // NullPointerException rather than the RuntimeException below.
        LG.d(TAG, "create params: " + param.toString());
        // Unchecked cast: the map stores creators under a wildcard type, and the entry for a class
        // is assumed to accept exactly that class.
        ParamWidgetCreator<Param> creator = (ParamWidgetCreator<Param>) sIDPWidgetMap.get(param.getClass());
        if (creator == null) {
            // A parameter class with no registered creator raises an unchecked exception instead
            // of returning null. In the shown registry only DPWidgetUserProfileParam has a
            // creator.
            throw new RuntimeException("create called, but invalid type: " + param);
        }
        return creator.create(param);
    }

    @Override
    public void pushNews(DPWidgetNewsParams params) {
        LG.d(TAG, "push news params: " + (params != null));

        if (params == null) {
            params = DPWidgetNewsParams.obtain();
        }
        ParamsInitializer.init(params);
        LG.d(TAG, "push news params: " + params.toString());
        // Nothing is returned; the push itself runs in NewsPusher with the initialized params.
        NewsPusher.push(params);
    }

    @Override
    public void loadVideoCard(DPWidgetVideoCardParams params, IDPWidgetFactory.Callback callback) {
        LG.d(TAG, "load video card params: " + (params != null));

        if (params == null) {
            params = DPWidgetVideoCardParams.obtain();
        }
        ParamsInitializer.init(params);
        LG.d(TAG, "load video card params: " + params.toString());
        // The three video-card entry points share this loader and differ only in the third
        // argument: 1 here, 2 for the small card, 3 for the custom card.
        VideoCardLoader.getInstance().load(params, callback, 1);
    }

    @Override
    public void loadSmallVideoCard(DPWidgetVideoCardParams params, IDPWidgetFactory.Callback callback) {
        LG.d(TAG, "load small video card params: " + (params != null));

        if (params == null) {
            params = DPWidgetVideoCardParams.obtain();
        }
        ParamsInitializer.init(params);
        LG.d(TAG, "load small video card params: " + params.toString());
        VideoCardLoader.getInstance().load(params, callback, 2);
    }

    @Override
    public void loadCustomVideoCard(DPWidgetVideoCardParams params, IDPWidgetFactory.Callback callback) {
        LG.d(TAG, "load custom video card params: " + (params != null));

        if (params == null) {
            params = DPWidgetVideoCardParams.obtain();
        }
        ParamsInitializer.init(params);
        LG.d(TAG, "load custom video card params: " + params.toString());
        VideoCardLoader.getInstance().load(params, callback, 3);
    }

    @Override
    public void loadVideoSingleCard(DPWidgetVideoSingleCardParams params, IDPWidgetFactory.Callback callback) {
        LG.d(TAG, "load video single card params: " + (params != null));

        if (params == null) {
            params = DPWidgetVideoSingleCardParams.obtain();
        }
        ParamsInitializer.init(params);
        LG.d(TAG, "load video single card params: " + params.toString());
        // Single-card loads pass 0 as the third argument, and the news variant below passes 1; the
        // params are the same type in both.
        VideoSingleCardLoader.getInstance().load(params, callback, 0);
    }

    @Override
    public void loadVideoSingleCard4News(DPWidgetVideoSingleCardParams params, IDPWidgetFactory.Callback callback) {
        LG.d(TAG, "load video single card news params: " + (params != null));

        if (params == null) {
            params = DPWidgetVideoSingleCardParams.obtain();
        }
        ParamsInitializer.init(params);
        LG.d(TAG, "load video single card news params: " + params.toString());
        VideoSingleCardLoader.getInstance().load(params, callback, 1);
    }

    @Override
    public void loadTextChain(DPWidgetTextChainParams params, IDPWidgetFactory.Callback callback) {
        LG.d(TAG, "load text chain params: " + (params != null));

        if (params == null) {
            params = DPWidgetTextChainParams.obtain();
        }
        LG.d(TAG, "load text chain params: " + params.toString());
        // The text chain, bubble, banner, inner push and universal video loads skip
        // ParamsInitializer.init and pass the params to their loader as obtained.
        TextLinkLoader.getInstance().load(params, callback);
    }

    @Override
    public void loadBubble(DPWidgetBubbleParams params, IDPWidgetFactory.Callback callback) {
        LG.d(TAG, "load bubble params: " + (params != null));

        if (params == null) {
            params = DPWidgetBubbleParams.obtain();
        }
        LG.d(TAG, "load bubble params: " + params.toString());
        BubbleLoader.getInstance().load(params, callback);
    }

    @Override
    public void loadBanner(DPWidgetBannerParams params, IDPWidgetFactory.Callback callback) {
        LG.d(TAG, "load banner params: " + (params != null));

        if (params == null) {
            params = DPWidgetBannerParams.obtain();
        }
        LG.d(TAG, "load banner params: " + params.toString());
        BannerLoader.getInstance().load(params, callback);
    }

    @Override
    public void loadInnerPush(DPWidgetInnerPushParams params, IDPWidgetFactory.Callback callback) {
        LG.d(TAG, "load innerPush params: " + (params != null));

        if (params == null) {
            params = DPWidgetInnerPushParams.obtain();
        }
        LG.d(TAG, "load innerPush params: " + params.toString());
        InnerPushLoader.getInstance().load(params, callback);
    }

    @Override
    public void loadUniversalVideo(DPWidgetUniversalParams params, IDPWidgetFactory.Callback callback) {
        LG.d(TAG, "load universal video params: " + (params != null));

        if (params == null) {
            params = DPWidgetUniversalParams.obtain();
        }
        LG.d(TAG, "load universal video params: " + params.toString());
        UniversalVideoLoader.getInstance().load(params, callback);
    }

    @Override
    public void loadNativeVideo(DPWidgetVideoParams params, IDPNativeData.DPNativeDataListener listener) {
        LG.d(TAG, "load native video params: " + (params != null));

        if (params == null) {
            params = DPWidgetVideoParams.obtain();
        }
        LG.d(TAG, "load native video params: " + params.toString());
        // Results arrive through the listener, not through a return value.
        NativeDataLoader.getInstance().loadNativeVideo(params, listener);
    }

    @Override
    public void enterVideoDetail(DPWidgetVideoParams params, long itemId, String groupFlags) {
        LG.d(TAG, "enter video detail params: " + (params != null));

        if (params == null) {
            params = DPWidgetVideoParams.obtain();
        }
        LG.d(TAG, "enter video detail params: " + params.toString());
        // itemId and groupFlags are forwarded unchanged; only params gets a default when null.
        NativeDataLoader.getInstance().enterVideoDetail(params, itemId, groupFlags);
    }

    @Override
    public void loadNativeNews(DPWidgetNewsParams params, IDPNativeData.DPNativeDataListener listener) {
        LG.d(TAG, "load native news params: " + (params != null));

        if (params == null) {
            params = DPWidgetNewsParams.obtain();
        }
        // Native news loads do initialize params, unlike the native video load above.
        ParamsInitializer.init(params);

        LG.d(TAG, "load native news params: " + params.toString());
        NativeDataLoader.getInstance().loadNativeNews(params, listener);
    }

    @Override
    public void enterNewsDetail(DPWidgetNewsParams params, long itemId, String groupFlags) {
        LG.d(TAG, "enter news detail params: " + (params != null));

        if (params == null) {
            params = DPWidgetNewsParams.obtain();
        }
        ParamsInitializer.init(params);

        LG.d(TAG, "enter news detail params: " + params.toString());
        NativeDataLoader.getInstance().enterNewsDetail(params, itemId, groupFlags);
    }

    @Override
    public void loadNativeCpsProducts(JSONObject extra, IDPNativeCpsDataListener listener) {
        // extra and listener are forwarded with no null substitution or logging.
        NativeDataLoader.getInstance().loadCpsProducts(extra, listener);
    }

    @Override
    public void enterCpsProductPage(JSONObject actInfo, IEnterListener listener) {
        NativeDataLoader.getInstance().enterCpsProductPage(actInfo, listener);
    }

    @Override
    public void uploadLog(String type, String label, JSONObject json) {
        // json.toString() is evaluated for the log line, so a null json throws here before the
        // upload is reached.
        LG.d(TAG, "uploadLog: " + type + ", event = " + label + ", json = " + json.toString());
        LogUploader.getInstance().upload(type, label, json);
    }

    @Override
    public void notifyUserInfo(DPUser luckUser) {
        if (luckUser == null) {
            LG.d(TAG, "notifyUserInfo: user is null");
            return;
        }
        LG.d(TAG, "notifyUserInfo: " + luckUser.toString());
        // A user with a non-positive id is dropped after a debug log, so this method only stores
        // users whose id is at least 1.
        if (luckUser.getUserId() <= 0) {
            LG.d(TAG, "notifyUserInfo: user id <= 0");
            return;
        }
        // The user is stored before the service is notified, so the shared field already holds the
        // new user when notifyUserChanged runs.
        DevInfo.sLuckUser = luckUser;
        ServiceManager.getInstance().getService(UserInfoService.class).notifyUserChanged();
    }

    @Override
    public void enterRoomWithDraw() {
        // The service is looked up on every call, and the call is forwarded with no arguments.
        ServiceManager.getInstance().getService(DrawRoomService.class).enterRoomWithDraw();
    }

    @Override
    public String getApiParams() {
        // The no-argument form uses the WINDOW scene.
        return getApiParams(DPApiScene.WINDOW);
    }

    @Override
    public String getApiParams(DPApiScene apiScene) {
        return ApiParamsProvider.getInstance().getApiParams(apiScene);
    }

    @Override
    public void enterByApi(DPWidgetNewsParams params, String tabId, IEnterListener listener) {
        LG.d(TAG, "enter api params: " + (params != null));

        if (params == null) {
            params = DPWidgetNewsParams.obtain();
        }
        ParamsInitializer.init(params);

        LG.d(TAG, "enter api detail params: " + params.toString());
        ApiEnterLoader.getInstance().enter(params, tabId, listener);
    }

    @Override
    public void requestAllDrama(final int offset, final int limit, final DramaCallback callback) {
        if (callback == null) {
            LG.d(TAG, "callback is null");
            return;
        }

        // Requests one page using the caller's offset and limit, with null as the third argument.
        // Results are delivered asynchronously through the anonymous callback.
        DramaApi.requestDramaList("specific", 1, null, offset, limit, new ApiCallback<DramaListResponse>() {
            @Override
            public void onSuccess(DramaListResponse dramaListResponse) {
                // The items are copied into a new ArrayList typed as DPDrama, which compiles
                // because DramaItem is a DPDrama subtype. A null data list would throw from the
                // ArrayList constructor.
                List<DramaItem> dramaItems = dramaListResponse.getData();
                if (callback != null) {
                    callback.onSuccess(new ArrayList<DPDrama>(dramaItems));
                }
            }

            @Override
            public void onError(int code, String message, DramaListResponse dramaListResponse) {
                if (callback != null) {
                    callback.onError(code, message);
                }
            }
        });
    }

    @Override
    public void requestDrama(List<Long> ids, final DramaCallback callback) {
        if (callback == null) {
            LG.d(TAG, "callback is null");
            return;
        }
        StringBuilder extra = new StringBuilder();
        // Joins the ids with commas: each id is prefixed with a comma and the first comma is then
        // removed, e.g. [3, 7] becomes ",3,7" and then "3,7". A null element is appended as the
        // text null. A null or empty list skips the loop entirely.
        if (ids != null && !ids.isEmpty()) {
            for (Long id : ids) {
                extra.append(",").append(id);
            }
            // Guards deleteCharAt, which would throw on an empty builder; after a non-empty loop
            // the builder always holds at least one comma.
            if (extra.length() > 0) {
                extra.deleteCharAt(0);
            }
        }
        // Unlike requestAllDrama, the joined ids go in the third argument, and offset and limit
        // are both 0.
        DramaApi.requestDramaList("specific", 0, extra.toString(), 0, 0, new ApiCallback<DramaListResponse>() {
            @Override
            public void onSuccess(DramaListResponse dramaListResponse) {
                List<DramaItem> dramaItems = dramaListResponse.getData();
                // No second null check is needed here: a null callback already returned early at
                // the top of the method.
                callback.onSuccess(new ArrayList<DPDrama>(dramaItems));
            }

            @Override
            public void onError(int code, String message, DramaListResponse dramaListResponse) {
                callback.onError(code, message);
            }
        });
    }

    @Override
    public void loadUserProfile(Callback callback) {
        // A new loader holding the callback is created on every call, and load() starts the
        // request.
        new UserProfileLoader(callback).load();
    }


}
