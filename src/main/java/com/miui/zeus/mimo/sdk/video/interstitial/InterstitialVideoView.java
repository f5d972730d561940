/*
 * Shows an interstitial video ad with a media controller over it and an end page that replaces the
 * controls when showEndPage is called. initView inflates the layout, finds the video, background
 * image and two containers, and stores the context that sizing needs later. setAdInfo must follow
 * initView. It stores the ad, creates the controller inside mediaContainer, resizes the ad view
 * for the template, passes the ad to the base class and the controller, and then inflates and
 * fills the end page. Taps on ad regions pass through a slop-and-timeout detector to
 * InterstitialInteractionListener.onAdClick, and the end page's close button hides the whole view.
 */
package com.miui.zeus.mimo.sdk.video.interstitial;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import sdk.ads.core.base.internal.util.TemplateUtils;
import mimo.sdk.internal.core.impl.utils.screen.DimenUtils;
import mimo.sdk.internal.core.lib.util.AdLogger;
import mimo.sdk.internal.core.impl.utils.ResourceUtils;
import mimo.sdk.internal.core.lib.util.ViewUtils;
import sdk.ads.core.base.internal.video.BaseVideoView;
import sdk.ads.core.base.internal.video.controller.InterstitialMediaController;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.video.TextureVideoView;

public class InterstitialVideoView extends BaseVideoView {
    private static final String TAG = "InterstitialVideoView";
    private BaseAdInfo adInfo;
    private InterstitialInteractionListener interactionListener;
    private FrameLayout endPageContainer;
    private TextureVideoView videoView;
    private View endPageView;
    private FrameLayout mediaContainer;
    private InterstitialMediaController mediaController;
    private ImageView backgroundImageView;
    /**
     * Set in initView and read by adjustAdViewSize.
     */
    private Context context;
    /**
     * Root returned by inflating the layout; adjustAdViewSize resizes its layout params per
     * template.
     */
    private View adView;

    public InterstitialVideoView(Context context) {
        super(context);
    }

    public InterstitialVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterstitialVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static InterstitialInteractionListener getInteractionListener(InterstitialVideoView view) {
        return view.interactionListener;
    }

    /**
     * Host callbacks. This class calls only onAdClick and onClose directly. The listener is also
     * handed to the media controller through setInterstitialMediaController.
     */
    public interface InterstitialInteractionListener{
        void onAdClick(View view);
        void onVideoStart();
        void onVideoPause();
        void onVideoResume();
        void onVideoEnd();
        void onClose();
    }

