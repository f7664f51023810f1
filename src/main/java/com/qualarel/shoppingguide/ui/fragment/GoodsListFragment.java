/*
 * Shows the goods of one tag in a vertical list inside a home or nine page. initView builds the
 * list and marks the page prepared, and the base class calls lazyLoad each time the page is shown.
 * loadGoods runs from there only while the page is visible, prepared and not yet loaded. A pushed
 * intent calls loadGoods at once, whatever the loaded flag says. Both results set the empty text,
 * and scrolling the list updates the float button the parent page shares with its other tabs.
 */
package com.qualarel.shoppingguide.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app730805.R;
import com.qualarel.shoppingguide.model.GoodsBean;
import com.qualarel.shoppingguide.network.RetrofitClient;
import com.qualarel.shoppingguide.page.index.home.IndexHomeNewFragment;
import com.qualarel.shoppingguide.page.index.nine.IndexNineNewFragment;
import com.qualarel.shoppingguide.ui.adapter.GoodsListAdapter;
import com.qualarel.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.qualarel.shoppingguide.util.common.LogUtil;
import com.qualarel.shoppingguide.util.recycler.FloatButtonHelper;

import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * A tab page of the home and nine pages: the goods of its tag, loaded once it is shown; a push intent
 * handed to it loads them again. Scrolling it drives its parent page's float button.
 */
public class GoodsListFragment extends BaseChildFragment {

    private RecyclerView recyclerGoods;
    private TextView tvEmpty;
    /**
     * Created with the fragment, so loaded goods outlive a destroyed view and are set back on the
     * new list.
     */
    private final GoodsListAdapter adapter = new GoodsListAdapter();
    /**
     * Set only when a load succeeds, so a failed load is tried again the next time the page is
     * shown.
     */
    private boolean loaded;

    public static GoodsListFragment newInstance(String tag) {
        Bundle args = new Bundle();
        // loadGoods reads this tag back as the request's tag parameter.
        args.putString("tag", tag);
        GoodsListFragment fragment = new GoodsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_goods_list, container, false);
        recyclerGoods = rootView.findViewById(R.id.recycler_goods);
        tvEmpty = rootView.findViewById(R.id.tv_goods_empty);
        recyclerGoods.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerGoods.setAdapter(adapter);
        FloatButtonHelper.showOnScroll(recyclerGoods, floatButton());
        // Set last, so a showing that reaches lazyLoad before the list exists loads nothing.
        isPrepared = true;
    }

    /** The float button of the parent page, which its tab pages share. */
    private View floatButton() {
        return getParentFragment() instanceof IndexHomeNewFragment ? IndexHomeNewFragment.getFloatButtonBase()
                : IndexNineNewFragment.getFloatBtnLayout();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Runs after super, which may start the load. It then points the shared to-top part at
        // this page's list, replacing the list of the tab shown before.
        FloatButtonHelper.bindToTop(recyclerGoods, floatButton(), null);
    }

    public GoodsListAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected void lazyLoad() {
        if (isFragmentVisible && isPrepared && !loaded) {
            loadGoods();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        loadGoods();
    }

    private void loadGoods() {
        RetrofitClient.request(RetrofitClient.getApiService().getGoodsList(
                RetrofitClient.params(getActivity(), "goods/list", "tag", getArguments().getString("tag"))))
                .subscribe(new Consumer<List<GoodsBean>>() {
                    @Override
                    public void accept(List<GoodsBean> goods) {
                        loaded = true;
                        adapter.setData(goods);
                        tvEmpty.setVisibility(goods.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtil.e("GoodsListFragment-load-error-->" + throwable);
                        // On failure any earlier goods stay in place, and the empty text shows
                        // only if none were ever loaded.
                        tvEmpty.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                    }
                });
    }
}
