/*
 * Shows a native end card drawn from views already in the Activity's layout. bind() looks the
 * views up by id, fills them from the ad's card info and reports ready. show and hide toggle the
 * root's visibility, and the download button forwards clicks to the overlay listener. destroy()
 * releases nothing, since the views belong to the Activity.
 */
package com.tencent.klevin.ads.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.klevin.KlevinManager;
import com.tencent.klevin.R;
import com.tencent.klevin.ads.bean.AdICardInfo;
import com.tencent.klevin.ads.bean.AdInfo;
import com.tencent.klevin.core.image.CacheStrategy;
import com.tencent.klevin.core.image.ImageLoader;

public class EndCardView implements AdOverlay {

    private final Activity activity;
    private RelativeLayout container;
    private ImageView iconView;
    private TextView nameView;
    private TextView descView;
    private Button downloadButton;
    
    private AdInfo adInfo;
    private Listener listener;

    public EndCardView(Activity activity) {
        this.activity = activity;
    }

    /**
     * Before bind, container is null and this does nothing. bringToFront puts the card above its
     * siblings.
     */
    @Override
    public void show() {
        if (container != null) {
            container.setVisibility(View.VISIBLE);
            container.bringToFront();
        }
    }

    /**
     * GONE takes the card out of layout entirely, not just out of sight.
     */
    @Override
    public void hide() {
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isShowing() {
        return container != null && container.getVisibility() == View.VISIBLE;
    }

    /**
     * Always returns true, even for a null ad or views missing from the layout. onReady is
     * delivered synchronously here, and only when a listener was set before this call.
     */
    public boolean bind(final AdInfo adInfo) {
        this.adInfo = adInfo;
        findViews();
        bindData();
        if (this.listener != null) {
            this.listener.onReady(this);
        }
        return true;
    }

    /**
     * A click handler is attached only if the download button was already found, that is, after
     * bind. It reads the listener field at click time, so a later setListener still redirects
     * clicks.
     */
    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
        if (downloadButton != null) {
            downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (EndCardView.this.listener != null) {
                            EndCardView.this.listener.onClick();
                        }
                    } catch (Throwable e) {
                        KlevinManager.reportException(e);
                    }
                }
            });
        }
    }

    @Override
    public void destroy() {
        
    }
    
    /**
     * A null ad or missing card info leaves the layout's own texts. An empty button label keeps
     * the button's text. A failure is only printed.
     */
    private void bindData() {
        if (adInfo == null) {
            return;
        }
        try {
            AdICardInfo adICardInfo = adInfo.getICardInfo();
            if (adICardInfo == null) {
                return;
            }
            nameView.setText(adICardInfo.getTitle());
            descView.setText(adICardInfo.getDesc());
            String btnLabel = adICardInfo.getBtnLabel();
            if (!TextUtils.isEmpty(btnLabel)) {
                downloadButton.setText(btnLabel);
            }
            String iconUrl = adICardInfo.getIconUrl();
            if (!TextUtils.isEmpty(iconUrl)) {
                ImageLoader.getInstance()
                        .load(iconUrl)
                        .cacheStrategy(CacheStrategy.NO_CACHE, CacheStrategy.NO_STORE)
                        .config(Bitmap.Config.RGB_565)
                        .into(iconView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Looked up in the Activity's whole view tree. An id missing there gives null; a null
     * container makes show and hide no-ops.
     */
    private void findViews() {
        container = (RelativeLayout)activity.findViewById(R.id.klevin_reward_endcard_root);
        iconView = (ImageView) activity.findViewById(R.id.klevin_reward_endcard_appicon);
        nameView = (TextView) activity.findViewById(R.id.klevin_reward_endcard_appname);
        descView = (TextView) activity.findViewById(R.id.klevin_reward_endcard_appdesc);
        downloadButton = (Button) activity.findViewById(R.id.klevin_reward_endcard_download_btn);
    }
}
