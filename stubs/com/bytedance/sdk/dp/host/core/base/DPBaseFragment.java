// Stand-in for the content SDK's base of its view-model pages (its own code is not in the tree), on
// the presenter base: onCreate makes the view model named by the first type argument; the view is
// built by initView, then initData runs; onFragmentShow / onFragmentHide follow the page's
// visibility. The view model's progress states show and hide the loading view, its toast state a
// toast.
package com.bytedance.sdk.dp.host.core.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.bytedance.sdk.dp.proguard.common.ToastUtils;
import com.bytedance.sdk.dp.utils.InnerManager;

import java.lang.reflect.ParameterizedType;

public abstract class DPBaseFragment<VM extends BaseViewModel, P> extends AbsPresenterFragment {
    protected P widgetParams;
    protected VM viewModel;
    protected String scene = "";

    @Override
    @SuppressWarnings("unchecked")
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        Class<VM> type = (Class<VM>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        viewModel = new ViewModelProvider(this).get(type);
    }

    @Override
    protected final void initViews(View root) {
        initView(root);
        viewModel.progressLiveData.observe(getLifecycleOwner(), this::onUiEvent);
        viewModel.uiEvent.observe(getLifecycleOwner(), this::onUiEvent);
    }

    @Override
    protected final void loadData() {
        initData();
    }

    @Override
    protected void onUserVisible() {
        onFragmentShow();
    }

    @Override
    protected void onUserInvisible() {
        onFragmentHide();
    }

    private void onUiEvent(BaseViewModel.Result<BaseViewModel.ProgressState> event) {
        if (event == null) return;
        switch (event.getData()) {
            case SHOW_PROGRESS:
                showLoading();
                break;
            case DISMISS_PROGRESS:
                hideLoading();
                break;
            case SHOW_TOAST:
                ToastUtils.show(getHostContext(), String.valueOf(event.getExtra()));
                break;
        }
    }

    protected void initView(View root) {
    }

    protected void initData() {
    }

    protected void onFragmentShow() {
    }

    protected void onFragmentHide() {
    }

    public void showLoading() {
    }

    public void hideLoading() {
    }

    protected View findById(int id) {
        return findView(id);
    }

    protected LifecycleOwner getLifecycleOwner() {
        return getViewLifecycleOwner();
    }

    protected Context getHostContext() {
        return getContext() != null ? getContext() : InnerManager.getContext();
    }

    protected void goBack() {
        if (getActivity() != null) getActivity().onBackPressed();
    }
}
