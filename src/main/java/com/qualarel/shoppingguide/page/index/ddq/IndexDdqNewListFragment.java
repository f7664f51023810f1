/*
 * Shows the rush-buy goods for one round, passed in as a RushBuyRoundBean, in a vertical list with
 * pull-to-refresh. IndexDdqListPresenterImpl does the loading and reads the views through the
 * IndexDdqNewListView getters. The floating buttons, coordinator and app bar it hands out belong
 * to IndexDdqNewFragment and are read from that class's static fields. createContentView inflates
 * the layout and reads the arguments, initViews sets up the list and triggers the first loadData,
 * and a touch listener on the refresh layout expands a collapsed app bar before pull-to-refresh
 * may start.
 */
package com.qualarel.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app730805.R;
import com.qualarel.shoppingguide.model.RushBuyRoundBean;
import com.qualarel.shoppingguide.page.index.ddq.presenter.IndexDdqListPresenter;
import com.qualarel.shoppingguide.page.index.ddq.presenter.IndexDdqListPresenterImpl;
import com.qualarel.shoppingguide.ui.fragment.base.BaseFragment;
import com.qualarel.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.qualarel.shoppingguide.util.common.LogUtil;
import com.qualarel.shoppingguide.util.statistics.PageStatisticsUtil;
import com.qualarel.shoppingguide.util.recycler.SpaceItemDecoration;

/**
 * description：IndexDdqNewListFragment 根据轮次的抢购产品列表
 */
