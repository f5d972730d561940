// Stand-in for the content SDK's drama player pages (its own code is not in the tree): one page per
// episode (DramaVideoHolder). The current page plays; the others are stopped.
package com.bytedance.sdk.dp.host.core.budrama;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bytedance.sdk.dp.DPWidgetDramaDetailParams;
import com.bytedance.sdk.dp.host.core.view.VerticalViewPager;
import com.bytedance.sdk.dp.proguard.model.DramaItem;
import com.bytedance.sdk.dp.proguard.model.DramaVideoItem;
import com.bytedance.sdk.dp.proguard.model.VideoStatus;

import java.util.ArrayList;
import java.util.List;

public class DramaDetailAdapter extends PagerAdapter {
    public interface Callback {
        void onFirstFrame();

        void onStatusUpdate(VideoStatus status);

        void onPlayComplete(boolean autoTriggered);

        int getCurrentPosition();

        void onPlayStart(Object data);

        void onEpisodeClick(View view, DramaVideoItem item);

        boolean isLocked(DramaVideoItem item);

        void onLockedShow(DramaVideoItem item);

        int getFreeSet();

        int getLockSet();

        boolean isUnlockPending();
    }

    private final Context context;
    private final DramaItem drama;
    private final List<Object> items = new ArrayList<>();
    private DPWidgetDramaDetailParams params;
    private Callback callback;
    private DramaVideoHolder current;

    public DramaDetailAdapter(Context context, DramaItem drama, Object extra) {
        this.context = context;
        this.drama = drama;
    }

    /** Mode, request id, scene and channel only feed tracking, which is not rebuilt. */
    public void setMode(String mode) {
    }

    public void setRequestId(String requestId) {
    }

    public void setScene(String scene) {
    }

    public void setChannel(String channel) {
    }

    public void setParams(DPWidgetDramaDetailParams params) {
        this.params = params;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public Object getItemData(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public void setData(List list) {
        items.clear();
        appendData(list);
    }

    public void appendData(List list) {
        insertData(items.size(), list);
    }

    @SuppressWarnings("unchecked")
    public void insertData(int position, List list) {
        if (list != null) items.addAll(position, list);
        notifyDataSetChanged();
    }

    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        DramaVideoHolder holder = new DramaVideoHolder(context, (DramaVideoItem) items.get(position), position, drama, params, callback);
        container.addView(holder.itemView);
        return holder.itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View view = (View) object;
        DramaVideoHolder holder = (DramaVideoHolder) view.getTag();
        holder.stop();
        if (holder == current) current = null;
        container.removeView(view);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /** A page keeps its view while its episode stays in the list, at its new place. */
    @Override
    public int getItemPosition(@NonNull Object object) {
        DramaVideoHolder holder = (DramaVideoHolder) ((View) object).getTag();
        int position = items.indexOf(holder.getData());
        if (position < 0) return POSITION_NONE;
        holder.position = position;
        return position;
    }

    public void setCurrentHolder(int position, DrawItemHolder<?> holder) {
        if (holder == current || !(holder instanceof DramaVideoHolder)) return;
        if (current != null) current.stop();
        current = (DramaVideoHolder) holder;
        current.start();
    }

    /** Back on screen: the current page plays on, or is unlocked when its reward came meanwhile. */
    public void resume(boolean rewardArrived) {
        if (current == null) return;
        if (rewardArrived) {
            current.onRewardArrived();
        } else {
            current.resume();
        }
    }

    public void pause() {
        if (current != null) current.pause();
    }

    public void release(VerticalViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            Object tag = pager.getChildAt(i).getTag();
            if (tag instanceof DramaVideoHolder) ((DramaVideoHolder) tag).stop();
        }
        current = null;
    }
}
