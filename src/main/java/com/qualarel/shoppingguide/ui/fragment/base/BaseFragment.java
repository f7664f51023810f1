/*
 * Drives a lazily loaded page in a pager: onCreateView has the subclass inflate into rootView,
 * binds views, then replays a visible hint that came before the view existed. setUserVisibleHint
 * is ignored while there is no view. Otherwise it calls onPageStart and onLazyLoad on showing, or
 * onPageEnd on hiding. onLazyLoad runs on every showing with no once-only guard, so loadData
 * repeats each time unless a subclass overrides it.
 */
package com.qualarel.shoppingguide.ui.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Base of a page inside another page's ViewPager, with the lazy load under the names its subclass uses:
 * createContentView inflates, initViews sets up, and onLazyLoad (then loadData) runs once it is shown.
 */
public abstract class BaseFragment extends Fragment {

    protected Activity activity;
    protected View rootView;
    protected boolean visible;
    protected boolean userVisible;
    protected boolean prepared;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Cached at attach, so it is set before onCreate and the view hooks run.
        activity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        createContentView(inflater, container, savedInstanceState);
        // createContentView must have set rootView by here, since binding and the return value use
        // it.
        ButterKnife.bind(this, rootView);
        initViews();
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing it makes later hints wait until a new view is made.
        rootView = null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (rootView == null) {
            return;
        }
        visible = userVisible = isVisibleToUser;
        if (isVisibleToUser) {
            onPageStart();
            onLazyLoad();
        } else {
            onPageEnd();
        }
    }

    protected void onPageStart() {
    }

    protected void onPageEnd() {
    }

    protected void onLazyLoad() {
        loadData();
    }

    protected abstract void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected void initViews() {
    }

    protected void loadData() {
    }

    public void initPresenter() {
    }

    public void onStartActivity(Intent intent) {
    }
}
