/*
 * Drives the home page through separate requests, each started by its own public method and each
 * writing only to its own part of the view. Categories fill the pager and tab strip. Hot words
 * fill the search hint and a shared static list. The sign state switches between two panels, the
 * float ad reveals an image, and the notice appears at most once as a dialog. The grid adapter is
 * given the same categoryNames list object that loadCategories refills, and failures of every
 * request but categories are only logged.
 */
package com.qualarel.shoppingguide.page.index.home.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;

import com.dataoke.shoppingguide.app730805.R;
import com.qualarel.shoppingguide.model.TabItem;
import com.qualarel.shoppingguide.model.db.Goods_Search_Hot_New;
import com.qualarel.shoppingguide.network.RetrofitClient;
import com.qualarel.shoppingguide.page.index.home.IndexHomeView;
import com.qualarel.shoppingguide.page.index.nine.NineGatherGoodsListActivity;
import com.qualarel.shoppingguide.ui.fragment.GoodsListFragment;
import com.qualarel.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.qualarel.shoppingguide.util.common.LogUtil;
import com.qualarel.shoppingguide.util.common.LoginUtil;
import com.qualarel.shoppingguide.util.intent.SearchNavigator;
import com.qualarel.shoppingguide.util.stat.event.record.StatReporter;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * Loads the home page's categories, hot words, sign state, float ad and notice from the API server.
 */
public class IndexHomePresenter {

    /** The hot search words, read by the category page too. */
    public static List<Goods_Search_Hot_New> hotSearchList = new ArrayList<Goods_Search_Hot_New>();

    private final IndexHomeView view;
    /**
     * Category pages in tab order, filled only by a successful category load; both the pager
     * adapter and getPageFragment index into this list.
     */
    private final List<GoodsListFragment> pages = new ArrayList<GoodsListFragment>();
    /**
     * Tab titles kept parallel to pages: entry i names page i.
     */
    private final List<String> categoryNames = new ArrayList<String>();
    /**
     * The hot word that carries assign 1, passed on to search; it stays null until a load finds
     * one.
     */
    private Goods_Search_Hot_New hotWord;
    private AlertDialog newsDialog;
    /**
     * Set before the notice request is sent, so the notice is asked for at most once per
     * presenter, even if that request fails.
     */
    private boolean newsShown;

    public IndexHomePresenter(IndexHomeView view) {
        this.view = view;
    }

    private Activity activity() {
        return view.getHostActivity();
    }

