// Stand-in for the content SDK's activity base (its own code is not in the tree): the content
// (getLayout(): a layout id or a view) sits in a root frame, to which overlay views are added on top;
// initWindow runs before the content is set.
package com.bytedance.sdk.dp.host.act;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {
    protected FrameLayout mRootLayout;

    protected Object getLayout() {
        return null;
    }

    protected void initWindow(Window window) {
    }

    protected void addOverlayView(View view) {
        if (view != null) mRootLayout.addView(view, new FrameLayout.LayoutParams(-1, -1));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow(getWindow());
        mRootLayout = new FrameLayout(this);
        Object layout = getLayout();
        if (layout instanceof Integer) {
            LayoutInflater.from(this).inflate((Integer) layout, mRootLayout, true);
        } else if (layout instanceof View) {
            mRootLayout.addView((View) layout);
        }
        setContentView(mRootLayout);
    }
}
