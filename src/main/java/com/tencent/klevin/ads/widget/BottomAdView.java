/*
 * Shows the ad's card info (title, description, icon and a download button) in a bottom panel
 * built on BaseAdView, and forwards clicks to a RewardAdListener. The constructor fixes the call
 * order: views are found, then the ad is bound, then click listeners are set. That order matters
 * because bindAd writes into the found views and setupClickListeners reads the bound ad's
 * template. A click first notifies the listener through a posted Runnable and then lets the
 * download button handle the action.
 */
package com.tencent.klevin.ads.widget;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.klevin.KlevinManager;
import com.tencent.klevin.R;
import com.tencent.klevin.ads.ad.RewardAd;
import com.tencent.klevin.ads.bean.AdICardInfo;
import com.tencent.klevin.ads.bean.AdInfo;
import com.tencent.klevin.base.log.Logger;
import com.tencent.klevin.base.router.ServiceRouter;
import com.tencent.klevin.core.image.CacheStrategy;
import com.tencent.klevin.core.image.ImageLoader;
import com.tencent.klevin.service.RemoteConfig;
import com.tencent.klevin.utils.ClickUtils;
import com.tencent.klevin.utils.DisplayUtils;
import com.tencent.klevin.utils.ThreadUtils;

public class BottomAdView extends BaseAdView implements View.OnClickListener {

    private static String TAG = "KLEVINSDK_adPopWindow";
    private RewardAd.RewardAdListener listener;
    private TextView titleView,descView;
    private ImageView logoView;
    private DownloadProgressBar downloadButton;
    private AdInfo adInfo;


    /**
     * The content layout must be set before findViews, which looks every child up under rootView.
     */
    public BottomAdView(View contentView, AdInfo adInfo, RewardAd.RewardAdListener listener) {
        super(contentView,false,null);
        setContentLayout(R.layout.klevin_reward_dialog_bottom_ad);
        this.listener = listener;
        findViews();
        bindAd(adInfo);
        setupClickListeners();
    }

    /**
     * The remote config's "click_area" count for the ad's template picks the clickable area. A
     * count of 0 limits clicks to the download button, while any other count, or no RemoteConfig
     * service at all, makes the whole root view clickable.
     */
    private void setupClickListeners() {
        RemoteConfig mConfig = ServiceRouter.getInstance().getService(RemoteConfig.class);
        if (mConfig != null && mConfig.getCount("click_area",adInfo.getTemplate())==0){
            downloadButton.setOnClickListener(this);
        } else {
            rootView.setOnClickListener(this);
        }
    }

    private void findViews() {
        titleView =  rootView.findViewById(R.id.klevin_tv_ad_title);
        descView =  rootView.findViewById(R.id.klevin_tv_ad_description);
        downloadButton =  rootView.findViewById(R.id.klevin_btn_download);
        logoView =  rootView.findViewById(R.id.klevin_iv_ad_logo);
    }

    /**
     * Debounced by ClickUtils.isFastClick, so a quick repeat tap is dropped. The listener's
     * onAdClick runs later from a Runnable posted through ThreadUtils, while
     * downloadButton.handleClick runs at once in this call. A throwable from either path goes to
     * KlevinManager.reportException instead of escaping the click.
     */
    @Override
    public void onClick(View v) {
        try {
            if (ClickUtils.isFastClick()){
                return;
            }
            Logger.d(TAG,"ad click");
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (listener!=null){
                            listener.onAdClick();
                        }
                    } catch (Throwable e) {
                        KlevinManager.reportException(e);
                    }
                }
            });
            downloadButton.handleClick();
        } catch (Throwable e) {
            KlevinManager.reportException(e);
        }
    }

    /**
     * Only the download button is refreshed; title, description and icon stay as they were bound.
     */
    @Override
    public void update() {
        if (downloadButton!=null){
            downloadButton.refresh();
        }
    }

    /**
     * The ad is stored even when null. The download button is bound before card info is checked,
     * so an ad without card info still gets a bound button but keeps the layout's own texts. An
     * empty button label leaves the button's default status. A failure is logged and may leave the
     * views partly filled.
     */
    public void bindAd(AdInfo adInfo) {
        try {
            this.adInfo = adInfo;
            if (adInfo == null) {
                return;
            }
            downloadButton.bindAd(adInfo);
            AdICardInfo adICardInfo = adInfo.getICardInfo();
            if (adICardInfo == null) {
                return;
            }
            titleView.setText(adICardInfo.getTitle());
            descView.setText(adICardInfo.getDesc());
            String btnLabel = adICardInfo.getBtnLabel();
            if (!TextUtils.isEmpty(btnLabel)) {
                downloadButton.setDefaultStatus(btnLabel);
            }

            String iconUrl = adICardInfo.getIconUrl();
            if (!TextUtils.isEmpty(iconUrl)) {
                // The icon is loaded with neither memory nor disk caching and decoded as RGB_565,
                // which uses 2 bytes per pixel instead of 4 and drops alpha.
                ImageLoader.getInstance()
                        .load(iconUrl)
                        .cacheStrategy(CacheStrategy.NO_CACHE, CacheStrategy.NO_STORE)
                        .config(Bitmap.Config.RGB_565)
                        .into(logoView);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.w(TAG,"adsPop init fail");
        }
    }

    /**
     * Template 102 ties the first value to the screen width: on a 1080px-wide screen with dp2px
     * scaling by density 3, it is 1080 - 120 = 960px, with 90dp (270px) for the second. Any other
     * template uses a fixed 335dp by 70dp. Both keep 20dp for the last two values.
     */
    public void applyLayout(long templateId) {
        if (templateId == 102L) {
            setBounds(DisplayUtils.getScreenWidth(context) - DisplayUtils.dp2px(context, 40.0F), DisplayUtils.dp2px(context, 90.0F),
                    DisplayUtils.dp2px(context, 20.0F), DisplayUtils.dp2px(context, 20.0F));
        } else {
            setBounds(DisplayUtils.dp2px(context, 335.0F), DisplayUtils.dp2px(context, 70.0F),DisplayUtils.dp2px(context, 20.0F), DisplayUtils.dp2px(context, 20.0F));
        }
    }
}
