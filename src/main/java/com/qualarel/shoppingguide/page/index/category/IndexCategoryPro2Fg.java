/*
 * Shows a category screen with a vertical tab strip on the left, a vertical pager on the right and
 * a hot-search bar on top. initView inflates the layout, stores the tab strip, pager and activity
 * in static fields, marks the fragment prepared and calls lazyLoad. lazyLoad runs only when the
 * fragment is both visible and prepared; it fills the search hint and, if the pager has no adapter
 * yet, calls loadCategories. loadCategories installs an empty adapter, fetches the category list
 * on an IO thread and, on the main thread, passes it to showCategories and updateAdapter, or shows
 * an error panel whose button retries. onDestroyView unbinds the views, disposes the request and
 * clears the statics.
 */
package com.qualarel.shoppingguide.page.index.category;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.dataoke.shoppingguide.app730805.R;
import com.qualarel.shoppingguide.model.db.Goods_Search_Hot_New;
import com.qualarel.shoppingguide.network.RetrofitClient;
import com.qualarel.shoppingguide.page.index.category.adapter.CategoryLevel2FgAdapter;
import com.qualarel.shoppingguide.page.index.category.adapter.CategoryTabAdapter;
import com.qualarel.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.qualarel.shoppingguide.page.index.category.bean.ResponseCategoryProNew;
import com.qualarel.shoppingguide.page.index.category.widget.vertical.DummyViewPager;
import com.qualarel.shoppingguide.page.index.category.widget.verticaltablayout.VerticalTabItemView;
import com.qualarel.shoppingguide.page.index.category.widget.verticaltablayout.VerticalTabLayout;
import com.qualarel.shoppingguide.page.index.home.presenter.IndexHomePresenter;
import com.qualarel.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.qualarel.shoppingguide.util.common.DisplayUtil;
import com.qualarel.shoppingguide.util.common.LogUtil;
import com.qualarel.shoppingguide.util.network.NetworkSettingUtil;
import com.qualarel.shoppingguide.util.intent.SearchNavigator;
import com.qualarel.shoppingguide.util.statistics.PageStatisticsUtil;
import com.qualarel.shoppingguide.util.stat.event.record.StatEventBuilder;
import com.qualarel.shoppingguide.util.stat.event.record.StatReporter;
import com.dtk.lib_net.params.RequestParamsUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页- 分类Pro2
 *  左右分类tab + 整体分页
 */
public class IndexCategoryPro2Fg extends BaseChildFragment implements View.OnClickListener, OnRefreshListener {

    /**
     * Static so the static methods showCategories and updateAdapter can reach it. It is set in
     * initView and cleared in onDestroyView, so those methods need the view to be there.
     */
    static FragmentActivity activity;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;

    @Bind(R.id.linear_category_base)
    LinearLayout linearCategoryBase;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;

    /**
     * Found with findViewById in initView rather than bound, so unbind does not clear it.
     */
    LinearLayout topBase;
    //热搜
    @Bind(R.id.linear_title_search_bac)
    LinearLayout linearSearchKeywordBac;
    @Bind(R.id.tv_search_keyword)
    TextView tvSearch;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;

    /**
     * Chosen in loadHotSearch and handed to the search screen when the search bar is tapped.
     */
    Goods_Search_Hot_New hotSearchItem;

