// Stand-in for the content SDK's base of its widget fragments (its own code is not in the tree).
// Lifecycle: onCreate builds the presenter (attached to this fragment when it is a view) and calls
// onInit; onCreateView inflates getLayout() (a layout id or a view, else an empty frame) and calls
// initViews, then loadData. onUserVisible / onUserInvisible follow resume, pause, the user-visible
// hint and hidden state, each called once per change.
package com.bytedance.sdk.dp.host.core.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.dp.IDPWidget;

public abstract class AbsPresenterFragment extends Fragment implements IDPWidget {
    protected BaseContract.IPresenter presenter;
    protected String category;
    private View root;
    private boolean userVisible;
    private int currentDramaIndex;

    protected BaseContract.IPresenter createPresenter() {
        return null;
    }

    protected Object getLayout() {
        return null;
    }

    protected void onInit(Bundle savedInstanceState) {
    }

    protected void initViews(View root) {
    }

    protected void loadData() {
    }

    protected void onUserVisible() {
    }

    protected void onUserInvisible() {
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        if (presenter != null && this instanceof BaseContract.IView) presenter.attachView((BaseContract.IView) this);
        onInit(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Object layout = getLayout();
        if (layout instanceof Integer) {
            root = inflater.inflate((Integer) layout, container, false);
        } else if (layout instanceof View) {
            root = (View) layout;
        } else {
            root = new FrameLayout(inflater.getContext());
        }
        initViews(root);
        loadData();
        return root;
    }

    protected View findView(int id) {
        return root.findViewById(id);
    }

    public Activity getSafeActivity() {
        return getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        setUserVisible(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisible();
    }

    private void updateVisible() {
        setUserVisible(isResumed() && getUserVisibleHint() && !isHidden());
    }

    private void setUserVisible(boolean visible) {
        if (visible == userVisible || root == null) return;
        userVisible = visible;
        if (visible) {
            onUserVisible();
        } else {
            onUserInvisible();
        }
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public int getCurrentDramaIndex() {
        return currentDramaIndex;
    }

    @Override
    public void setCurrentDramaIndex(int index) {
        currentDramaIndex = index;
    }

    @Override
    public boolean setCurrentPage(int page) {
        return false;
    }

    @Override
    public void seekTo(int position, long offset) {
    }

    @Override
    public void destroy() {
        if (presenter != null) presenter.detachView();
    }
}
