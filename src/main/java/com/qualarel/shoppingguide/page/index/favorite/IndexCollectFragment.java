/*
 * Runs the favorites page as a child fragment that hands its list logic to a CollectPresenter and
 * gives that presenter access to its bound views. initPresenter creates the presenter, and
 * initView inflates the layout and pads its header below the status bar. onCreateView then binds
 * the view fields, initData wires pull-to-refresh, and the first load is started. Each time the
 * page becomes visible after setup, it reloads, opens the login screen at most once if the user is
 * logged out, and records a page view. onDestroyView clears the bindings, so every getter returns
 * null afterwards.
 */
package com.qualarel.shoppingguide.page.index.favorite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app730805.R;
import com.qualarel.shoppingguide.page.favorite.CollectFragmentView;
import com.qualarel.shoppingguide.page.favorite.presenter.CollectPresenter;
import com.qualarel.shoppingguide.page.favorite.presenter.CollectPresenterImpl;
import com.qualarel.shoppingguide.page.personal.login.UserLoginActivity;
import com.qualarel.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.qualarel.shoppingguide.util.common.DisplayUtil;
import com.qualarel.shoppingguide.util.common.LogUtil;
import com.qualarel.shoppingguide.util.common.LoginUtil;
import com.qualarel.shoppingguide.util.statistics.PageStatisticsUtil;
import d.a.b.a_2;

/**
 * 收藏界面
 */
