/*
 * Hosts a tabbed page made of a top navigation list, a tab strip above a view pager, and loading
 * and network-error panels, and hands the data work to IndexNineNewPresenter through the
 * IndexNineView getters. initView inflates the layout and stores the refresh, coordinator and
 * app-bar views in static fields. initViews then wires the tab strip, the float buttons and the
 * app-bar offset listener, so it relies on initView having run first. lazyLoad starts the first
 * load once the fragment is both visible and prepared, and onNewIntent forwards a pushed url to
 * the presenter. The static views are shared by every instance and cleared in onDestroyView.
 */
package com.qualarel.shoppingguide.page.index.nine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app730805.R;
import com.qualarel.shoppingguide.page.index.nine.presenter.IndexNineNewPresenter;
import com.qualarel.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.qualarel.shoppingguide.ui.widget.HackyViewPager;
import com.qualarel.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.qualarel.shoppingguide.util.common.DisplayUtil;
import com.qualarel.shoppingguide.util.common.LogUtil;
import com.qualarel.shoppingguide.util.network.NetworkSettingUtil;
import com.qualarel.shoppingguide.util.statistics.PageStatisticsUtil;
import com.dtk.lib_base.entity.IntentDataBean;

public class IndexNineNewFragment extends BaseChildFragment implements View.OnClickListener, OnRefreshListener, IndexNineView {

    private IndexNineNewPresenter presenter;

    @Bind(R.id.recycler_nine_new_top_navigation)
    RecyclerView recyclerNineNewNavigation;

    @Bind(R.id.tab)
    FrameLayout indicatorBase;

    @Bind(R.id.viewpager)
    HackyViewPager viewpager;

    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;

    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;

    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;

    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;


    /**
     * Static so other classes can reach it without a fragment reference; each initView overwrites
     * it, so with several instances the last one inflated owns it.
     */
    public static SwipeToLoadLayout swipeLayout;

    public static CoordinatorLayout coordinatorLayout;

    public static AppBarLayout appBarLayout;

    /**
     * Filled in initViews and exposed through the static getters below, which return null before
     * initViews and after onDestroyView.
     */
    private static RelativeLayout floatBtnLayout;

    private static LinearLayout floatBtnNumLayout;

    private static LinearLayout floatBtnToTopLayout;

    private static TextView currentNumText, totalNumText;
    private CustomTabLayout tabLayout;

    /**
     * Last offset reported by the app bar: 0 when fully expanded and negative by the collapsed
     * distance, kept static so other code can read it.
     */
    public static int verticalOffset = 0;
    private LinearLayout topBaseLayout;
    /**
     * Url from the last push intent; hasPendingJump is set and cleared within the same onNewIntent
     * call.
     */
    private String jumpUrl = "";
    private boolean hasPendingJump = false;