public class IndexDdqNewListFragment extends BaseFragment implements OnRefreshListener, OnItemClickListener,
        IndexDdqNewListView {

    /**
     * Static, so every instance shares it: 1 after the last onPause of any instance, 0 after the
     * last onResume.
     */
    public static int pageVisible = 0;
    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;

    //基础错误分页
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;//错误提示
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;//网络设置按钮
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;//重新加载按钮
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;

    @Bind(R.id.relative_empty_base)
    RelativeLayout relativeEmptyBase;

    private LinearLayoutManager layoutManager;

    /**
     * Starts as an empty bean, so getRoundBean has a non-null value before createContentView
     * replaces it with the argument.
     */
    private RushBuyRoundBean roundBean = new RushBuyRoundBean();
    private String roundShow;//轮次名
    private int pageIndex;

    private IndexDdqListPresenter presenter;

    /**
     * putSerializable boxes pageIndex to an Integer, and getInt reads it back as an int; it is
     * 0-based, as onPageStart shows.
     */
    public static IndexDdqNewListFragment newInstance(RushBuyRoundBean pageObj, int pageIndex) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("page_obj", pageObj);
        bundle.putSerializable("page_index", pageIndex);
        IndexDdqNewListFragment fragment = new IndexDdqNewListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onStartActivity(Intent intent) {

    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        if (userVisible && roundBean.getRound_show() != null) {
        }
    }

    @Override
    protected void loadData() {
        if (visible && prepared) {
            // The position is first reset to 1. With no adapter yet, the presenter initializes and
            // makes its first load with 70004; otherwise the first visible row overwrites the 1,
            // for example 12 if the list has been scrolled to row 12.
            presenter.setCurrentPosition(1);
            if (recyclerGoodsList.getAdapter() == null) {
                // Without an attached activity nothing loads, and the adapter stays null, so the
                // next call tries again.
                if (activity != null) {
                    presenter.initData();
                    presenter.loadData(70004);
                }
            } else {
                presenter.setCurrentPosition(layoutManager.findFirstVisibleItemPosition());
            }
        }
    }

    @Override
    public void initPresenter() {
        // The fragment passes itself to the presenter as the IndexDdqNewListView it reads from.
        presenter = new IndexDdqListPresenterImpl(this);
    }

    @Override
    public BetterRecyclerView getRecyclerGoodsList() {
        return recyclerGoodsList;
    }

    @Override
    public RushBuyRoundBean getRoundBean() {
        return roundBean;
    }

    @Override
    public String getPageTag() {
        return null;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public RelativeLayout getRelativeEmptyBase() {
        return relativeEmptyBase;
    }

    /**
     * These five return IndexDdqNewFragment's static views, so they are null until that fragment's
     * initView and again after its onDestroyView.
     */
    @Override
    public RelativeLayout getRelativeFloatBtn() {
        return IndexDdqNewFragment.getRelativeFloatBtn();
    }

    @Override
    public LinearLayout getLinearFloatBtnNum() {
        return IndexDdqNewFragment.getLinearFloatBtnNum();
    }

    @Override
    public LinearLayout getLinearFloatBtnToTop() {
        return IndexDdqNewFragment.getLinearFloatBtnToTop();
    }

    @Override
    public CoordinatorLayout getCoordinatorLayout() {
        return IndexDdqNewFragment.getCoordinatorLayout();
    }

    @Override
    public AppBarLayout getAppBarLayout() {
        return IndexDdqNewFragment.getAppBarLayout();
    }

    @Override
    public LinearLayout getLinearErrorReload() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLinearLoading() {
        return linearLoading;
    }

    @Override
    public Button getBtnErrorReload() {
        return btnErrorReload;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    protected void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_ddq_new_list, container, false);
        // The bean and index come from the bundle built by newInstance; roundShow caches the round
        // name used by onPageStart's statistics.
        roundBean = (RushBuyRoundBean) getArguments().getSerializable("page_obj");
        roundShow = roundBean.getRound_show();
        pageIndex = getArguments().getInt("page_index");
    }

    @Override
    protected void initViews() {
        // The vertical LinearLayoutManager is kept in a field because loadData and the presenter
        // read the first visible position from it.
        recyclerGoodsList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext(), SpaceItemDecoration.TYPE_LIST_VERTICAL, 15));
        // prepared must be true before loadData runs and after the layout manager exists;
        // otherwise loadData would skip, or its else branch would reach a null layoutManager.
        prepared = true;
        loadData();
        // This fragment is the refresh listener; onRefresh asks the presenter to load with 70001.
        mSwipeToLoadLayout.setOnRefreshListener(this);
        // 向下滑动时若 AppBar 未完全展开，先展开 AppBar 并暂停下拉刷新
        mSwipeToLoadLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int currentX = (int) event.getRawX();
                int currentY = (int) event.getRawY();
                int offsetX = 0;
                int offsetY = 0;
                // ACTION_DOWN only records the start point; each ACTION_MOVE measures against the
                // previous event and then advances lastX and lastY.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = currentX;
                        lastY = currentY;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        offsetX = currentX - lastX;
                        offsetY = currentY - lastY;
                        lastX = currentX;
                        lastY = currentY;
                        // A positive offsetY is a downward drag: moving from lastY 500 to rawY 520
                        // gives 20. If appBarOffset is negative, say -120, the bar is not fully
                        // open, so it is expanded with animation and refresh is disabled; at 0,
                        // refresh is enabled again.
                        if (offsetY > 0) {
                            if (IndexDdqNewFragment.appBarOffset < 0) {
                                IndexDdqNewFragment.appBarLayout.setExpanded(true, true);
                                mSwipeToLoadLayout.setRefreshEnabled(false);
                            } else {
                                mSwipeToLoadLayout.setRefreshEnabled(true);
                            }
                        }
                        LogUtil.debug("IndexDdqNewListFragment--" + "mSwipeToLoadLayout" + "-offsetY-->" + offsetY);
                        break;
                }
                // Returning false leaves the event unconsumed, so SwipeToLoadLayout still handles
                // the drag itself.
                return false;
            }
        });
    }

    @Override
    protected void onPageStart() {
        super.onPageStart();
        if (userVisible) {
            if (roundBean == null) {
                roundBean = (RushBuyRoundBean) getArguments().getSerializable("page_obj");
                roundShow = roundBean.getRound_show();
                pageIndex = getArguments().getInt("page_index");
            }
            // Records the round name, plus an event labelled with the 1-based tab number:
            // pageIndex 0 is sent as "1".
            PageStatisticsUtil.recordPage(getContext(), "" + roundShow);
            PageStatisticsUtil.recordPageEvent(getContext(), "" + (pageIndex + 1), "", roundShow, "" + roundShow);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView.
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        presenter.loadData(70001);
    }

    /**
     * Previous touch point of the drag, kept between events by the touch listener in initViews.
     */
    int lastX = 0;
    int lastY = 0;
    private int pageLoadState = 0;

    @Override
    public void onPause() {
        super.onPause();
        pageVisible = 1;
    }

    @Override
    public void onResume() {
        super.onResume();
        pageVisible = 0;
    }

}
