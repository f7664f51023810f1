/*
 * Builds the home tab: a search box, sign-in and message buttons, a category tab strip over a
 * ViewPager, a category grid popup, and floating buttons and ads. initView stores many views in
 * static fields, and ButterKnife fills the annotated ones in onCreateView. initViews then wires
 * listeners and asks the presenter to load categories, banner, search hint and sign info. The
 * statically held presenter can reach views through the IndexHomeView getters and the static
 * getters. setCategoryPopOpen animates the popup and tracks it in categoryPopState; onDestroyView
 * and onDestroy drop the views and the presenter.
 */
package com.qualarel.shoppingguide.page.index.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cunoraz.gifview.library.GifView;
import com.dataoke.shoppingguide.app730805.R;
import com.qualarel.shoppingguide.common.status.HomeStatusHolder;
import com.qualarel.shoppingguide.page.index.home.presenter.IndexHomePresenter;
import com.qualarel.shoppingguide.page.personal.login.UserLoginActivity;
import com.qualarel.shoppingguide.page.personal.msg.MessageActivity;
import com.qualarel.shoppingguide.page.point.SignInActivity;
import com.qualarel.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.qualarel.shoppingguide.ui.widget.HackyViewPager;
import com.qualarel.shoppingguide.ui.widget.MyGridView;
import com.qualarel.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.qualarel.shoppingguide.util.common.DisplayUtil;
import com.qualarel.shoppingguide.util.common.LogUtil;
import com.qualarel.shoppingguide.util.common.LoginUtil;
import com.qualarel.shoppingguide.util.network.NetworkSettingUtil;
import com.qualarel.shoppingguide.util.statistics.PageStatisticsUtil;
import com.qualarel.shoppingguide.util.stat.event.record.StatEventBuilder;
import com.qualarel.shoppingguide.util.stat.event.record.StatReporter;
import com.dtk.lib_base.entity.IntentDataBean;
import com.dtk.lib_view.imageview.SuperDraweeView;

/**
 * Acts as the view side of IndexHomePresenter through IndexHomeView. It is also the click listener
 * for the search, sign and message buttons, which onClick tells apart by id.
 */
public class IndexHomeNewFragment extends BaseChildFragment implements View.OnClickListener, IndexHomeView {