    /* 不拦截返回键 */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        // Returns false only for KEYCODE_BACK; the event argument is not read, so every other key
        // code returns true.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
            return true;
        }
    }

    public static LinearLayout getFloatBtnNumLayout() {
        return floatBtnNumLayout;
    }

    public static RelativeLayout getFloatBtnLayout() {
        return floatBtnLayout;
    }

    public static LinearLayout getFloatBtnToTopLayout() {
        return floatBtnToTopLayout;
    }

    /**
     * Description：Create a instance of fragment
     */
    public static IndexNineNewFragment newInstance(String pageTag) {
        // The page tag travels under the "tag" argument key, so it survives the system re-creating
        // the fragment.
        Bundle args = new Bundle();
        args.putString("tag", pageTag);
        IndexNineNewFragment fragment = new IndexNineNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 通知栏跳转了之后
     */
    @Override
    public void onNewIntent(Intent intent) {
        LogUtil.log("IndexNineNewFragment---onNewIntent--push--intent-->" + intent);

        String intentFromType = intent.getStringExtra("INTENT_FROM_TYPE");
        IntentDataBean dataBean = (IntentDataBean) intent.getSerializableExtra("intentBean");
        LogUtil.log("IndexNineNewFragment--onNewIntent-push-intent_from_type-->" + intentFromType);
        if (intentFromType == null ||dataBean==null) {   // 必须同时不为空才可以
            return;
        }else {
            // The bean's url goes straight to presenter.jumpByUrl in this same call, so
            // initPresenter must already have run when a push intent arrives.
            jumpUrl = dataBean.getUrl();
            hasPendingJump = true;
            LogUtil.log("IndexNineNewFragment--onNewIntent-push-jumpPage-->" + jumpUrl);
            if (hasPendingJump) {
                presenter.jumpByUrl(jumpUrl);
                hasPendingJump = false;
            }
        }

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public ViewPager getViewPager() {
        return viewpager;
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public FragmentManager getSupportFragmentManager() {
        // Returns the child manager, so fragments managed through this view are nested under this
        // fragment and follow its lifecycle.
        return getChildFragmentManager();
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        // Returns the static field, which is null before initView and after onDestroyView.
        return swipeLayout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // The static views go with the view, so that they keep no destroyed activity.
        swipeLayout = null;
        coordinatorLayout = null;
        appBarLayout = null;
        floatBtnLayout = null;
        floatBtnNumLayout = floatBtnToTopLayout = null;
        currentNumText = totalNumText = null;
    }

    @Override
    public RecyclerView getNavigationRecycler() {
        return recyclerNineNewNavigation;
    }

    @Override
    public void onRefresh() {
        // Fired by the swipe layout, which the offset listener in initViews enables only while the
        // app bar is fully expanded.
        presenter.refresh();
    }



    @Override
    public AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    @Override
    public FrameLayout getIndicatorBase() {
        return indicatorBase;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        // Null until initViews finds the tab strip inside the inflated indicator layout.
        return tabLayout;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }


    @Override
    protected void initViews() {
        // 头部有个 tabLayout 的基类
        indicatorBase.addView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_indicator_tab_nine_new, indicatorBase, false));

        // This lookup works only after the addView above, because the tab strip lives in the
        // layout just inflated into indicatorBase; inflating with attachToRoot false and then
        // calling addView attaches it exactly once.
        tabLayout = indicatorBase.findViewById(R.id.custom_smart_text_tab);
        tabLayout.setTabTextSize(14f, 14f);
        tabLayout.setScrollOffset(5);
        // Refresh starts disabled and is turned on only when the offset listener below reports a
        // fully expanded app bar.
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setRefreshEnabled(false);

        // These views are looked up on rootView instead of being bound, and are stored statically
        // for the static getters.
        floatBtnLayout = rootView.findViewById(R.id.relative_float_btn);
        floatBtnNumLayout = rootView.findViewById(R.id.linear_float_btn_num);
        floatBtnToTopLayout = rootView.findViewById(R.id.linear_float_btn_to_top);
        currentNumText = rootView.findViewById(R.id.tv_float_btn_num_current);
        totalNumText = rootView.findViewById(R.id.tv_float_btn_num_total);

        // 仅在 AppBarLayout 完全展开时允许下拉刷新
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Example: offset 0 enables pull-to-refresh, while -120 after the header scrolls
                // up disables it, so a downward drag scrolls the content back instead of
                // refreshing.
                IndexNineNewFragment.verticalOffset = verticalOffset;
                if (verticalOffset >= 0) {
                    swipeLayout.setRefreshEnabled(true);
                } else {
                    swipeLayout.setRefreshEnabled(false);
                }
            }
        });


        // isPrepared must be true before lazyLoad runs, or the call returns without loading even
        // when the fragment is already visible.
        isPrepared = true;
        lazyLoad();
        bindNetErrorClick();

    }

    @Override
    public void initPresenter() {
        // lazyLoad, onRefresh and onNewIntent all call into this presenter, so it has to be
        // created before any of them runs.
        presenter = new IndexNineNewPresenter(this);
    }

    public void bindNetErrorClick() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetworkSettingUtil.openSetting(getActivity());
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // Once the pager has an adapter, later calls skip loading, so showing the page again does
        // not reload it.
        if (isFragmentVisible && isPrepared) {
            try {
                if (viewpager.getAdapter() == null) {
                    presenter.loadData(70002);
                }
            } catch (Exception e) {
                // Any exception from the load is logged and swallowed, leaving the page as it was.
                LogUtil.e("IndexFragments-error-->" + e.toString());
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // rootView is assigned here, and initViews reads it for the float-button lookups, so this
        // has to run first.
        this.rootView = inflater.inflate(R.layout.fragment_index_nine_new, container, false);

        topBaseLayout = rootView.findViewById(R.id.index_nine_top_base);
        int statusBarHeight = DisplayUtil.getStatusBarHeight();
        // Top padding equal to the status bar height keeps the header content below the status
        // bar.
        topBaseLayout.setPadding(0, statusBarHeight, 0, 0);

        swipeLayout = rootView.findViewById(R.id.swipeToLoadLayout);
        coordinatorLayout = rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = rootView.findViewById(R.id.app_bar_layout);
    }

    @Override
    protected void trackPageView() {
        super.trackPageView();
        PageStatisticsUtil.recordPage(getContext(), "");
    }

    @Override
    protected void onVisible() {
        super.onVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
