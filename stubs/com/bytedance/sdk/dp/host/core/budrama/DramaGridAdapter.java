// Stand-in for the content SDK's drama grid of its drama home (its own code is not in the tree):
// each drama shows its cover, title and state.
package com.bytedance.sdk.dp.host.core.budrama;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.dp.dpsdk_live.R;
import com.bytedance.sdk.dp.proguard.adapter.BaseRecyclerAdapter;
import com.bytedance.sdk.dp.proguard.drama.DramaItem;
import com.bytedance.sdk.dp.proguard.holder.BaseViewHolder;
import com.bytedance.sdk.dp.proguard.image.ImageLoader;

public class DramaGridAdapter extends BaseRecyclerAdapter {
    private final Context context;

    public DramaGridAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
    }

    @Override
    protected View createView(ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.ttdp_item_drama_grid, parent, false);
    }

    @Override
    protected void bind(BaseViewHolder holder, Object item, int position) {
        DramaItem drama = (DramaItem) item;
        ((TextView) holder.getView(R.id.ttdp_drama_title)).setText(drama.title);
        ((TextView) holder.getView(R.id.ttdp_drama_info)).setText(context.getString(R.string.ttdp_drama_info,
                drama.status == 0 ? "已完结" : "未完结", drama.total));
        ImageLoader.with(context).load(drama.coverImage).centerCrop().into(holder.getView(R.id.ttdp_drama_cover));
    }
}