    /**
     * Fields marked with Bind are assigned by the matching ViewBinder when onCreateView calls
     * ButterKnife.bind. ButterKnife.unbind sets them back to null in onDestroyView, so they hold
     * views only in between.
     */
    @Bind(R.id.relative_index_home_sign_base)
    RelativeLayout relative_index_home_sign_base;
    @Bind(R.id.v_p_holder)
    View v_p_holder;
    @Bind(R.id.linear_index_home_msg_base)
    LinearLayout linear_index_home_msg_base;    //消息图标按钮
    @Bind(R.id.v_index_home_msg_point)
    View v_index_home_msg_point;
    @Bind(R.id.linear_index_home_search_base)
    LinearLayout linear_index_home_search_base;
    @Bind(R.id.tv_index_home_search_recommend)
    TextView tv_index_home_search_recommend;
    @Bind(R.id.linear_index_home_not_sign_base)
    LinearLayout linear_index_home_not_sign_base;
    @Bind(R.id.img_index_home_not_sign_pic)
    ImageView img_index_home_not_sign_pic;
    @Bind(R.id.tv_index_home_not_sign_remind)
    TextView tv_index_home_not_sign_remind;
    @Bind(R.id.linear_index_home_sign_base)
    LinearLayout linear_index_home_sign_base;
    @Bind(R.id.gf_index_home_sign_pic)
    GifView gf_index_home_sign_pic;
    @Bind(R.id.index_home_strategy_base)
    LinearLayout index_home_strategy_base;
    /**
     * Unlike the bound fields, these views are found by initView with findViewById. They are kept
     * statically so that static methods and other classes can reach them through the getters
     * below; onDestroyView clears them.
     */
    public static View bannerBackground;
    public static View norBackground;
    public static View norBackground1;
    public static View norBackground2;
    public static LinearLayout pickFixationBase1;
    public static LinearLayout pickFixationBase2;
    public static LinearLayout pickFixationBase3;
    public static LinearLayout pickFixationBase4;
    @Bind(R.id.tv_index_home_pick_fixation1)
    TextView tv_index_home_pick_fixation1;
    @Bind(R.id.tv_index_home_pick_fixation2)
    TextView tv_index_home_pick_fixation2;
    @Bind(R.id.tv_index_home_pick_fixation)
    TextView tv_index_home_pick_fixation;           //固定的首个分类
    @Bind(R.id.linear_index_home_pick_fixation_base)
    LinearLayout linear_index_home_pick_fixation_base;
    @Bind(R.id.linear_index_home_category_pick_open)
    LinearLayout linear_index_home_category_pick_open;     //分类选择
    @Bind(R.id.linear_index_home_strategy_btn)
    LinearLayout linear_index_home_strategy_btn;
    @Bind(R.id.frame_index_home_tab_base)
    FrameLayout frame_index_home_tab_base;
    private static View snapTopLine;
    private static View snapBottomLine;
    /**
     * Used by refreshData, initViews, the click handlers and the visibility callbacks. It is set
     * in initPresenter and cleared in onDestroy, so those calls need to run inside that span.
     */
    private static IndexHomePresenter presenter;
    private static LinearLayout strategyBase;
    private static LinearLayout categoryPopBase;
    private static MyGridView categoryGrid;
    private static View categoryPopClose;
    /**
     * Public so that other classes can switch pages directly. selectPage and onNewIntent change
     * its item, and onDestroyView clears it.
     */
    public static HackyViewPager viewPager;
    public static boolean homeReady = false;
    private LinearLayout topBase;
    private static LinearLayout categoryPickRemind;
    private static ImageView categoryPickPic;
    private CustomTabLayout categoryTabLayout;
    /**
     * Holds the value last passed to setCategoryPopOpen, even when a close found the popup already
     * hidden and did nothing else.
     */
    public static boolean categoryPopOpen = false;
    private VisibilityListener visibilityListener;
    /**
     * 0 while the popup is closed and 1 while it is open; the category button reads it to choose
     * between opening and closing. It goes back to 0 only in initViews or when a close actually
     * hides a shown popup.
     */
    private static int categoryPopState;
    /**
     * Rebuilt from the show or dismiss animation resource on every toggle. A listener attached for
     * one close therefore does not carry over to the next open.
     */
    private static Animation categoryAnimation;
    private static TextView floatNumCurrent;
    private static TextView floatNumTotal;
    private static LinearLayout floatNumBase;
    private static LinearLayout floatToTopBase;
    private static RelativeLayout floatButtonBase;

    /**
     * Package-private and static. It is hidden whenever the popup opens and made visible again
     * when a shown popup is closed.
     */
    static LinearLayout floatAdBase;

