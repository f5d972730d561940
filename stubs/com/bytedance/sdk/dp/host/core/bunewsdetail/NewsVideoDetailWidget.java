// Stand-in for the content SDK's video news page (the news component and video are not rebuilt):
// the item's title on black.
package com.bytedance.sdk.dp.host.core.bunewsdetail;

import android.graphics.Color;
import android.view.View;

import com.bytedance.sdk.dp.host.act.DPNewsDetailActivity;

public class NewsVideoDetailWidget extends NewsTextDetailWidget {
    public NewsVideoDetailWidget(NewsDetailParams params, boolean hasLuckCallback, DPNewsDetailActivity.DetailActionListener actionListener) {
        super(params, hasLuckCallback, actionListener);
    }

    @Override
    protected void initViews(View root) {
        root.setBackgroundColor(Color.BLACK);
    }

    @Override
    protected int textColor() {
        return Color.WHITE;
    }
}
