/*
 * Tests launcher tab index 3 and the NineGatherGoodsListActivity it opens. The tab has a top
 * navigation list, and a CustomTabLayout over a pager of GoodsListFragment pages. The list screen
 * is built directly from an Intent carrying intent_title and intent_tag, or intent_url, and it
 * loads the goods for that tag or URL from the stub server. With the server stopped, both the tab
 * and the screen are checked for their error panel, and the screen also for a working reload.
 */
package com.qualarel.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app730805.R;
import com.dtk.lib_base.entity.IntentDataBean;
import com.qualarel.shoppingguide.page.index.nine.NineGatherGoodsListActivity;
import com.qualarel.shoppingguide.ui.adapter.GoodsListAdapter;
import com.qualarel.shoppingguide.ui.fragment.GoodsListFragment;
import com.qualarel.shoppingguide.ui.widget.tablayout.CustomTabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NinePageTest extends ApiTestBase {

    @Test
    public void showsNavigationAndTabsEachWithItsOwnGoods() {
        View page = startOnTab(3);
        RecyclerView navigation = page.findViewById(R.id.recycler_nine_new_top_navigation);
        // The stub data has two navigation entries.
        assertEquals(2, navigation.getAdapter().getItemCount());
        CustomTabLayout tabs = page.findViewById(R.id.custom_smart_text_tab);
        assertEquals("食品", tabs.getTab(1).getText());
        ViewPager pager = page.findViewById(R.id.viewpager);
        tabs.getTab(1).performClick();
        idle();
        // instantiateItem returns the fragment the adapter already holds, so each page's own
        // adapter can be read: page 1 lists the food goods, and page 0 has two goods.
        GoodsListFragment food = (GoodsListFragment) pager.getAdapter().instantiateItem(pager, 1);
        assertEquals("坚果礼盒", food.getAdapter().getData().get(0).getTitle());
        GoodsListFragment best = (GoodsListFragment) pager.getAdapter().instantiateItem(pager, 0);
        assertEquals(2, best.getAdapter().getItemCount());

        // Navigation entry 1 passes its name as intent_title and its tag as intent_tag.
        navigation.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent list = nextStarted();
        assertEquals("19.9特惠", list.getStringExtra("intent_title"));
        assertEquals("nine_19", list.getStringExtra("intent_tag"));
    }

    @Test
    public void pullRefreshOnlyWithTheBarExpandedAndPushUrlOpensTheList() throws Exception {
        View page = startOnTab(3);
        SwipeToLoadLayout swipe = page.findViewById(R.id.swipeToLoadLayout);
        AppBarLayout appBar = page.findViewById(R.id.app_bar_layout);
        // Collapsing the bar without animation turns pull-to-refresh off; expanding it turns it
        // back on, and pullDown needs that.
        appBar.setExpanded(false, false);
        idle();
        assertTrue(!swipe.isRefreshEnabled());
        appBar.setExpanded(true, false);
        idle();
        // Adds a second entry after the 19.9 one, making three in all, so a refresh that rereads
        // the data shows three.
        editData("{\"name\": \"19.9特惠\", \"tag\": \"nine_19\"}", "{\"name\": \"19.9特惠\", \"tag\": \"nine_19\"}, {\"name\": \"新品\", \"tag\": \"new\"}");
        pullDown(swipe);
        assertEquals(3, ((RecyclerView) page.findViewById(R.id.recycler_nine_new_top_navigation)).getAdapter().getItemCount());

        IntentDataBean bean = new IntentDataBean();
        bean.setType(6);
        bean.setUrl("http://mapi.guide.example/goods?tag=nine_best&title=best");
        // A type-6 push passes its URL unchanged as intent_url.
        controller.newIntent(new Intent().putExtra("INTENT_FROM_TYPE", "push").putExtra("intentBean", bean));
        Intent list = nextStarted();
        assertEquals(NineGatherGoodsListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(bean.getUrl(), list.getStringExtra("intent_url"));
        // The push starts only one activity.
        assertNull(nextStarted());
    }

    @Test
    public void goodsListScreenShowsItsTitleAndTagsGoodsAndBackFinishes() {
        Intent intent = new Intent().putExtra("intent_title", "食品").putExtra("intent_tag", "nine_food");
        // With a title and the nine_food tag, the screen shows that title and the single good g4.
        NineGatherGoodsListActivity screen = Robolectric.buildActivity(NineGatherGoodsListActivity.class, intent).setup().get();
        idle();
        assertEquals("食品", ((TextView) screen.findViewById(R.id.tv_goods_list_title)).getText());
        GoodsListAdapter goods = (GoodsListAdapter) ((RecyclerView) screen.findViewById(R.id.swipe_target)).getAdapter();
        assertEquals("g4", goods.getData().get(0).getId());
        assertEquals(1, goods.getItemCount());
        screen.findViewById(R.id.linear_left_back).performClick();
        // The back control finishes the screen.
        assertTrue(screen.isFinishing());

        intent = new Intent().putExtra("intent_url", "http://mapi.guide.example/goods?tag=nine_best");
        screen = Robolectric.buildActivity(NineGatherGoodsListActivity.class, intent).setup().get();
        idle();
        // With only a URL, the screen loads that URL's goods: two for nine_best.
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.swipe_target)).getAdapter().getItemCount());
    }

    @Test
    public void withTheServerDownBothShowTheirErrorPanel() throws Exception {
        server.stop();
        View page = startOnTab(3);
        assertEquals(View.VISIBLE, page.findViewById(R.id.linear_net_error_reload).getVisibility());
        page.findViewById(R.id.tv_net_error_go_net_setting).performClick();
        // The settings shortcut starts an intent by action only.
        assertEquals(android.provider.Settings.ACTION_WIRELESS_SETTINGS, nextStarted().getAction());
        NineGatherGoodsListActivity screen = Robolectric.buildActivity(NineGatherGoodsListActivity.class,
                new Intent().putExtra("intent_tag", "nine_food")).setup().get();
        idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.linear_net_error_reload).getVisibility());
        // With the server down, the screen's loading panel is hidden once its error panel shows.
        assertEquals(View.GONE, screen.findViewById(R.id.linear_loading).getVisibility());
        restartServer();
        screen.findViewById(R.id.btn_net_error_reload).performClick();
        idle();
        // After restart and reload, the screen shows the one nine_food good.
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.swipe_target)).getAdapter().getItemCount());
    }
}
