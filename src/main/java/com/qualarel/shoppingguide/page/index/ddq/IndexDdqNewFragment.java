/*
 * Hosts the rush-buy page: a tab indicator over a view pager, whose setup and loading are left to
 * IndexDdqPresenterImpl, which reads the views back through the IndexDdqNewView getters. initView
 * inflates the layout and stores the floating-button group, the coordinator and the app bar in
 * static fields, so the per-round list fragments can reach them through the static getters;
 * onDestroyView clears them again. initViews tracks the app bar's scroll offset in appBarOffset
 * and then tries lazyLoad, which asks the presenter for data only once the fragment is both
 * visible and prepared.
 */
package com.qualarel.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app730805.R;
import com.qualarel.shoppingguide.page.index.ddq.presenter.IndexDdqPresenter;
import com.qualarel.shoppingguide.page.index.ddq.presenter.IndexDdqPresenterImpl;
import com.qualarel.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.qualarel.shoppingguide.ui.widget.HackyViewPager;
import com.qualarel.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;
import com.qualarel.shoppingguide.util.common.LogUtil;
import com.qualarel.shoppingguide.util.statistics.PageStatisticsUtil;

/**
 * description：IndexDdqNewFragment 抢购
 */
public class IndexDdqNewFragment extends BaseChildFragment implements IndexDdqNewView {

    /**
     * Latest vertical offset of the app bar: 0 when fully expanded and negative as it collapses.
     * It is static, and the list fragments read it to decide whether a downward drag should expand
     * the bar first.
     */
    public static int appBarOffset = 0;

    @Bind(R.id.relative_tab_bac)
    RelativeLayout relativeTabBac;
    @Bind(R.id.recycler_indicator)
    RecyclerIndicatorView recIndicator;
    @Bind(R.id.viewpager)
    HackyViewPager viewpager;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    //基础错误分页
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;//错误提示
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;//网络设置按钮
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;//重新加载按钮

    //结构相关
    private static RelativeLayout relativeFloatBtn;
    private static LinearLayout linearFloatBtnNum;
    private static LinearLayout linearFloatBtnToTop;
    private static TextView tvFloatBtnNumCurrent;
    private static TextView tvFloatBtnNumTotal;
    /**
     * These are public as well as behind getters, because the list fragment touches appBarLayout
     * directly. All of them are null until initView runs and again after onDestroyView.
     */
    public static CoordinatorLayout coordinatorLayout;
    public static AppBarLayout appBarLayout;

    // 按键不是返回键时返回 true
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        // Any key code other than KEYCODE_BACK yields true; the event argument plays no part.
        return keyCode != KeyEvent.KEYCODE_BACK;
    }

    /**
     * Returns whatever initView last stored, or null when no view exists; the list fragments
     * forward these getters through their own view interface.
     */
    public static LinearLayout getLinearFloatBtnNum() {
        return linearFloatBtnNum;
    }

    public static RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
    }

    public static LinearLayout getLinearFloatBtnToTop() {
        return linearFloatBtnToTop;
    }

    public static CoordinatorLayout getCoordinatorLayout() {
        return coordinatorLayout;
    }

    public static AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    //presenter
    private IndexDdqPresenter presenter;

    /**
     * The tag is kept in the arguments under the key "tag", so it survives the system recreating
     * the fragment.
     */
    public static IndexDdqNewFragment newInstance(String tag) {
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        IndexDdqNewFragment fragment = new IndexDdqNewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public LinearLayout getLinearErrorReload() {
        return linearErrorReload;
    }

    @Override
    public Button getBtnErrorReload() {
        return btnErrorReload;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    protected void initViews() {
        // Needs appBarLayout already set by initView. The listener only records the offset; the
        // list fragments act on it from their touch handling.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                appBarOffset = verticalOffset;
            }
        });
        // isPrepared must be set before lazyLoad, whose guard also needs isFragmentVisible, so if
        // the fragment is not yet visible nothing loads here.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void initPresenter() {
        presenter = new IndexDdqPresenterImpl(this);
    }

    @Override
    protected void lazyLoad() {
        if (isFragmentVisible && isPrepared) {
            try {
                // The adapter check stops a later visibility change from setting the pager up
                // again once the presenter has given it an adapter; any exception is logged rather
                // than thrown.
                if (viewpager.getAdapter() == null && viewpager != null) {
                    presenter.initData();
                }
            } catch (Exception e) {
                LogUtil.e("IndexFragments-error-->" + e.toString());
            }
        }
    }

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each call overwrites the static fields, so they refer to the views of the most recently
        // inflated instance.
        rootView = inflater.inflate(R.layout.fragment_index_ddq_new, container, false);
        relativeFloatBtn = rootView.findViewById(R.id.relative_float_btn);
        linearFloatBtnNum = rootView.findViewById(R.id.linear_float_btn_num);
        linearFloatBtnToTop = rootView.findViewById(R.id.linear_float_btn_to_top);
        tvFloatBtnNumCurrent = rootView.findViewById(R.id.tv_float_btn_num_current);
        tvFloatBtnNumTotal = rootView.findViewById(R.id.tv_float_btn_num_total);
        coordinatorLayout = rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = rootView.findViewById(R.id.app_bar_layout);
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        PageStatisticsUtil.recordPage(getContext(), "");
    }

    @Override
    protected void onVisible() {
        super.onVisible();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the @Bind fields through the generated ViewBinder's unbind.
        ButterKnife.unbind(this);
        // The static views go with the view, so that they keep no destroyed activity.
        relativeFloatBtn = null;
        linearFloatBtnNum = linearFloatBtnToTop = null;
        tvFloatBtnNumCurrent = tvFloatBtnNumTotal = null;
        coordinatorLayout = null;
        appBarLayout = null;
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public FragmentManager getPageFragmentManager() {
        // Hands out the child fragment manager, so fragments created with it are scoped to this
        // fragment's lifecycle.
        return getChildFragmentManager();
    }

    @Override
    public RelativeLayout getRelativeTabBac() {
        return relativeTabBac;
    }

    @Override
    public RecyclerIndicatorView getRecIndicator() {
        return recIndicator;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewpager;
    }

    @Override
    public LinearLayout getLinearLoading() {
        return linearLoading;
    }
}
