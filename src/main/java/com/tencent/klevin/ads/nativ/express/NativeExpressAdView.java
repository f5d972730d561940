/*
 * Wraps one express ad in a FrameLayout and turns its internal callbacks into the public
 * NativeExpressAd listener calls with this view as the source. The constructor picks the video
 * implementation when the ad carries video info and the template implementation otherwise,
 * attaches a ViewCallback for state and layout events and a VideoCallback for playback, then calls
 * prepare immediately so isReady reflects whether the template view was built. ViewCallback joins
 * the template-ready signal with a known size to report render success once, and resizes this view
 * to match the template's layout.
 */
package com.tencent.klevin.ads.nativ.express;

import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.tencent.klevin.ads.ad.AdSize;
import com.tencent.klevin.ads.ad.AppDownloadListener;
import com.tencent.klevin.ads.ad.NativeExpressAd;
import com.tencent.klevin.ads.bean.AdInfo;
import com.tencent.klevin.ads.widget.template.TemplateWebView;
import com.tencent.klevin.base.log.Logger2;
import com.tencent.klevin.protocol.sspservice.nano.Sspservice;
import com.tencent.klevin.utils.DisplayUtils;

public class NativeExpressAdView extends FrameLayout implements ExpressAdHost {
    private AbstractNativeExpressAd adImpl;
    private NativeExpressAd.AdInteractionListener interactionListener;
    private NativeExpressAd.VideoAdListener videoAdListener;
    private ViewCallback viewCallback;
    private AdSize adSize;
    private boolean ready = false;

    public NativeExpressAdView(Context context, AdInfo adInfo, Sspservice.Position position) {
        super(context);
        // A null adInfo, or one without video info, takes the template implementation.
        if (adInfo != null && adInfo.getVideoInfo() != null) {
            adImpl = new NativeExpressVideoView(this, adInfo, position);
        } else {
            adImpl = new NativeExpressTemplateAd(this, adInfo, position);
        }
        viewCallback = new ViewCallback();
        // Listeners are attached before prepare, and load must still be called afterwards to fetch
        // and show the template.
        adImpl.setAdListener(viewCallback);
        adImpl.setWebViewListener(viewCallback);
        adImpl.setVideoListener(new VideoCallback());
        ready = adImpl.prepare();
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
        // Kept here for onRenderReady and forwarded so the already created web view gets the size
        // too.
        adImpl.setAdSize(adSize);
    }

    protected void setAppDownloadListener(AppDownloadListener downloadListener) {
        adImpl.setDownloadListener(downloadListener);
    }

    public void setAutoDownloadPolicy(int downloadPolicy) {
        // Triggers the creative download or cache lookup immediately, according to the
        // implementation's shouldCache.
        adImpl.setDownloadPolicy(downloadPolicy);
    }

    public void setAutoPlayPolicy(int autoPlayPolicy) {
        adImpl.setAutoPlayPolicy(autoPlayPolicy);
    }

    protected void setInteractionListener(NativeExpressAd.AdInteractionListener listener) {
        interactionListener = listener;
    }

    public void setMute(boolean mute) {
        adImpl.setMute(mute);
    }

    protected void setVideoAdListener(NativeExpressAd.VideoAdListener listener) {
        videoAdListener = listener;
    }

