package com.qualarel.shoppingguide.ui.fragment.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Base of the index pages held in a ViewPager: creates the presenter, inflates the page (initView sets
 * rootView), binds the @Bind fields, runs the set-up hooks and loads lazily once the page is shown.
 */
public abstract class BaseChildFragment extends Fragment {

    /** The hosting activity, static so that the pages' static methods can reach it; cleared when it finishes. */
    protected static FragmentActivity activity;
    protected View rootView;
    protected boolean isFragmentVisible;
    protected boolean isPrepared;
    protected boolean isDebug;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        initPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        initViews();
        initData();
        // A pager may have shown the page before its view existed: it becomes visible now.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A finishing activity is let go; a page that only leaves its pager keeps it for the others.
        if (getActivity().isFinishing()) {
            activity = null;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (rootView == null) {
            return;
        }
        isFragmentVisible = isVisibleToUser;
        if (isVisibleToUser) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    protected void onVisible() {
        trackPageView();
        lazyLoad();
    }

    protected void onInvisible() {
    }

    protected abstract void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected void initViews() {
    }

    protected void initData() {
    }

    protected void lazyLoad() {
    }

    public void initPresenter() {
    }

    protected void trackPageView() {
    }

    /** A push intent handed on by the hosting activity. */
    public void onNewIntent(Intent intent) {
    }
}
