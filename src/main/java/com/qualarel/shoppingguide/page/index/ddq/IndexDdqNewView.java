/*
 * View contract that IndexDdqNewFragment implements and hands to IndexDdqPresenterImpl: the host
 * activity, a child fragment manager, the tab bar, indicator and pager, and the loading and error
 * views.
 */
package com.qualarel.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.qualarel.shoppingguide.ui.widget.HackyViewPager;
import com.qualarel.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;

/**
 * description：IndexDdqNewView
 */
public interface IndexDdqNewView {

    Activity getHostActivity();

    FragmentManager getPageFragmentManager();

    RelativeLayout getRelativeTabBac();

    RecyclerIndicatorView getRecIndicator();

    HackyViewPager getViewPager();

    LinearLayout getLinearLoading();

    //错误加载初始化
    LinearLayout getLinearErrorReload();

    Button getBtnErrorReload();//重新加载按钮
}
