// Stand-in for the content SDK's list adapter base (its own code is not in the tree): a list of
// items, each bound to a view made by the subclass; clicks and long clicks go to the listener.
package com.bytedance.sdk.dp.proguard.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.dp.proguard.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    public interface OnItemClickListener {
        void onItemClick(View view, Object object, BaseViewHolder viewHolder, int pos);

        boolean onItemLongClick(View view, Object object, BaseViewHolder viewHolder, int pos);
    }

    private final List<Object> data = new ArrayList<>();
    private OnItemClickListener listener;

    protected abstract View createView(ViewGroup parent);

    protected abstract void bind(BaseViewHolder holder, Object item, int position);

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void appendData(List<?> items) {
        // A null or empty list changes nothing and sends no notification.
        if (items == null || items.isEmpty()) return;
        int start = data.size();
        data.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    public void clearData() {
        data.clear();
        notifyDataSetChanged();
    }

    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = new BaseViewHolder(createView(parent));
        // A position of -1 means the holder is no longer bound to an item, so that click is
        // dropped.
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (listener != null && pos >= 0) listener.onItemClick(v, data.get(pos), holder, pos);
        });
        holder.itemView.setOnLongClickListener(v -> {
            int pos = holder.getAdapterPosition();
            // The long click returns false when there is no listener or no position, so the system
            // treats it as not consumed.
            return listener != null && pos >= 0 && listener.onItemLongClick(v, data.get(pos), holder, pos);
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        bind(holder, data.get(position), position);
    }
}