    /**
     * Builds the error handler for requests whose failure changes nothing on screen; what names
     * the request in the log line.
     */
    private Consumer<Throwable> logError(final String what) {
        return new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                LogUtil.e("IndexHomePresenter-" + what + "-error-->" + throwable);
            }
        };
    }

    public void loadCategories() {
        view.getErrorReloadBase().setVisibility(View.GONE);
        RetrofitClient.request(RetrofitClient.getApiService().getTabList(RetrofitClient.params(activity(), "home/cates")))
                .subscribe(new Consumer<List<TabItem>>() {
                    @Override
                    public void accept(List<TabItem> categories) {
                        // Both lists are cleared first so a reload replaces instead of appending:
                        // five categories after an earlier three leave exactly five pages and five
                        // names.
                        pages.clear();
                        categoryNames.clear();
                        for (TabItem category : categories) {
                            pages.add(GoodsListFragment.newInstance(category.getTag()));
                            categoryNames.add(category.getName());
                        }
                        // Pages are nested in the host fragment, so its child fragment manager
                        // owns them; getItem returns the instances held in pages instead of
                        // building new ones.
                        view.getViewPager().setAdapter(new FragmentStatePagerAdapter(view.getHostFragment().getChildFragmentManager()) {
                            @Override
                            public Fragment getItem(int position) {
                                return pages.get(position);
                            }

                            @Override
                            public int getCount() {
                                return pages.size();
                            }
                        });
                        view.getTabLayout().setViewPager(view.getViewPager(), categoryNames);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtil.e("IndexHomePresenter-categories-error-->" + throwable);
                        view.getErrorReloadBase().setVisibility(View.VISIBLE);
                        // The reload listener is set again on each failure and simply repeats the
                        // whole category load.
                        view.getErrorReloadBase().findViewById(R.id.btn_net_error_reload).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadCategories();
                            }
                        });
                    }
                });
    }

    /**
     * Returns the page already built for tab index; ArrayList.get throws IndexOutOfBoundsException
     * when index is not below the loaded count, and that includes any call before the first load.
     */
    public BaseChildFragment getPageFragment(int index) {
        return pages.get(index);
    }

    public void initCategoryGrid() {
        // ArrayAdapter keeps the list object it is given, so the grid reads the same categoryNames
        // that loadCategories refills.
        view.getCategoryGrid().setAdapter(new ArrayAdapter<String>(activity(), R.layout.item_grid_text, categoryNames));
    }

    public void loadSearchRecommend() {
        RetrofitClient.request(RetrofitClient.getApiService().getHotSearchList(RetrofitClient.params(activity(), "search/hot")))
                .subscribe(new Consumer<List<Goods_Search_Hot_New>>() {
                    @Override
                    public void accept(List<Goods_Search_Hot_New> words) {
                        // The static field is replaced, not filled, so other readers get the new
                        // list instance.
                        hotSearchList = words;
                        // Every word with assign 1 is applied in order, so if several carry it,
                        // the last one sets both the hint and hotWord.
                        for (Goods_Search_Hot_New word : words) {
                            if (word.getAssign() == 1) {
                                hotWord = word;
                                view.getSearchRecommendView().setText(word.getName());
                            }
                        }
                    }
                }, logError("hot-search"));
    }

    public void openSearch() {
        String eventRoute = StatReporter.buildEventRoute(false, "首页", "搜索");
        // hotWord is still null here if the hot words have not arrived or none had assign 1.
        SearchNavigator.toSearch(activity(), "intent_search_from_normal_start", eventRoute, hotWord);
    }

    public void loadSignInfo() {
        // The panels are reset to not-signed first, so a logged-out user, and a request still in
        // flight, both show the not-signed state.
        showSigned(false);
        if (!LoginUtil.isLogin(activity())) {
            return;
        }
        RetrofitClient.request(RetrofitClient.getApiService().getSignState(
                RetrofitClient.params(activity(), "user/sign", "token", LoginUtil.getToken(activity()))))
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean signed) {
                        showSigned(signed);
                    }
                }, logError("sign"));
    }

    /**
     * Same as loadSignInfo, so a refresh also shows not-signed until the answer arrives.
     */
    public void refreshSignInfo() {
        loadSignInfo();
    }

    private void showSigned(boolean signed) {
        // The two panels are always set opposite: signed shows the sign layout and hides the
        // not-signed base, and not signed does the reverse.
        view.getSignLayout().setVisibility(signed ? View.VISIBLE : View.GONE);
        view.getNotSignBase().setVisibility(signed ? View.GONE : View.VISIBLE);
    }

    public void loadBanner() {
        // The close listener is set before the request, so the ad can be closed as soon as it
        // appears; closing only hides it, and a later successful loadBanner shows it again.
        view.getFloatCloseBase().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.getFloatBase().setVisibility(View.GONE);
            }
        });
        RetrofitClient.request(RetrofitClient.getApiService().getFloatAd(RetrofitClient.params(activity(), "home/float")))
                .subscribe(new Consumer<TabItem>() {
                    @Override
                    public void accept(TabItem ad) {
                        view.getFloatImage().setImageURI(Uri.parse(ad.getImage()));
                        view.getFloatBase().setVisibility(View.VISIBLE);
                    }
                }, logError("float"));
    }

    /** Pops the server's notice up the first time home is shown. */
    public void showNewsPopup() {
        if (newsShown) {
            return;
        }
        newsShown = true;
        RetrofitClient.request(RetrofitClient.getApiService().getNotice(RetrofitClient.params(activity(), "home/notice")))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String notice) {
                        // Empty or null notices are skipped, and no dialog is built for an
                        // activity that is finishing.
                        if (!TextUtils.isEmpty(notice) && !activity().isFinishing()) {
                            // The dialog is kept so onPageHidden can dismiss it; the OK button has
                            // no listener and only closes the dialog.
                            newsDialog = new AlertDialog.Builder(activity()).setMessage(notice)
                                    .setPositiveButton(android.R.string.ok, null).show();
                        }
                    }
                }, logError("notice"));
    }

    public void onPageHidden() {
        // Does nothing before a notice has appeared or after it has been closed.
        if (newsDialog != null && newsDialog.isShowing()) {
            newsDialog.dismiss();
        }
    }

    public void openGoodsList(String url) {
        NineGatherGoodsListActivity.open(activity(), null, null, url);
    }
}
