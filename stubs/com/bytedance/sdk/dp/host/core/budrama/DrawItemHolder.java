// Stand-in for the content SDK's pager page holder (its own code is not in the tree): the page view
// carries its holder as its tag.
package com.bytedance.sdk.dp.host.core.budrama;

import android.view.View;

public class DrawItemHolder<T> {
    public final View itemView;
    private final T data;
    int position;

    public DrawItemHolder(View itemView, T data, int position) {
        this.itemView = itemView;
        this.data = data;
        this.position = position;
        itemView.setTag(this);
    }

    public T getData() {
        return data;
    }

    public int getPosition() {
        return position;
    }
}