    /**
     * These are static and shared by every instance. Each initView overwrites them with the newest
     * fragment's views, and showCategories and updateAdapter act on whichever was set last;
     * onDestroyView clears them.
     */
    static VerticalTabLayout tabLayout;
    static DummyViewPager viewPager;
    static CategoryLevel2FgAdapter categoryAdapter;
    /**
     * Holds the subscription from the latest loadCategories so onDestroyView can dispose it.
     */
    private Disposable categoryRequest;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_category_pro2, container, false);
        //状态栏高度
        topBase = rootView.findViewById(R.id.index_category_top_base);
        // Pads the top bar by the status bar height so its content sits below the status bar.
        int statusBarHeight = DisplayUtil.getStatusBarHeight();
        topBase.setPadding(0, statusBarHeight, 0, 0);
        tabLayout = rootView.findViewById(R.id.tab_layout_category_level1);
        viewPager = rootView.findViewById(R.id.vertical_viewpager_category_level1);
        viewPager.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        activity = getActivity();
        // isPrepared must be set before lazyLoad, which does nothing unless both isPrepared and
        // isFragmentVisible are true.
        isPrepared = true;
        lazyLoad();
    }

    /**
     * Needs a non-null list, and needs activity, tabLayout and viewPager from initView. The loop
     * stops at the first category with a non-empty image; for example, if one of ten has an image,
     * the tabs take 30% of the width and the pager 70%, otherwise 25% and 75%; an empty list gives
     * the narrower split and no tabs.
     */
    public static void showCategories(List<CategoryLevel1> categoryLevel1List) {
        boolean isContainImg = false;
        for (CategoryLevel1 categoryLevel1 : categoryLevel1List) {
            if (!TextUtils.isEmpty(categoryLevel1.getImage())) {
                isContainImg = true;
                break;
            }
        }
        // 有图标时左侧tab加宽
        if (isContainImg) {
            // Width 0 with a weight lets the LinearLayout divide the width by the weights alone.
            tabLayout.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.30f));
            viewPager.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.70f));
        } else {
            tabLayout.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.25f));
            viewPager.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.75f));
        }
        // Each tab is 45dp tall, converted to pixels.
        tabLayout.setTabHeight(DisplayUtil.dp2px(45.0));
        CategoryTabAdapter categoryTabAdapter = new CategoryTabAdapter(activity, categoryLevel1List);
        tabLayout.setTabAdapter(categoryTabAdapter);
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    /**
     * Returns true for every key except back, so back is left to the caller; for KEYCODE_BACK it
     * returns false.
     */
    public static boolean shouldConsumeKey(int keyCode, KeyEvent event) {
        return keyCode != KeyEvent.KEYCODE_BACK;
    }

    public static IndexCategoryPro2Fg newInstance() {

        // The fragment takes no arguments, so the bundle stays empty.
        Bundle args = new Bundle();
        IndexCategoryPro2Fg fragment = new IndexCategoryPro2Fg();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void initViews() {
        // A tap on the search bar records a click event, then opens search with the chosen
        // hot-search item.
        linearSearchKeywordBac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //热搜-统计
                StatEventBuilder eventBuilder = new StatEventBuilder();
                eventBuilder.setEventType("click");
                eventBuilder.setEventName("超级分类搜索");
                eventBuilder.setEventSource("超级分类");
                eventBuilder.setEventAttr("normal");
                StatReporter.recordEvent(activity.getApplicationContext(), eventBuilder.getEventType(), eventBuilder.getEventName(), eventBuilder.getEventSource(), eventBuilder.getEventAttr(), eventBuilder.getEventExtra());
                // Builds the route string from the event's source and name and passes it to the
                // search screen.
                String param = StatReporter.buildEventRoute(false, eventBuilder.getEventSource(), eventBuilder.getEventName());
                SearchNavigator.toSearch(activity, "intent_search_from_normal_start", param, hotSearchItem);
            }
        });
        // Both listener methods use views set in initView, so initView must run before initViews.
        bindTabListeners();
        bindSettingsClick();
    }

    @Override
    public void initData() {

    }

    public void bindSettingsClick() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetworkSettingUtil.openSetting(getActivity());
            }
        });
    }

    @Override
    protected void lazyLoad() {

        // A call made before initView or while hidden loads nothing.
        if (isFragmentVisible && isPrepared) {
            //热搜
            loadHotSearch();
            try {
                // loadCategories sets an adapter at once, so later lazyLoad calls only refresh the
                // search hint; onRefresh and the error button reload without this check. Any
                // exception from the check or the load is logged, not thrown.
                if (viewPager.getAdapter() == null) {
                    loadCategories();
                }
            } catch (Exception e) {
                LogUtil.e("IndexFragments-error-->" + e.toString());
            }
        }
    }

    /**
     * 热搜
     */
    private void loadHotSearch() {
        // tvSearch is null once the view is unbound, and then nothing is done.
        if (tvSearch != null) {
            // Reads the hot-search list shared by IndexHomePresenter; it must be non-null, because
            // size is called on it.
            List<Goods_Search_Hot_New> hotSearchList = IndexHomePresenter.hotSearchList;
            LogUtil.log("IndexCategoryPro2Fg-hotSearchList-->" + hotSearchList.size());
            // Starts from an empty item, and the loop keeps the last entry whose assign is 1; with
            // assign values 0, 1, 1 the third entry wins. If none matches or the name is empty,
            // the hint falls back to "搜索".
            hotSearchItem = new Goods_Search_Hot_New();
            for (Goods_Search_Hot_New searchHot : hotSearchList) {
                if (searchHot.getAssign() == 1) {
                    hotSearchItem = searchHot;
                }
            }
            String searchHotName = hotSearchItem.getName();
            if (!TextUtils.isEmpty(searchHotName)) {
                tvSearch.setText(searchHotName);
            }else{
                tvSearch.setText("搜索");
            }
        }
    }

    private void bindTabListeners() {
        // Tabs and pages share positions, so selecting tab i shows page i and paging to i selects
        // tab i.
        tabLayout.addOnTabSelectedListener(new VerticalTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(VerticalTabItemView tab, int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselected(VerticalTabItemView tab, int position) {
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setTabSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    private void loadCategories() {
        // INVISIBLE hides the content but keeps its layout space while loading shows.
        linearLoading.setVisibility(View.VISIBLE);
        linearCategoryBase.setVisibility(View.INVISIBLE);
        ArrayList<CategoryLevel1> categoryLevel1List = new ArrayList<>();
        // Each call makes a new adapter over an empty list, so the pager has an adapter before
        // data arrives; updateAdapter fills it later.
        categoryAdapter = new CategoryLevel2FgAdapter(activity.getSupportFragmentManager(), categoryLevel1List, viewPager, "超级分类");
        viewPager.setAdapter(categoryAdapter);
        // Pages are separated by an 80dp margin drawn in white.
        viewPager.setPageMargin(DisplayUtil.dp2px(80.0));
        int color = activity.getResources().getColor(R.color.color_white);
        viewPager.setPageMarginDrawable(new ColorDrawable(color));

        // Hides the error panel left over from an earlier failed attempt.
        linearErrorReload.setVisibility(View.GONE);
        Map<String, String> map = new HashMap<String, String>();
        // The "r" entry names the list/cates endpoint; RequestParamsUtil.buildParams receives the
        // map together with the activity.
        map.put("r", "list/cates");
        // The request runs on an IO thread and its result is delivered on the main thread, where
        // the views can be changed.
        categoryRequest = RetrofitClient.getApiService("http://mapi.guide.example/").getCategoryProList(RequestParamsUtil.buildParams(map, getActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseCategoryProNew>() {
                    @Override
                    public void accept(ResponseCategoryProNew categoryBackEntity) {
                        LogUtil.log("IndexCategoryProFragment--call---->" + categoryBackEntity.getStatus());
                        if (categoryBackEntity != null) {
                            // The same list feeds the tabs and the pages, so tab i and page i show
                            // the same category.
                            List<CategoryLevel1> categoryLevel1List = categoryBackEntity.getData();
                            linearLoading.setVisibility(View.GONE);
                            linearCategoryBase.setVisibility(View.VISIBLE);
                            showCategories(categoryLevel1List);
                            updateAdapter(categoryLevel1List);
                        } else {
                            showErrorView();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Any request failure hides loading and shows the reload panel.
                        showErrorView();
                        LogUtil.log("IndexCategoryProFragment_call---HTTP_ERROR->" + "异常");
                        LogUtil.e("IndexCategoryProFragment_call---HTTP_ERROR->" + throwable.toString());
                        throwable.printStackTrace();
                    }
                });
    }

    private void showErrorView() {
        // Skips the panel once the view is unbound and linearErrorReload is null.
        if (linearErrorReload != null) {
            linearLoading.setVisibility(View.GONE);
            linearErrorReload.setVisibility(View.VISIBLE);
            // Each failure sets a new click listener, replacing the one before; a tap restarts the
            // whole load with a fresh adapter.
            btnErrorReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadCategories();
                }
            });
        }
    }

    public static void updateAdapter(List<CategoryLevel1> categoryLevel1List) {
        // No-op until loadCategories has created the adapter, and after the view is destroyed.
        if (categoryAdapter != null) {
            categoryAdapter.setData(categoryLevel1List);
        }
    }

    @Override
    public void onRefresh() {
        // Reloads even when an adapter already exists, unlike lazyLoad.
        loadCategories();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Records a page view under the category page name each time the fragment becomes visible.
        PageStatisticsUtil.recordPage(getContext(), "超级分类");
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields. The null checks on tvSearch and linearErrorReload depend on
        // this. The request in flight and the static views and activity go with the view.
        ButterKnife.unbind(this);
        if (categoryRequest != null) {
            categoryRequest.dispose();
        }
        // After this, the static methods and the search tap find null views and a null activity.
        activity = null;
        tabLayout = null;
        viewPager = null;
        categoryAdapter = null;
    }
}