public class IndexCollectFragment extends BaseChildFragment implements View.OnClickListener, OnRefreshListener,
        CollectFragmentView {

    /**
     * initData overwrites the default with an empty string before showing it in the title view.
     */
    private String title = "Title";
    @Bind(R.id.linear_all_base)
    LinearLayout linear_all_base;
    @Bind(R.id.linear_all_cbx)
    LinearLayout linear_all_cbx;
    @Bind(R.id.checkbox_collect_all)
    CheckBox checkbox_collect_all;
    @Bind(R.id.tv_collect_all_remind)
    TextView tv_collect_all_remind;
    @Bind(R.id.tv_collect_all_bracket1)
    TextView tv_collect_all_bracket1;
    @Bind(R.id.tv_collect_all_num)
    TextView tv_collect_all_num;
    @Bind(R.id.tv_collect_all_bracket2)
    TextView tv_collect_all_bracket2;

    @Bind(R.id.linear_collect_manage)
    LinearLayout linear_collect_manage;
    @Bind(R.id.tv_collect_manage)
    TextView tv_collect_manage;

    @Bind(R.id.linear_invalid_base)
    LinearLayout linear_invalid_base;
    @Bind(R.id.linear_invalid_cbx)
    LinearLayout linear_invalid_cbx;
    @Bind(R.id.checkbox_collect_invalid)
    CheckBox checkbox_collect_invalid;
    @Bind(R.id.tv_collect_invalid_remind)
    TextView tv_collect_invalid_remind;
    @Bind(R.id.tv_collect_invalid_bracket1)
    TextView tv_collect_invalid_bracket1;
    @Bind(R.id.tv_collect_invalid_num)
    TextView tv_collect_invalid_num;
    @Bind(R.id.tv_collect_invalid_bracket2)
    TextView tv_collect_invalid_bracket2;

    @Bind(R.id.linear_collect_delete)
    LinearLayout linear_collect_delete;


    /**
     * Found by hand in initView rather than through bind, because it is only needed there to set
     * the status bar padding.
     */
    private LinearLayout topBaseLayout;
    /**
     * Set to true on the first ensureLogin call whatever the outcome, and never reset within this
     * class.
     */
    private boolean loginChecked = false;
    @Bind(R.id.linear_not_login)
    LinearLayout linear_not_login;
    @Bind(R.id.btn_to_login)
    TextView btn_to_login;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.tv_goods_list_title)
    TextView tvGoodsListTitle;
    @Bind(R.id.linear_left_back)
    LinearLayout linearLeftBack;
    @Bind(R.id.swipe_target)
    RecyclerView recyclerGoodsList;
    @Bind(R.id.relative_float_btn)
    RelativeLayout relativeFloatBtn;
    @Bind(R.id.linear_float_btn_num)
    LinearLayout linearFloatBtnNum;
    @Bind(R.id.tv_float_btn_num_current)
    TextView tvFloatBtnNumCurrent;
    @Bind(R.id.tv_float_btn_num_total)
    TextView tvFloatBtnNumTotal;
    @Bind(R.id.linear_float_btn_to_top)
    LinearLayout linearFloatBtnToTop;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    @Bind(R.id.custom_dialog_progress_message)
    TextView tvLoadingMessage;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    /**
     * Null until initPresenter runs; initData, onVisible and onRefresh all dereference it.
     */
    private CollectPresenter presenter;
    /**
     * A new instance replaces this one each time initView runs.
     */
    protected a_2 helper;

    // 未登录时只跳转一次登录页
    private void ensureLogin() {
        if (loginChecked == false) {
            if (LoginUtil.isLogin(getContext())) {
                loginChecked = true;
            } else {
                Intent intent = new Intent(getActivity(), UserLoginActivity.class);
                getActivity().startActivity(intent);
                loginChecked = true;
            }
        }
    }

    /**
     * The tag is stored in the fragment's arguments rather than in a field, so Android restores it
     * when it recreates the fragment.
     */
    public static IndexCollectFragment newInstance(String tag) {

        Bundle args = new Bundle();
        args.putString("tag", tag);

        IndexCollectFragment fragment = new IndexCollectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * These getters satisfy CollectFragmentView for the presenter, which is handed this fragment
     * in initPresenter. Each getter returns the bound field as it stands: null before bind and
     * after unbind.
     */
    @Override
    public CheckBox getCollectAllCheckBox() {
        return checkbox_collect_all;
    }

    @Override
    public TextView getCollectAllRemindText() {
        return tv_collect_all_remind;
    }

    @Override
    public TextView getCollectManageText() {
        return tv_collect_manage;
    }

    @Override
    public LinearLayout getInvalidBaseLayout() {
        return linear_invalid_base;
    }

    @Override
    public RecyclerView getGoodsRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public TextView getAllBracket1Text() {
        return tv_collect_all_bracket1;
    }

    @Override
    public TextView getAllNumText() {
        return tv_collect_all_num;
    }

    @Override
    public TextView getAllBracket2Text() {
        return tv_collect_all_bracket2;
    }

    @Override
    public LinearLayout getCollectDeleteLayout() {
        return linear_collect_delete;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public SwipeToLoadLayout getSwipeLoadLayout() {
        return mSwipeToLoadLayout;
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
    public TextView getLoadingMessageText() {
        return tvLoadingMessage;
    }

    @Override
    public LinearLayout getNotLoginLayout() {
        return linear_not_login;
    }

    /**
     * The view comes from the base class; bind then fills every annotated field from it. Code that
     * reads those fields depends on running after this call.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = super.onCreateView(layoutInflater, viewGroup, bundle);
        //绑定代码
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    /**
     * Sets isPrepared first, so that onVisible, onInvisible and lazyLoad act only once setup has
     * reached this point.
     */
    @Override
    protected void initData() {
        isPrepared = true;
        mSwipeToLoadLayout.setOnRefreshListener(this);
        title = "";
        tvGoodsListTitle.setText(title);
        // init runs before the first loadData. This first load passes a different code than the
        // reloads in onVisible and onRefresh.
        presenter.init();
        presenter.loadData(70002);
        lazyLoad();
    }


    /**
     * Passes this fragment as the view, so the presenter reaches the screen only through the
     * getters and getActivityContext.
     */
    @Override
    public void initPresenter() {
        presenter = new CollectPresenterImpl(this);
    }


    @Override
    protected void lazyLoad() {
        if (isFragmentVisible && isPrepared) {
            try {
                isFragmentVisible = true;
            } catch (Exception e) {
                LogUtil.e("IndexFragments-error-->" + e.toString());
            }

        }
    }

    /**
     * Inflates without attaching to the container and stores the result in rootView.
     */
    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_collect, container, false);
        helper = new a_2();
        //加载完view,初始化布局等后续操作
        //顶部留出状态栏的高度
        topBaseLayout = rootView.findViewById(R.id.index_collect_top_base);
        // With top padding equal to the status bar height, the header content starts below the
        // status bar. For example, a 24px status bar shifts it down 24px.
        int statusHeight = DisplayUtil.getStatusBarHeight();
        topBaseLayout.setPadding(0, statusHeight, 0, 0);
    }

    /**
     * 实现对用户是否可见的判断回调
     */
    @Override
    protected void onVisible() {
        // Does nothing before initData has set isPrepared. After that, each time the page becomes
        // visible it reloads the list, runs the one-time login check, and records the page.
        super.onVisible();
        if (isPrepared) {
            presenter.loadData(70001);
            LogUtil.log("IndexPersonalFragment-onVisible->");
            ensureLogin();
            PageStatisticsUtil.recordPage(getContext(), "");
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isPrepared) {
            LogUtil.log("IndexPersonalFragment-onInvisible->");
        }

    }


    /**
     * Pull-to-refresh uses the same load code as onVisible, not the initial code from initData.
     */
    @Override
    public void onRefresh() {
        presenter.loadData(70001);
    }


    /**
     * The result is null while the fragment is not attached to an activity.
     */
    @Override
    public Activity getActivityContext() {
        return getActivity();
    }

    @Override
    public LinearLayout getCollectManageLayout() {
        return linear_collect_manage;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }


    @Override
    public LinearLayout getInvalidCbxLayout() {
        return linear_invalid_cbx;
    }

    @Override
    public CheckBox getInvalidCheckBox() {
        return checkbox_collect_invalid;
    }

    @Override
    public TextView getInvalidRemindText() {
        return tv_collect_invalid_remind;
    }

    @Override
    public TextView getInvalidBracket1Text() {
        return tv_collect_invalid_bracket1;
    }

    @Override
    public TextView getInvalidNumText() {
        return tv_collect_invalid_num;
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.log("IndexPersonalFragment-onPause->");
    }

    @Override
    public TextView getInvalidBracket2Text() {
        return tv_collect_invalid_bracket2;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log("IndexPersonalFragment-onResume->");
    }

    @Override
    public LinearLayout getAllBaseLayout() {
        return linear_all_base;
    }

    @Override
    public LinearLayout getAllCbxLayout() {
        return linear_all_cbx;
    }

    /**
     * Unbinding after the base class tears down the view nulls every bound field. Presenter calls
     * arriving later get null from the getters.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

}
