package com.norvilix.nicestore.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Hooks: initViews, then initData (at once, or on first visible when lazy), onVisible each time
 * the page shows, onPageDestroy when the view goes.
 */
public abstract class BaseFragment extends Fragment {
    protected View rootView;
    private boolean lazyLoad;
    private boolean dataLoaded;
    private boolean autoRefresh;
    private ProgressDialog progressDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        initViews();
        dataLoaded = !lazyLoad;
        if (!lazyLoad) {
            initData();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        checkVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            checkVisible();
        }
    }

    void checkVisible() {
        if (rootView == null || !isFragmentVisible()) {
            return;
        }
        if (!dataLoaded) {
            dataLoaded = true;
            initData();
        }
        onVisible();
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof BaseFragment) {
                ((BaseFragment) child).checkVisible();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hideProgress();
        onPageDestroy();
        rootView = null;
    }

    protected abstract int getLayoutId();

    /** Analytics page name. */
    protected String getTitleText() {
        return "";
    }

    /** The source/entrance this page passes to the screens it opens: page name + suffix. */
    protected String getEntrance(String suffix) {
        return getTitleText() + suffix;
    }

    protected void initViews() {
    }

    protected void initData() {
    }

    /** The page became visible to the user. */
    public void onVisible() {
    }

    public void onPageDestroy() {
    }

    /** When true, initData waits until the page is first visible. */
    public void setLazyLoad(boolean lazyLoad) {
        this.lazyLoad = lazyLoad;
    }

    /** When true, the page reloads each time it becomes visible. */
    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    public boolean needRefresh() {
        return autoRefresh;
    }

    public boolean isFragmentVisible() {
        Fragment parent = getParentFragment();
        return isResumed() && getUserVisibleHint()
                && (!(parent instanceof BaseFragment) || ((BaseFragment) parent).isFragmentVisible());
    }

    public void showProgress() {
        if (getActivity() == null) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("加载中...");
        }
        progressDialog.show();
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
