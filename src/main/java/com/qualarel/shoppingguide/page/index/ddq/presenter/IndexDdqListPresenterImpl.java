/*
 * Loads one rush-buy round's goods from the ddq/goods route, naming the round from the view's
 * RushBuyRoundBean, into its own GoodsListAdapter. initData wires the list, float button and error
 * panel; loadData then swaps between loading, empty and error panels, and done ends both the
 * loading panel and the pull refresh. setCurrentPosition rebinds the float button to this round's
 * list whenever the round is shown.
 */
package com.qualarel.shoppingguide.page.index.ddq.presenter;

import android.view.View;

import com.dataoke.shoppingguide.app730805.R;
import com.qualarel.shoppingguide.model.GoodsBean;
import com.qualarel.shoppingguide.network.RetrofitClient;
import com.qualarel.shoppingguide.page.index.ddq.IndexDdqNewListView;
import com.qualarel.shoppingguide.ui.adapter.GoodsListAdapter;
import com.qualarel.shoppingguide.util.common.LogUtil;
import com.qualarel.shoppingguide.util.network.NetworkSettingUtil;
import com.qualarel.shoppingguide.util.recycler.FloatButtonHelper;

import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * A rush-buy round's goods list: first load, pull refresh, the empty and error panels, the float button.
 */
public class IndexDdqListPresenterImpl implements IndexDdqListPresenter {

    private final IndexDdqNewListView view;
    private final GoodsListAdapter adapter = new GoodsListAdapter();

    public IndexDdqListPresenterImpl(IndexDdqNewListView view) {
        this.view = view;
    }

    @Override
    public void initData() {
        view.getRecyclerGoodsList().setAdapter(adapter);
        FloatButtonHelper.showOnScroll(view.getRecyclerGoodsList(), view.getRelativeFloatBtn());
        view.getLinearErrorReload().findViewById(R.id.tv_net_error_go_net_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The error panel's settings link opens the network settings from the host
                // activity.
                NetworkSettingUtil.openSetting(view.getHostActivity());
            }
        });
        view.getBtnErrorReload().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry counts as a first load, so the loading panel shows again.
                loadData(70004);
            }
        });
    }

    @Override
    public void loadData(final int loadType) {
        // Only 70004 shows the loading panel; a pull refresh, 70001, relies on the pull spinner.
        if (loadType == 70004) {
            view.getLinearLoading().setVisibility(View.VISIBLE);
        }
        view.getLinearErrorReload().setVisibility(View.GONE);
        RetrofitClient.request(RetrofitClient.getApiService().getGoodsList(RetrofitClient.params(view.getHostActivity(),
                "ddq/goods", "round", view.getRoundBean().getRound())))
                .subscribe(new Consumer<List<GoodsBean>>() {
                    @Override
                    public void accept(List<GoodsBean> goods) {
                        adapter.setData(goods);
                        // An empty round shows the empty panel over the list; any goods hide it
                        // again.
                        view.getRelativeEmptyBase().setVisibility(goods.isEmpty() ? View.VISIBLE : View.GONE);
                        done();
                    }
                }, new Consumer<Throwable>() {
                    // A failed request, including a non-zero status turned into an error by
                    // RetrofitClient.request, shows the retry panel.
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtil.e("IndexDdqListPresenter-goods-error-->" + throwable);
                        view.getLinearErrorReload().setVisibility(View.VISIBLE);
                        done();
                    }
                });
    }

    private void done() {
        view.getLinearLoading().setVisibility(View.GONE);
        view.getSwipeToLoadLayout().setRefreshing(false);
    }

    @Override
    public void setCurrentPosition(int position) {
        // The to-top action also expands the app bar, so the page header shows again at the top.
        FloatButtonHelper.bindToTop(view.getRecyclerGoodsList(), view.getRelativeFloatBtn(), new Runnable() {
            @Override
            public void run() {
                view.getAppBarLayout().setExpanded(true, true);
            }
        });
        // The last argument is true only past the second item: position 3 passes true, while 0 and
        // 1 pass false.
        FloatButtonHelper.show(view.getRelativeFloatBtn(), position, adapter.getItemCount(), position > 1);
    }
}