    /**
     * Returns true when the key was handled. For back, a shown popup is closed and the result
     * stays true; with no popup shown it returns false. Any other key code leaves result at its
     * initial true, so a volume key, for example, also returns true. categoryPopBase must already
     * be set by initView.
     */
    public static boolean onBackKey(int keyCode, KeyEvent event) {
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (categoryPopBase.isShown()) {
                setCategoryPopOpen(false);
            } else {
                result = false;
            }
        }
        return result;
    }


    /**
     * Receives true from onVisible and false from onInvisible, each time only when
     * visibilityListener has been set.
     */
    public interface VisibilityListener {
        void onVisibilityChanged(boolean isVisible);
    }

    /**
     * 选择分页
     *
     * @param index
     */
    private void selectPage(int index) {
        // Closing first means both the grid click and the fixed first-category button leave the
        // popup hidden. The true argument animates the page switch.
        setCategoryPopOpen(false);
        viewPager.setCurrentItem(index, true);
    }

    /**
     * 初始化分类弹窗
     */
    private void initCategoryPop() {
        // Asks the presenter to set up the grid, then attaches the item listener anew on each
        // open, replacing the previous one.
        presenter.initCategoryGrid();
        categoryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The grid position is used directly as the page index, so the grid must list
                // categories in the same order as the ViewPager pages. After the switch the
                // floating button group is hidden.
                selectPage(position);
                floatButtonBase.setVisibility(View.GONE);
            }
        });
    }


    /**
     * 打开搜索
     */
    private void openSearch() {
        // Closes the popup before handing the search over to the presenter, as the message and
        // sign actions also do.
        setCategoryPopOpen(false);
        presenter.openSearch();
    }

    /**
     * 我的消息
     */
    private void openMessage() {
        setCategoryPopOpen(false);
        //统计事件
        final StatEventBuilder statEventBuilder = new StatEventBuilder();
        // The click is recorded through StatReporter before the login check, so it is counted
        // whether or not the user is logged in.
        statEventBuilder.setEventType("click");
        statEventBuilder.setEventName("");
        statEventBuilder.setEventSource("");
        statEventBuilder.setEventAttr("normal");
        StatReporter.recordEvent(getActivity().getApplicationContext(),
                statEventBuilder.getEventType(), statEventBuilder.getEventName(), statEventBuilder.getEventSource(),
                statEventBuilder.getEventAttr(), statEventBuilder.getEventExtra());
        // The route built from the event source and name travels to MessageActivity inside an
        // IntentDataBean under the key intentBean. The login screen gets no extras.
        String eventRoute = StatReporter.buildEventRoute(false, statEventBuilder.getEventSource(), statEventBuilder.getEventName());
        if (LoginUtil.isLogin(getContext())) {   //已登录
            Intent i = new Intent(getContext(), MessageActivity.class);
            IntentDataBean bean = new IntentDataBean();
            bean.setEventRoute(eventRoute);
            Bundle bundle = new Bundle();
            bundle.putSerializable("intentBean", bean);
            i.putExtras(bundle);
            activity.startActivity(i);
        } else {   //未登录
            Intent i = new Intent(getContext(), UserLoginActivity.class);
            activity.startActivity(i);
        }
    }

    /**
     * 打开签到页
     */
    private void openSign() {
        setCategoryPopOpen(false);
        //统计事件
        final StatEventBuilder statEventBuilder = new StatEventBuilder();
        statEventBuilder.setEventType("click");
        statEventBuilder.setEventName("");
        statEventBuilder.setEventSource("");
        statEventBuilder.setEventAttr("normal");
        StatReporter.recordEvent(getActivity().getApplicationContext(),
                statEventBuilder.getEventType(), statEventBuilder.getEventName(), statEventBuilder.getEventSource(),
                statEventBuilder.getEventAttr(), statEventBuilder.getEventExtra());
        // The route is built here as in openMessage, but its result is not kept, so SignInActivity
        // is started without extras.
        StatReporter.buildEventRoute(false,
                statEventBuilder.getEventSource(), statEventBuilder.getEventName());

        // Logged-in users reach SignInActivity; anyone else is sent to UserLoginActivity instead.
        if (LoginUtil.isLogin(getContext())) {   //已登录
            Intent i = new Intent(getContext(), SignInActivity.class);
            activity.startActivity(i);
        } else {   //未登录
            Intent i = new Intent(getContext(), UserLoginActivity.class);
            activity.startActivity(i);
        }

    }

    //传参-----------------------------------

    public static View getBannerBackground() {
        // Each static getter here returns the view stored by initView. It returns null before
        // initView has run and after onDestroyView has cleared it, so callers have to check for
        // null.
        return bannerBackground;
    }

    public static View getNorBackground() {
        return norBackground;
    }

    public static View getPickFixationBase1() {
        return pickFixationBase1;
    }

    public static View getPickFixationBase2() {
        return pickFixationBase2;
    }

    public static View getSnapTopLine() {
        return snapTopLine;
    }

    public static View getSnapBottomLine() {
        return snapBottomLine;
    }

    public static View getStrategyBase() {
        return strategyBase;
    }

    public static LinearLayout getFloatAdBase() {
        return floatAdBase;
    }

    public static RelativeLayout getFloatButtonBase() {
        return floatButtonBase;
    }

    public static LinearLayout getFloatNumBase() {
        return floatNumBase;
    }

    public static TextView getFloatNumCurrent() {
        return floatNumCurrent;
    }

    public static TextView getFloatNumTotal() {
        return floatNumTotal;
    }

    public static LinearLayout getFloatToTopBase() {
        return floatToTopBase;
    }

    /**
     * Reloads categories through the static presenter. It can be called without an instance, but
     * only between initPresenter and onDestroy.
     */
    public static void refreshData() {
        presenter.loadCategories();
    }

    /**
     * The data string goes into the arguments under the key tag, and Android keeps fragment
     * arguments across recreation.
     */
    public static IndexHomeNewFragment newInstance(String data) {
        Bundle bundle = new Bundle();
        bundle.putString("tag", data);
        IndexHomeNewFragment fragment = new IndexHomeNewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The base class returns the root view, and binding happens right after so that the
        // annotated fields refer to views inside it.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        LogUtil.log("IndexTodayNewsFragment_onCreateView---->");
        return view;
    }



    /**
     * 改变视图的透明度
     * @param alpha
     */
    private static void applyNorAlpha1(float alpha) {
        // Shows or hides the overlay used on pages other than the first. At exactly 1,
        // norBackground1 and pickFixationBase3 become VISIBLE, and at exactly 0 they become GONE.
        // Any other value changes only alpha, so 0.5 keeps their current visibility and makes them
        // half transparent.
        try {
            if(alpha==1.0f){
                norBackground1.setVisibility(View.VISIBLE);
                pickFixationBase3.setVisibility(View.VISIBLE);
            }else if(alpha==0.0f){
                norBackground1.setVisibility(View.GONE);
                pickFixationBase3.setVisibility(View.GONE);
            }
            // Alpha is applied after visibility in every case. An exception from a view that
            // onDestroyView has cleared is caught and ignored below.
            norBackground1.setAlpha(alpha);
            pickFixationBase3.setAlpha(alpha);
        } catch (Exception ignored) {

        }
    }
    /**
     * Same scheme as applyNorAlpha1, for norBackground2 and pickFixationBase4, which follow the
     * category popup. setCategoryPopOpen passes 1 on open and 0 when closing a shown popup, and
     * initView passes 0.
     */
    private static void applyNorAlpha2(float alpha) {
        try {
            if(alpha==1.0f){
                norBackground2.setVisibility(View.VISIBLE);
                pickFixationBase4.setVisibility(View.VISIBLE);
            }else if(alpha==0.0f){
                norBackground2.setVisibility(View.GONE);
                pickFixationBase4.setVisibility(View.GONE);
            }
            norBackground2.setAlpha(alpha);
            pickFixationBase4.setAlpha(alpha);
        } catch (Exception ignored) {

        }
    }
    /**
     * 切换分页选择弹窗的显示
     */
    private static void setCategoryPopOpen(boolean b) {
        // Opening always acts. Closing does work only when categoryPopBase is shown, which isShown
        // reports only if the view and all its ancestors are visible. The pick icon swaps between
        // its close and open drawables in both directions regardless.
        categoryPopOpen = b;
        // The grid plays the show animation while the floating button group and the floating ad
        // are hidden. categoryPopState becomes 1, so the next button press closes the popup.
        if (b) {
            applyNorAlpha2(1.0f);
            categoryPickPic.setBackgroundResource(R.drawable.icon_index_home_category_close);
            categoryPopBase.setVisibility(View.VISIBLE);
            categoryAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_show);
            categoryGrid.startAnimation(categoryAnimation);
            categoryPickRemind.setVisibility(View.VISIBLE);
            categoryPopState = 1;
            floatButtonBase.setVisibility(View.GONE);
            floatAdBase.setVisibility(View.GONE);
        } else {
            categoryPickPic.setBackgroundResource(R.drawable.icon_index_home_category_btn);
            if (categoryPopBase.isShown()) {
                applyNorAlpha2(0.0f);
                floatAdBase.setVisibility(View.VISIBLE);
                // The popup is not hidden at once. Its GONE is deferred to onAnimationEnd so that
                // the dismiss animation stays visible, while the remind row is hidden as soon as
                // the animation starts.
                categoryAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_dismiss);
                categoryGrid.startAnimation(categoryAnimation);
                categoryAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        categoryPickRemind.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        categoryPopClose.setClickable(true);
                        categoryPopBase.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                // State drops to 0 when the dismiss animation starts, before the popup is gone, so
                // a button press during the animation takes the open path.
                categoryPopState = 0;
            }
        }
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void initViews() {
        // The tab strip is inflated into the frame and then found by id through the frame. This
        // method needs the static views from initView, the bound fields from onCreateView and the
        // presenter from initPresenter to exist first.
        frame_index_home_tab_base.addView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_index_home_indicator_tab, frame_index_home_tab_base, false));
        categoryTabLayout = frame_index_home_tab_base.findViewById(R.id.index_home_custom_tab);
        categoryTabLayout.setTabTextSize(14.0F, 14.0F);
        int scrollOffset = - DisplayUtil.dp2px(28.0);
        categoryTabLayout.setScrollOffset(scrollOffset);
        // The presenter received this fragment in initPresenter, so these loads can reach the
        // views through the IndexHomeView getters.
        presenter.loadCategories();
        presenter.loadBanner();
        presenter.loadSearchRecommend();
        presenter.loadSignInfo();
        //搜索框
        linear_index_home_search_base.setOnClickListener(this);
        //签到按钮
        relative_index_home_sign_base.setOnClickListener(this);
        //消息按钮
        linear_index_home_msg_base.setOnClickListener(this);
        //分类按钮
        categoryPickPic.setBackgroundResource(R.drawable.icon_index_home_category_btn);
        // Starting at 0 makes the first press of the category button take the open path.
        categoryPopState = 0;
        //分类关闭按钮
        categoryPopClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCategoryPopOpen(false);
            }
        });
        //分类弹窗
        categoryPopBase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCategoryPopOpen(false);
            }
        });
        //分类按钮
        linear_index_home_category_pick_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles by categoryPopState. 0 sets up the grid and opens the popup, and 1
                // closes it and also makes the ViewPager unfocusable; any other value does
                // nothing.
                if (categoryPopState == 0) {
                    initCategoryPop();
                    setCategoryPopOpen(true);
                } else if (categoryPopState == 1) {
                    setCategoryPopOpen(false);
                    viewPager.setFocusable(false);
                }
            }
        });
        //分页切换
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageSelected(int i) {
                // Page 0 shows the fixed first-category label in color_white and hides the overlay
                // through applyNorAlpha1(0). Any other page, for example page 3, switches the
                // label to color_white_70 and shows the overlay.
                if (i == 0) {
                    tv_index_home_pick_fixation.setTextColor(getActivity().getResources().getColor(R.color.color_white));
                    applyNorAlpha1(0.0f);
                } else {
                    tv_index_home_pick_fixation.setTextColor(getActivity().getResources().getColor(R.color.color_white_70));
                    applyNorAlpha1(1.0f);
                }
            }
        });
        //固定的首个分类按钮
        linear_index_home_pick_fixation_base.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tab strip is scrolled back to its start before page 0 is selected. The fixed
                // first-category button therefore also resets the strip and closes the popup.
                categoryTabLayout.scrollTo(0, 0);
                selectPage(0);
            }
        });
        gf_index_home_sign_pic.setGifResource(R.drawable.icon_index_home_sign_gif);
        initErrorReload();
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return categoryTabLayout;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void initPresenter() {
        // Must run before initViews and refreshData, which call the presenter. Assigning the
        // static field replaces any presenter left by an earlier instance.
        presenter = new IndexHomePresenter(this);
    }
    @Override
    public View getPlaceholderView() {
        return v_p_holder;
    }

    @Override
    public View getMsgPointView() {
        return v_index_home_msg_point;
    }

    @Override
    public LinearLayout getStrategyBtn() {
        return linear_index_home_strategy_btn;
    }

    @Override
    public TextView getSearchRecommendView() {
        return tv_index_home_search_recommend;
    }

    @Override
    public MyGridView getCategoryGrid() {
        return categoryGrid;
    }

    @Override
    public LinearLayout getErrorReloadBase() {
        return linearErrorReload;
    }

    /**
     * Attaches the go-to-settings link, which hands the host activity to
     * NetworkSettingUtil.openSetting.
     */
    public void initErrorReload() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetworkSettingUtil.openSetting(getActivity());
            }
        });
    }


    /**
     * These bound fields sit apart from the others but are bound and unbound by the same
     * ViewBinder.
     */
    @Bind(R.id.linear_float_base)
    LinearLayout linear_float_base;
    @Bind(R.id.linear_float_close)
    LinearLayout linearFloatClose;
    @Bind(R.id.image_float_index_ad)
    SuperDraweeView imageFloatContent;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;

    @Override
    public RelativeLayout getSignBase() {
        return relative_index_home_sign_base;
    }

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout into rootView and looks up every static view. After onDestroyView
        // has cleared them, this has to run again before the static methods can be used.
        rootView = inflater.inflate(R.layout.fragment_index_home_new, container, false);
        //获取顶部状态条的高度
        topBase = rootView.findViewById(R.id.index_home_new_top_base);
        // Top padding equal to the status bar height pushes the top bar's content below the status
        // bar.
        int statusBarHeight = DisplayUtil.getStatusBarHeight();
        topBase.setPadding(0, statusBarHeight, 0, 0);

        bannerBackground = rootView.findViewById(R.id.v_home_all_bac_banner);

        norBackground = rootView.findViewById(R.id.v_home_all_bac_nor);

        norBackground1 = rootView.findViewById(R.id.v_home_all_bac_nor1);

        norBackground2 = rootView.findViewById(R.id.v_home_all_bac_nor2);

        pickFixationBase1 = rootView.findViewById(R.id.linear_index_home_pick_fixation_base1);

        pickFixationBase2 = rootView.findViewById(R.id.linear_index_home_pick_fixation_base2);

        pickFixationBase3= rootView.findViewById(R.id.linear_index_home_pick_fixation_base3);

        pickFixationBase4 = rootView.findViewById(R.id.linear_index_home_pick_fixation_base4);

        // Both overlays start hidden at alpha 0, matching page 0 and a closed popup.
        applyNorAlpha1(0.0f);

        applyNorAlpha2(0.0f);

        snapTopLine = rootView.findViewById(R.id.index_home_line_snap_top);
        snapBottomLine = rootView.findViewById(R.id.index_home_line_snap_bottom);

        strategyBase = rootView.findViewById(R.id.index_home_strategy_base);

        //分类弹窗
        categoryPopBase = rootView.findViewById(R.id.index_home_category_pop_base);
        categoryGrid = rootView.findViewById(R.id.index_home_grid_pop_category);
        categoryPopClose = rootView.findViewById(R.id.index_home_v_pop_close);
        // The ViewPager is found here rather than bound, so it lives in the static field read by
        // getViewPager, selectPage and onNewIntent.
        viewPager = rootView.findViewById(R.id.viewpager);
        categoryPickRemind = rootView.findViewById(R.id.linear_index_home_category_pick_remind);
        categoryPickPic = rootView.findViewById(R.id.img_index_home_category_pick_pic);

        //悬浮按钮
        floatNumCurrent = rootView.findViewById(R.id.tv_float_btn_num_current);
        floatNumTotal = rootView.findViewById(R.id.tv_float_btn_num_total);
        floatNumBase = rootView.findViewById(R.id.linear_float_btn_num);
        floatToTopBase = rootView.findViewById(R.id.linear_float_btn_to_top);
        floatButtonBase = rootView.findViewById(R.id.relative_float_btn);


        //悬浮广告
        floatAdBase = rootView.findViewById(R.id.drag_float_view_index_ad);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Each time the page becomes visible it is recorded, then sign info is refreshed and the
        // news popup requested. Exceptions from those two calls, such as a null presenter after
        // onDestroy, are swallowed so that the listener is still notified.
        PageStatisticsUtil.recordPage(getContext(), "");
        try {
            presenter.refreshSignInfo();
            presenter.showNewsPopup();
        } catch (Exception e) {
        }
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(true);
        }
    }

    @Override
    protected void onInvisible() {
        // Hiding notifies the listener before the presenter, the reverse of onVisible, and again
        // ignores any exception from the presenter.
        super.onInvisible();
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(false);
        }
        try {
           presenter.onPageHidden();
        } catch (Exception e) {
        }
        if (isDebug) {
            LogUtil.log("IndexTodayNewsFragment_onInvisible--END-->tab_today");
        }
    }

    @Override
    public LinearLayout getNotSignBase() {
        return linear_index_home_not_sign_base;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls every Bind field, so getters such as getSignBase return null from here
        // on.
        ButterKnife.unbind(this);
        HomeStatusHolder.setStatus("-1");
        homeReady = false;
        // The static views go with the view, so that they keep no destroyed activity.
        bannerBackground = norBackground = norBackground1 = norBackground2 = snapTopLine = snapBottomLine = categoryPopClose = null;
        pickFixationBase1 = pickFixationBase2 = pickFixationBase3 = pickFixationBase4 = strategyBase = categoryPopBase = null;
        categoryPickRemind = floatNumBase = floatToTopBase = floatAdBase = null;
        floatNumCurrent = floatNumTotal = null;
        categoryGrid = null;
        viewPager = null;
        categoryPickPic = null;
        floatButtonBase = null;
        LogUtil.log("IndexTodayNewsFragment_onDestroyView---->");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter outlives the view and is dropped only here, so refreshData and the other
        // users of the static field must not run after this point.
        presenter = null;
    }

    @Override
    public LinearLayout getSignLayout() {
        return linear_index_home_sign_base;
    }

    @Override
    public LinearLayout getStrategyLayout() {
        return strategyBase;
    }

    @Override
    public Activity getHostActivity() {
        // activity comes from the base class. Because static setCategoryPopOpen also reaches it,
        // it is a static field there.
        return activity;
    }

    @Override
    public Fragment getHostFragment() {
        return this;
    }

    @Override
    public void onClick(View v) {
        // Only the three views registered with this listener in initViews reach here. Any other id
        // falls through the switch without effect.
        switch (v.getId()) {
            case R.id.linear_index_home_search_base:
                openSearch();
                break;
            case R.id.relative_index_home_sign_base:
                openSign();
                break;
            case R.id.linear_index_home_msg_base:
                openMessage();
                break;
        }
    }

    @Override
    public LinearLayout getFloatBase() {
        return linear_float_base;
    }

    @Override
    public LinearLayout getFloatCloseBase() {
        return linearFloatClose;
    }

    @Override
    public SuperDraweeView getFloatImage() {
        return imageFloatContent;
    }

    @Override
    public void onNewIntent(Intent intent) {
        LogUtil.log("IndexHomeNewFragment---onNewIntent--push--intent-->" + intent);
        // Both the INTENT_FROM_TYPE string and the intentBean extra must be present; if either is
        // missing, the intent is ignored.
        String pushIntentFromType = intent.getStringExtra("INTENT_FROM_TYPE");
        IntentDataBean intentDataBean = (IntentDataBean) intent.getSerializableExtra("intentBean");
        LogUtil.log("IndexHomeNewFragment--onNewIntent-push-intent_from_type-->" + pushIntentFromType);
        if (pushIntentFromType != null && intentDataBean != null) {
            int type = intentDataBean.getType();
            switch (type) {
                // Type 6 closes the popup and has the presenter open a goods list for the bean's
                // url.
                case 6:
                    String url = intentDataBean.getUrl();
                    setCategoryPopOpen(false);
                    presenter.openGoodsList(url);
                    break;
                case 13:
                    // Type 13 jumps to page 0 without animation and forwards the same intent to
                    // the page 0 fragment returned by the presenter. Any other type is ignored.
                    viewPager.setCurrentItem(0, false);
                    presenter.getPageFragment(0).onNewIntent(intent);
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log("IndexTodayNewsFragment_onResume---->");
    }

}
