/*
 * Declares what the 9.9 page presenter reads: the tab pager and its tab strip, the navigation
 * list, the pull-to-refresh layout that is stopped after each load, and the loading and error
 * panels with the reload button. It also gives the host activity and the fragment manager that
 * owns the tab pages.
 */
package com.qualarel.shoppingguide.page.index.nine;

import android.app.Activity;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.qualarel.shoppingguide.ui.widget.tablayout.CustomTabLayout;

/**
 * What the nine presenter reaches of the 9.9 page.
 */
public interface IndexNineView {

    ViewPager getViewPager();

    Activity getHostActivity();

    FragmentManager getSupportFragmentManager();

    SwipeToLoadLayout getSwipeToLoadLayout();

    RecyclerView getNavigationRecycler();

    AppBarLayout getAppBarLayout();

    FrameLayout getIndicatorBase();

    CustomTabLayout getTabLayout();

    LinearLayout getLoadingLayout();

    LinearLayout getErrorReloadLayout();

    Button getErrorReloadButton();
}
