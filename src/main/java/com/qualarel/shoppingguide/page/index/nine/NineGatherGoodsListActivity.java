/*
 * Shows a pull-to-refresh goods list for one tag, with a title bar, back button, float buttons,
 * and loading and network-error panels. open() packs the title, tag and url into the intent.
 * parseIntentTag turns the tag into tagSuffix, and initView reads the title and wires the
 * listeners. loadData asks NineGatherGoodsPresenter to prepare and load once, onRefresh reloads
 * through the same presenter with a different code, and the presenter is given this activity as
 * its NineGatherView.
 */
package com.qualarel.shoppingguide.page.index.nine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app730805.R;
import com.qualarel.shoppingguide.page.index.nine.presenter.NineGatherGoodsPresenter;
import com.qualarel.shoppingguide.page.index.nine.presenter.NineGatherPresenter;
import com.qualarel.shoppingguide.ui.activity.base.BaseActivity;
import com.qualarel.shoppingguide.util.network.NetworkSettingUtil;
import com.qualarel.shoppingguide.util.titlebar.TitleBarTintUtil;

public class NineGatherGoodsListActivity extends BaseActivity implements NineGatherView, OnRefreshListener {

    @Bind(R.id.ll_title_bar)
    LinearLayout ll_title_bar;
    @Bind(R.id.tv_goods_list_title)
    TextView tvGoodsListTitle;

    @Bind(R.id.linear_left_back)
    LinearLayout linearLeftBack;

    @Bind(R.id.swipe_target)
    RecyclerView recyclerGoodsList;

    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;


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

    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;

    @Bind(R.id.custom_dialog_progress_message)
    TextView tvLoadingMessage;

    private NineGatherPresenter presenter;

    /**
     * Placeholder that initView replaces with the intent_title extra, which may be null when
     * neither a title nor a title query parameter was given.
     */
    private String title = "Title";

    /** Opens the goods list of a tag, or of a url that names its tag (and title) in its query. */
    public static void open(Context context, String title, String tag, String url) {
        Intent intent = new Intent(context, NineGatherGoodsListActivity.class);
        // A given title always wins; only when it is null is the url's title query parameter used,
        // so a url ending in ?title=Shoes yields Shoes, and a url without that parameter yields
        // null.
        intent.putExtra("intent_title", title == null && url != null ? Uri.parse(url).getQueryParameter("title") : title);
        intent.putExtra("intent_tag", tag);
        intent.putExtra("intent_url", url);
        context.startActivity(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        title = intent.getStringExtra("intent_title");

        // 刷新更多的监听
        mSwipeToLoadLayout.setOnRefreshListener(this);
        // The activity itself receives the back click, and onClick maps linear_left_back to
        // finish().
        linearLeftBack.setOnClickListener(this);
        tvGoodsListTitle.setText(title);
        bindNetErrorClick();

        TitleBarTintUtil.applyTitleBar(this, ll_title_bar, true);
    }

    public void bindNetErrorClick() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetworkSettingUtil.openSetting(NineGatherGoodsListActivity.this);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_nine_gather_goods_list;
    }

    @Override
    public Activity getHostActivity() {
        return this;
    }

    @Override
    protected void loadData() {
        // Once the list has an adapter, a later call does nothing; while it has none, prepare runs
        // before each load.
        if (recyclerGoodsList.getAdapter() == null) {
            presenter.prepare();
            presenter.loadData(70002); // 加载数据
        }
    }

    @Override
    public void initPresenter() {
        // Held as the NineGatherPresenter interface but built as NineGatherGoodsPresenter with
        // this activity as its view; loadData and onRefresh both depend on it existing.
        presenter = new NineGatherGoodsPresenter(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back row is handled; clicks from any other id fall through the switch and do
        // nothing.
        switch (v.getId()) {
            case R.id.linear_left_back:
                finish();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void parseIntentTag() {
        // A tag of "shoes" gives tagSuffix "_shoes"; with no intent_tag extra, the string
        // concatenation yields "_null".
        tagSuffix = "_" + intent.getStringExtra("intent_tag");
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public RecyclerView getGoodsRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public TextView getLoadingMessageText() {
        return tvLoadingMessage;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public RelativeLayout getFloatBtnLayout() {
        return relativeFloatBtn;
    }

    @Override
    public LinearLayout getFloatBtnNumLayout() {
        return linearFloatBtnNum;
    }

    @Override
    public TextView getCurrentNumText() {
        return tvFloatBtnNumCurrent;
    }

    @Override
    public TextView getTotalNumText() {
        return tvFloatBtnNumTotal;
    }

    @Override
    public LinearLayout getFloatBtnToTopLayout() {
        return linearFloatBtnToTop;
    }




    @Override
    public void onRefresh() {
        // Refresh passes 70001 where the first load passes 70002, and unlike loadData it skips
        // prepare and the adapter check, so it reloads every time it fires.
        presenter.loadData(70001);
    }


}