    public void destroy() {
        // Clears children and detaches from the parent before tearing down the ad.
        removeAllViews();
        ViewParent parent = getParent();
        if (parent != null && parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
        adImpl.destroy();
        // Every forwarding method dereferences adImpl, so none of them may be called after
        // destroy.
        adImpl = null;
    }

    public boolean isReady() {
        return ready;
    }

    public void load() {
        adImpl.load();
    }

    private class ViewCallback implements ExpressAdHost.AdStateListener, TemplateWebView.LayoutListener {
        /**
         * rendered makes success fire at most once; loaded marks onRenderReady; the two sizes hold
         * the dimensions that will be reported.
         */
        private boolean rendered = false;
        private boolean loaded = false;
        private float renderWidth = 0;
        private float renderHeight = 0;

        @Override
        public void onRenderReady() {
            this.loaded = true;
            // A preset size is used only with a positive height, and then overrides any size from
            // onLayout; for 320 by 0 the size stays unknown until a layout arrives.
            if (adSize != null && adSize.getHeight() > 0) {
                renderWidth = adSize.getWidth();
                renderHeight = adSize.getHeight();
            }
            notifyRenderSuccess(NativeExpressAdView.this);
        }

        @Override
        public void onRenderFailed(int errorCode, String errorMessage) {
            // Drops the partly built content before telling the host rendering failed.
            removeAllViews();
            if (interactionListener != null) {
                interactionListener.onRenderFailed(NativeExpressAdView.this,
                        errorCode, errorMessage);
            }
        }

        @Override
        public void onLayout(int width, int height) {
            // Negative sizes are ignored; zero passes but cannot trigger success, which needs both
            // sizes above zero.
            if (width < 0 || height < 0) {
                return;
            }
            Logger2.debug("KLEVINSDK_nativeExpressAd", "onLayout width: " + width
                    + ", height: " + height);
            // The view itself is resized in pixels, while the reported size is converted to dp.
            resizeLayout(width, height);
            renderWidth = DisplayUtils.px2dp(getContext(), width);
            renderHeight = DisplayUtils.px2dp(getContext(), height);
            notifyRenderSuccess(NativeExpressAdView.this);
        }

        @Override
        public void onAdClosed() {
            if (interactionListener != null) {
                interactionListener.onAdClose(NativeExpressAdView.this);
            }
        }

        @Override
        public void onAdClick() {
            if (interactionListener != null) {
                interactionListener.onAdClick(NativeExpressAdView.this);
            }
        }

        @Override
        public void onAdDetailClosed(int closeType) {
            if (interactionListener != null) {
                interactionListener.onAdDetailClosed(closeType);
            }
        }

        @Override
        public void onAdShow() {
            if (interactionListener != null) {
                interactionListener.onAdShow(NativeExpressAdView.this);
            }
        }

        // Reports render success once, after the template is ready and a positive size is known.
        private void notifyRenderSuccess(final NativeExpressAdView adView) {
            // Without an interaction listener this returns before setting rendered, so a listener
            // set later can still receive success on a subsequent event.
            if (interactionListener == null) {
                return;
            }
            // Works in either order: if onLayout comes first its size is stored but not reported,
            // and the later onRenderReady reports it; if onRenderReady comes first with no usable
            // adSize, the first layout with positive size reports.
            if (!rendered && loaded && renderWidth > 0 && renderHeight > 0) {
                interactionListener.onRenderSuccess(adView, renderWidth, renderHeight);
                rendered = true;
            }
        }

        private void resizeLayout(int width, int height) {
            ViewGroup.LayoutParams params = getLayoutParams();
            // Reuses existing layout params so any parent-specific fields survive; only a view
            // without params gets plain ones.
            if (params != null) {
                params.width = width;
                params.height = height;
            } else {
                params = new ViewGroup.LayoutParams(width, height);
            }
            setLayoutParams(params);
        }
    }

    /**
     * Forwards each playback event from the video implementation with this view as source,
     * dropping it while no video listener is set.
     */
    private class VideoCallback implements ExpressAdHost.RenderEventListener {
        @Override
        public void onVideoPaused() {
            if (videoAdListener != null) {
                videoAdListener.onVideoPaused(NativeExpressAdView.this);
            }
        }

        @Override
        public void onVideoCached() {
            if (videoAdListener != null) {
                videoAdListener.onVideoCached(NativeExpressAdView.this);
            }
        }

        @Override
        public void onVideoStartPlay() {
            if (videoAdListener != null) {
                videoAdListener.onVideoStartPlay(NativeExpressAdView.this);
            }
        }

        @Override
        public void onVideoLoad() {
            if (videoAdListener != null) {
                videoAdListener.onVideoLoad(NativeExpressAdView.this);
            }
        }

        @Override
        public void onProgressUpdate(long current, long duration) {
            if (videoAdListener != null) {
                videoAdListener.onProgressUpdate(NativeExpressAdView.this, current, duration);
            }
        }

        @Override
        public void onVideoComplete() {
            if (videoAdListener != null) {
                videoAdListener.onVideoComplete(NativeExpressAdView.this);
            }
        }

        @Override
        public void onVideoError(int errorCode, int extra) {
            if (videoAdListener != null) {
                videoAdListener.onVideoError(NativeExpressAdView.this, errorCode, extra);
            }
        }
    }
}
