/*
 * Declares what the home presenter reads of the home page: the category pager and tab strip, the
 * search hint, the category grid, the sign and strategy areas, the error panel and the float ad,
 * and the host activity and fragment. The host fragment's child fragment manager owns the category
 * pages, and the activity is the context for every request.
 */
package com.qualarel.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dtk.lib_view.imageview.SuperDraweeView;
import com.qualarel.shoppingguide.ui.widget.HackyViewPager;
import com.qualarel.shoppingguide.ui.widget.MyGridView;
import com.qualarel.shoppingguide.ui.widget.tablayout.CustomTabLayout;

/**
 * What the home presenter reaches of the home page.
 */
public interface IndexHomeView {

    HackyViewPager getViewPager();

    CustomTabLayout getTabLayout();

    View getPlaceholderView();

    View getMsgPointView();

    LinearLayout getStrategyBtn();

    TextView getSearchRecommendView();

    MyGridView getCategoryGrid();

    LinearLayout getErrorReloadBase();

    RelativeLayout getSignBase();

    LinearLayout getNotSignBase();

    LinearLayout getSignLayout();

    LinearLayout getStrategyLayout();

    Activity getHostActivity();

    Fragment getHostFragment();

    LinearLayout getFloatBase();

    LinearLayout getFloatCloseBase();

    SuperDraweeView getFloatImage();
}
