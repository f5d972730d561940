// Stand-in for the content SDK's article page (the news component is not rebuilt): the item's
// title and text; back leaves it.
package com.bytedance.sdk.dp.host.core.bunewsdetail;

import android.graphics.Color;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bytedance.sdk.dp.host.act.DPNewsDetailActivity;
import com.bytedance.sdk.dp.host.core.base.AbsPresenterFragment;

public class NewsTextDetailWidget extends AbsPresenterFragment {
    protected final NewsDetailParams params;
    protected final DPNewsDetailActivity.DetailActionListener actionListener;

    public NewsTextDetailWidget(NewsDetailParams params, boolean hasLuckCallback, DPNewsDetailActivity.DetailActionListener actionListener) {
        this.params = params;
        this.actionListener = actionListener;
    }

    @Override
    protected Object getLayout() {
        TextView text = new TextView(requireContext());
        text.setPadding(40, 160, 40, 40);
        text.setTextColor(textColor());
        text.setText(params.mFeed.title + "\n\n" + (params.mFeed.content == null ? "" : params.mFeed.content));
        ScrollView scroll = new ScrollView(requireContext());
        scroll.addView(text);
        return scroll;
    }

    protected int textColor() {
        return Color.BLACK;
    }

    public boolean canBackPress() {
        return true;
    }
}
