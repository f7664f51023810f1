/*
 * Fetches the rush-buy rounds once per initData call and turns them into a pager with a labelled
 * indicator. The loading panel is shown and the error panel hidden before the request. On success
 * the loading panel goes and each round becomes one page, and the round bean and its position are
 * handed to that page's fragment. On failure the error panel offers a reload that repeats
 * initData, and a shortcut to the network settings.
 */
package com.qualarel.shoppingguide.page.index.ddq.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;

import com.dataoke.shoppingguide.app730805.R;
import com.qualarel.shoppingguide.model.RushBuyRoundBean;
import com.qualarel.shoppingguide.network.RetrofitClient;
import com.qualarel.shoppingguide.page.index.ddq.IndexDdqNewListFragment;
import com.qualarel.shoppingguide.page.index.ddq.IndexDdqNewView;
import com.qualarel.shoppingguide.util.common.LogUtil;
import com.qualarel.shoppingguide.util.network.NetworkSettingUtil;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * Fills the round indicator and one goods page per rush-buy round; a failure shows the error panel.
 */
public class IndexDdqPresenterImpl implements IndexDdqPresenter {

    /**
     * Every widget, the host activity and the fragment manager come from this view, and each
     * callback calls the getters again when it runs.
     */
    private final IndexDdqNewView view;

    public IndexDdqPresenterImpl(IndexDdqNewView view) {
        this.view = view;
    }

    @Override
    public void initData() {
        view.getLinearLoading().setVisibility(View.VISIBLE);
        view.getLinearErrorReload().setVisibility(View.GONE);
        RetrofitClient.request(RetrofitClient.getApiService().getRushBuyRounds(RetrofitClient.params(view.getHostActivity(), "ddq/rounds")))
                .subscribe(new Consumer<List<RushBuyRoundBean>>() {
                    @Override
                    public void accept(final List<RushBuyRoundBean> rounds) {
                        view.getLinearLoading().setVisibility(View.GONE);
                        // Labels are collected in round order, so indicator label i names the
                        // round shown on page i.
                        List<String> labels = new ArrayList<String>();
                        for (RushBuyRoundBean round : rounds) {
                            labels.add(round.getRound_show());
                        }
                        // A new adapter replaces any earlier one, so a reload after a failure
                        // rebuilds all pages from the latest rounds; getItem builds a fragment
                        // from the captured list each time the pager asks for a page.
                        view.getViewPager().setAdapter(new FragmentStatePagerAdapter(view.getPageFragmentManager()) {
                            @Override
                            public Fragment getItem(int position) {
                                return IndexDdqNewListFragment.newInstance(rounds.get(position), position);
                            }

                            @Override
                            public int getCount() {
                                return rounds.size();
                            }
                        });
                        // The indicator is bound after setAdapter, so the pager it receives
                        // already holds these rounds; an empty list gives zero pages and zero
                        // labels.
                        view.getRecIndicator().setViewPager(view.getViewPager(), labels);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtil.e("IndexDdqPresenter-rounds-error-->" + throwable);
                        view.getLinearLoading().setVisibility(View.GONE);
                        view.getLinearErrorReload().setVisibility(View.VISIBLE);
                        // Both listeners are set again on each failure and replace the previous
                        // ones, so a click runs one action, not one per failure.
                        view.getBtnErrorReload().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                initData();
                            }
                        });
                        view.getLinearErrorReload().findViewById(R.id.tv_net_error_go_net_setting).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NetworkSettingUtil.openSetting(view.getHostActivity());
                            }
                        });
                    }
                });
    }
}