    /**
     * Same tap detector as in the feed view. A click is reported on ACTION_UP only if movement
     * stayed under the scaled touch slop on both axes and the press was shorter than the tap
     * timeout. Because every event is consumed, the view's own click handling never runs.
     */
    private void bindTapListener(View view, View.OnClickListener onClickListener) {
        if(null != view) {
            view.setOnTouchListener(new OnTouchListener() {

                private float downX;
                private float downY;
                private long downTime;
                private int touchSlop = -1;

                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    // -1 marks the slop as not yet read; it is fetched once from the touched
                    // view's context.
                    if (touchSlop < 0) {
                        touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
                    }
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        downX = event.getRawX();
                        downY = event.getRawY();
                        downTime = System.currentTimeMillis();
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        float upX = event.getRawX();
                        float upY = event.getRawY();
                        long upTime = System.currentTimeMillis();
                        float moveX = Math.abs(upX - downX);
                        float moveY = Math.abs(upY - downY);
                        float moveTime = Math.abs(upTime - downTime);
                        if (moveX < touchSlop && moveY < touchSlop && moveTime < ViewConfiguration.getTapTimeout()) {
                            if (null != onClickListener) {
                                onClickListener.onClick(view);
                            }
                        }
                    }
                    return true; //返回true，view会一直触发OnTouchListener.
                }
            });
        }
    }

    /**
     * Sizes adView for the template, and a width margin of 0 means no resize. Otherwise the
     * container size minus the margins goes to getScaledSize, whose first two entries replace it.
     * A shorter array keeps the subtracted size. For example, a container 1080 wide with a margin
     * of 120 gives 960 before scaling.
     */
    private void adjustAdViewSize(final BaseAdInfo adInfo) {
        final Context context = this.context;
        final String templateType = adInfo.getTemplateType();
        final int widthMargin = TemplateUtils.getWidthMargin(context, templateType);
        if (widthMargin == 0) return;

        final int heightMargin = TemplateUtils.getHeightMargin(context, templateType);

        final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) adView.getLayoutParams();
        int width = TemplateUtils.getContainerWidth(context, templateType) - widthMargin;
        int height = TemplateUtils.getContainerHeight(context, templateType) - heightMargin;

        int[] ratios = TemplateUtils.getScaledSize(templateType, width, height);
        if (ratios.length >= 2) {
            width = ratios[0];
            height = ratios[1];
        }
        AdLogger.debug(TAG, "widthMargin=" + widthMargin + ", heightMargin=" + heightMargin + ",width=" + width + ",height=" + height);
        params.width = width;
        params.height = height;
        adView.setLayoutParams(params);

    }

    /**
     * Returns a new listener per call. interactionListener is read at tap time, so one set later
     * still receives clicks.
     */
    private View.OnClickListener getAdViewClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != interactionListener) {
                    interactionListener.onAdClick(v);
                }
            }
        };
    }

    /**
     * Inflates the template's end page into endPageContainer and fills it from adInfo. Each found
     * view is null-checked before use, and bindTapListener skips nulls, so a layout without some
     * of these ids still binds the rest. BitmapFactory.decodeFile returns null for a missing or
     * unreadable file, which leaves the ImageView without a bitmap.
     */
    private void bindEndPageViews() {
        endPageView = ViewUtils.inflateInto(endPageContainer, TemplateUtils.getEndPageLayoutId(adInfo.getTemplateType()), true);
        ImageView iv_close = (ImageView) ViewUtils.findView(endPageView,
                ResourceUtils.getId("mimo_interstitial_close_img"));
        ImageView iv_main_pic = (ImageView) ViewUtils.findClickableView(endPageView,
                ResourceUtils.getId("mimo_interstitial_ad_main_pic"), ClickAreaType.TYPE_PICTURE);
        ImageView iv_icon = (ImageView) ViewUtils.findClickableView(endPageView,
                ResourceUtils.getId("mimo_interstitial_icon"), ClickAreaType.TYPE_ICON);
        TextView tv_title = (TextView) ViewUtils.findClickableView(endPageView,
                ResourceUtils.getId("mimo_interstitial_title"), ClickAreaType.TYPE_BRAND);
        TextView tv_summary = (TextView) ViewUtils.findClickableView(endPageView,
                ResourceUtils.getId("mimo_interstitial_summary"), ClickAreaType.TYPE_SUMMARY);
        TextView tv_button = (TextView) ViewUtils.findClickableView(endPageView,
                ResourceUtils.getId("mimo_interstitial_button"), ClickAreaType.TYPE_BUTTON);
        TextView tv_ad_mark = (TextView) ViewUtils.findClickableView(endPageView,
                ResourceUtils.getId("mimo_interstitial_dsp"), ClickAreaType.TYPE_ADMARK);
        ViewGroup end_bg = (ViewGroup) ViewUtils.findClickableView(endPageView, ResourceUtils.getId("mimo_interstitial_end_bg"), ClickAreaType.TYPE_OTHER);

        if (null != iv_main_pic) {
            iv_main_pic.setImageBitmap(BitmapFactory
                    .decodeFile(adInfo.getImgLocalPath(), DimenUtils.getBitmapOptions()));
        }
        if (null != iv_icon) {
            iv_icon.setImageBitmap(BitmapFactory
                    .decodeFile(adInfo.getIconLocalPath(), DimenUtils.getBitmapOptions()));
        }
        if (null != tv_title) {
            tv_title.setText(adInfo.getBrand());
        }
        if (null != tv_summary) {
            tv_summary.setText(adInfo.getSummary());
        }
        if (null != tv_button) {
            tv_button.setText(adInfo.getButtonName());
            ViewUtils.applyButtonStyle(tv_button);
        }
        if (null != tv_ad_mark) {
            tv_ad_mark.setText(adInfo.getAdMark());
        }

        // Close hides this whole view, not just the end page, and then notifies the host.
        bindTapListener(iv_close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InterstitialVideoView.this.setVisibility(GONE);
                if (null != getInteractionListener(InterstitialVideoView.this)) {
                    getInteractionListener(InterstitialVideoView.this).onClose();
                }
            }
        });

        bindTapListener(iv_main_pic, getAdViewClickListener());
        bindTapListener(iv_icon, getAdViewClickListener());
        bindTapListener(tv_title, getAdViewClickListener());
        bindTapListener(tv_summary, getAdViewClickListener());
        bindTapListener(tv_button, getAdViewClickListener());
        bindTapListener(tv_ad_mark, getAdViewClickListener());
        bindTapListener(end_bg, getAdViewClickListener());
    }

    /**
     * The controller gets this view and the ad, then attaches itself into mediaContainer; this
     * method does not give it the listener.
     */
    private void createMediaController() {
        mediaController = new InterstitialMediaController(getContext(), this, adInfo);
        mediaController.attachTo(mediaContainer);
    }


    @Override
    public void updateMuteView(boolean mute) {
        // Does nothing until setAdInfo has created the controller.
        if(null != mediaController) {
            mediaController.setMuteState(mute);
        }
    }

    @Override
    public void initView(Context context) {
        this.context = context;
        adView = ViewUtils.inflate(context, ResourceUtils.getLayoutId("mimo_interstitial_view_video_ad"), this);
        videoView = (TextureVideoView) ViewUtils.findClickableView(adView,
                ResourceUtils.getId("mimo_interstitial_view_video"), ClickAreaType.TYPE_VIDEO);
        backgroundImageView = (ImageView) ViewUtils.findClickableView(adView,
                ResourceUtils.getId("mimo_interstitial_view_background_image"),ClickAreaType.TYPE_PICTURE);

        mediaContainer = (FrameLayout) ViewUtils.findView(adView, ResourceUtils.getId("mimo_interstitial_media_container"));
        endPageContainer = (FrameLayout) ViewUtils.findView(adView, ResourceUtils.getId("mimo_intersitital_end_page_container"));

        bindTapListener(videoView, getAdViewClickListener());
        bindTapListener(backgroundImageView, getAdViewClickListener());
    }

    @Override
    public void setAdInfo(BaseAdInfo adInfo) {
        this.adInfo = adInfo;
        createMediaController();
        adjustAdViewSize(adInfo);
        super.setAdInfo(adInfo);
        mediaController.bindAdInfo(adInfo);
        bindEndPageViews();
    }

    /**
     * Stores the host listener and passes it to the controller if one exists. A controller created
     * by a later setAdInfo is not given the listener by this method, so call it after setAdInfo
     * for the controller to receive it.
     */
    public void setInterstitialMediaController(InterstitialInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
        if(null != mediaController) {
            mediaController.setListener(interactionListener);
        }
    }

    /**
     * Hides the controls and drops their views from mediaContainer, then reveals the end page
     * built in setAdInfo.
     */
    public void showEndPage() {
        mediaContainer.setVisibility(GONE);
        mediaContainer.removeAllViews();
        endPageContainer.setVisibility(VISIBLE);
    }

    /**
     * Returns the view found in initView, or null before initView runs.
     */
    @Override
    public ImageView getBackgroundImageView() {
        return backgroundImageView;
    }

    @Override
    public TextureVideoView getTextureVideoView() {
        return videoView;
    }

}
