/*
 * Runs the goods request for the goods-list screen and fills one adapter with the result. prepare
 * wires the list, the adapter and the float button, and must run before loadData puts results into
 * that adapter. The tag is read from the activity intent on every load, and done settles the
 * loading panel and the pull refresh after both success and failure.
 */
package com.qualarel.shoppingguide.page.index.nine.presenter;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.qualarel.shoppingguide.model.GoodsBean;
import com.qualarel.shoppingguide.network.RetrofitClient;
import com.qualarel.shoppingguide.page.index.nine.NineGatherView;
import com.qualarel.shoppingguide.ui.adapter.GoodsListAdapter;
import com.qualarel.shoppingguide.util.common.LogUtil;
import com.qualarel.shoppingguide.util.recycler.FloatButtonHelper;

import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * Loads the goods of the screen's intent_tag, or of the tag its url names.
 */
public class NineGatherGoodsPresenter implements NineGatherPresenter {

    private final NineGatherView view;
    /**
     * One adapter for the screen's whole life; each successful load replaces its contents.
     */
    private final GoodsListAdapter adapter = new GoodsListAdapter();

    public NineGatherGoodsPresenter(NineGatherView view) {
        this.view = view;
    }

    @Override
    public void prepare() {
        view.getGoodsRecyclerView().setLayoutManager(new LinearLayoutManager(view.getHostActivity()));
        view.getGoodsRecyclerView().setAdapter(adapter);
        FloatButtonHelper.bind(view.getGoodsRecyclerView(), view.getFloatBtnLayout(), null);
    }

    private String tag() {
        Intent intent = view.getHostActivity().getIntent();
        String url = intent.getStringExtra("intent_url");
        // A url takes precedence over intent_tag: a url whose query is tag=shoes gives shoes, and
        // a url with no tag parameter gives null.
        return url != null ? Uri.parse(url).getQueryParameter("tag") : intent.getStringExtra("intent_tag");
    }

    @Override
    public void loadData(int loadType) {
        if (loadType == 70002) {
            view.getLoadingMessageText().setText("正在加载...");
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        view.getErrorReloadLayout().setVisibility(View.GONE);
        RetrofitClient.request(RetrofitClient.getApiService().getGoodsList(RetrofitClient.params(view.getHostActivity(), "goods/list", "tag", tag())))
                .subscribe(new Consumer<List<GoodsBean>>() {
                    @Override
                    public void accept(List<GoodsBean> goods) {
                        // setData replaces the list and clears any selection.
                        adapter.setData(goods);
                        done();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtil.e("NineGatherGoodsPresenter-error-->" + throwable);
                        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
                        view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Reload uses the first-load type so the loading message and panel
                                // show again.
                                loadData(70002);
                            }
                        });
                        // Called on failure too, so the spinner and loading panel never stay up.
                        done();
                    }
                });
    }

    private void done() {
        view.getLoadingLayout().setVisibility(View.GONE);
        view.getSwipeToLoadLayout().setRefreshing(false);
    }
}
