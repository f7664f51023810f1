/*
 * Fetches two tab lists at once, one for the navigation grid and one for the pager tabs, and shows
 * them only when both have arrived. Observable.zip pairs the two answers, so if either request
 * fails, neither list is shown and the error panel appears instead. Both outcomes end in done,
 * which hides the loading panel and stops the pull refresh. Navigation entries open the goods list
 * for their tag, and each tab page shows the goods of its tag.
 */
package com.qualarel.shoppingguide.page.index.nine.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.qualarel.shoppingguide.model.TabItem;
import com.qualarel.shoppingguide.network.RetrofitClient;
import com.qualarel.shoppingguide.page.index.nine.IndexNineView;
import com.qualarel.shoppingguide.page.index.nine.NineGatherGoodsListActivity;
import com.qualarel.shoppingguide.ui.adapter.TextItemAdapter;
import com.qualarel.shoppingguide.ui.fragment.GoodsListFragment;
import com.qualarel.shoppingguide.util.common.LogUtil;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

/**
 * Loads the 9.9 page's navigation entries and tabs, one goods page per tab.
 */
public class IndexNineNewPresenter {

    private final IndexNineView view;

    public IndexNineNewPresenter(IndexNineView view) {
        this.view = view;
    }

    /**
     * Both lists come from the same getTabList call; only the route differs between them.
     */
    private Observable<List<TabItem>> tabs(String route) {
        return RetrofitClient.request(RetrofitClient.getApiService().getTabList(RetrofitClient.params(view.getHostActivity(), route)));
    }

    /** 70002 first load with the loading panel, 70001 refresh that ends the pull. */
    public void loadData(final int loadType) {
        // A refresh skips this step and leaves the loading panel hidden: refresh passes 70001,
        // which fails the test.
        if (loadType == 70002) {
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        view.getErrorReloadLayout().setVisibility(View.GONE);
        // zip waits for both requests and emits one result; the combined list always holds
        // navigation at index 0 and tabs at index 1, the order the subscriber reads them in.
        Observable.zip(tabs("nine/nav"), tabs("nine/tabs"), new BiFunction<List<TabItem>, List<TabItem>, List<List<TabItem>>>() {
            @Override
            public List<List<TabItem>> apply(List<TabItem> navigation, List<TabItem> tabs) {
                List<List<TabItem>> both = new ArrayList<List<TabItem>>();
                both.add(navigation);
                both.add(tabs);
                return both;
            }
        }).subscribe(new Consumer<List<List<TabItem>>>() {
            @Override
            public void accept(List<List<TabItem>> both) {
                showNavigation(both.get(0));
                showTabs(both.get(1));
                done();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                LogUtil.e("IndexNineNewPresenter-error-->" + throwable);
                view.getErrorReloadLayout().setVisibility(View.VISIBLE);
                view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reload uses the first-load type so the loading panel shows again.
                        loadData(70002);
                    }
                });
                // done runs on failure too, so neither the loading panel nor the refresh spinner
                // is left running.
                done();
            }
        });
    }

    private void done() {
        view.getLoadingLayout().setVisibility(View.GONE);
        view.getSwipeToLoadLayout().setRefreshing(false);
    }

    private void showNavigation(final List<TabItem> navigation) {
        List<String> names = new ArrayList<String>();
        for (TabItem item : navigation) {
            names.add(item.getName());
        }
        // Four columns, so ten entries fill three rows and the last row holds two.
        view.getNavigationRecycler().setLayoutManager(new GridLayoutManager(view.getHostActivity(), 4));
        view.getNavigationRecycler().setAdapter(new TextItemAdapter(names, new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The click position indexes the captured list, which matches names entry for
                // entry because names was built from it in order.
                TabItem item = navigation.get(position);
                NineGatherGoodsListActivity.open(view.getHostActivity(), item.getName(), item.getTag(), null);
            }
        }));
    }

    private void showTabs(final List<TabItem> tabs) {
        List<String> names = new ArrayList<String>();
        for (TabItem tab : tabs) {
            names.add(tab.getName());
        }
        // Each tab page is built fresh from its tag whenever the pager asks for it, under the
        // screen's own fragment manager.
        view.getViewPager().setAdapter(new FragmentStatePagerAdapter(view.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return GoodsListFragment.newInstance(tabs.get(position).getTag());
            }

            @Override
            public int getCount() {
                return tabs.size();
            }
        });
        view.getTabLayout().setViewPager(view.getViewPager(), names);
    }

    public void refresh() {
        loadData(70001);
    }

    /** Opens the goods list for a url that names its title and tag. */
    public void jumpByUrl(String url) {
        NineGatherGoodsListActivity.open(view.getHostActivity(), null, null, url);
    }
}
