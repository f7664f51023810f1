/*
 * Drives the category tab, launcher tab index 1, through the helpers of ApiTestBase. startOnTab
 * returns the page view, and nextStarted hands back the activities the page started, in order.
 * editData, server.stop and restartServer change what the stub server answers before a load or
 * reload. The tests cover several things: the level-1 tree becomes a vertical tab strip beside a
 * vertical pager, the search bar and error panel behave, and an explicit refresh rereads edited
 * data.
 */
package com.qualarel.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app730805.R;
import com.qualarel.shoppingguide.page.index.category.IndexCategoryPro2Fg;
import com.qualarel.shoppingguide.page.index.category.widget.vertical.DummyViewPager;
import com.qualarel.shoppingguide.page.index.category.widget.verticaltablayout.TabView;
import com.qualarel.shoppingguide.page.index.category.widget.verticaltablayout.VerticalTabLayout;
import com.qualarel.shoppingguide.page.index.nine.NineGatherGoodsListActivity;
import com.qualarel.shoppingguide.page.search.SearchActivity;

import org.junit.Test;

public class CategoryPageTest extends ApiTestBase {

    @Test
    public void showsTheTreeAsTabsAndPagesAtTheImageSplit() {
        View page = startOnTab(1);
        VerticalTabLayout tabs = page.findViewById(R.id.tab_layout_category_level1);
        DummyViewPager pager = page.findViewById(R.id.vertical_viewpager_category_level1);
        // Three level-1 entries give three tabs. The entry at index 1 carries an image in the stub
        // data, so its icon is visible.
        assertEquals(3, tabs.getTabCount());
        assertEquals("美食", ((TabView) tabs.getTabAt(1)).getTitleView().getText());
        assertEquals(View.VISIBLE, ((TabView) tabs.getTabAt(1)).getIconView().getVisibility());
        // With images in the data, the row splits 0.30 for the tabs and 0.70 for the pager. The
        // refresh test below shows 0.25 once the data has four entries and no image.
        assertEquals(0.30f, ((LinearLayout.LayoutParams) tabs.getLayoutParams()).weight, 0.001);
        assertEquals(0.70f, ((LinearLayout.LayoutParams) pager.getLayoutParams()).weight, 0.001);

        // A tab click moves the pager to the same index; the reverse, pager to tab, is checked at
        // the end.
        tabs.getTabAt(2).performClick();
        idle();
        assertEquals(2, pager.getCurrentItem());
        // The last fragment held by the manager is taken to be the page just shown for tab 2, and
        // its root view to be the grid. This relies on that page being added last.
        GridView grid = (GridView) activity.getSupportFragmentManager().getFragments().get(activity.getSupportFragmentManager().getFragments().size() - 1).getView();
        assertEquals("耳机", grid.getAdapter().getItem(0));
        // Position 1 is clicked with a null view; the goods list opens with that item's tag,
        // charger, while the grid's item 0 is asserted by its display text.
        grid.performItemClick(null, 1, 1);
        Intent goods = nextStarted();
        assertEquals(NineGatherGoodsListActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("charger", goods.getStringExtra("intent_tag"));

        pager.setCurrentItem(0);
        // Setting the pager to 0 checks tab 0, so the two widgets stay in step both ways.
        assertTrue(tabs.getTabAt(0).isChecked());
    }

    @Test
    public void searchBarShowsTheAssignedHotWordAndOpensSearch() {
        View page = startOnTab(1);
        // The bar shows the hot word from the stub data, and the click passes the same word on
        // together with the normal-start source marker.
        assertEquals("拖鞋", ((TextView) page.findViewById(R.id.tv_search_keyword)).getText());
        page.findViewById(R.id.linear_title_search_bac).performClick();
        Intent search = nextStarted();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("intent_search_from_normal_start", search.getStringExtra("intent_search_from"));
        assertEquals("拖鞋", search.getStringExtra("intent_search_word"));
    }

    @Test
    public void aFailedLoadShowsTheErrorPanelAndReloadFillsTheTabs() throws Exception {
        // Stopping the server before the tab opens makes the first load fail. The page then starts
        // on the error panel with the loading panel hidden.
        server.stop();
        View page = startOnTab(1);
        assertEquals(View.VISIBLE, page.findViewById(R.id.linear_net_error_reload).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.linear_loading).getVisibility());
        page.findViewById(R.id.tv_net_error_go_net_setting).performClick();
        // The settings shortcut starts an intent by action only, with no component.
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, nextStarted().getAction());

        // The server must be back before the reload click, or the reload would fail again.
        restartServer();
        page.findViewById(R.id.btn_net_error_reload).performClick();
        idle();
        assertEquals(View.GONE, page.findViewById(R.id.linear_net_error_reload).getVisibility());
        assertEquals(3, ((VerticalTabLayout) page.findViewById(R.id.tab_layout_category_level1)).getTabCount());
    }

    @Test
    public void onRefreshLoadsTheTreeAgainAtTheSplitWithoutImages() throws Exception {
        View page = startOnTab(1);
        // Inserts an entry before 女装 and then removes the image field from the food entry, so the
        // next load yields four tabs and none with an image.
        editData("{\"name\": \"女装\"", "{\"name\": \"家居\"}, {\"name\": \"女装\"");
        editData("\"image\": \"http://127.0.0.1:1/img/food.png\", ", "");
        ((IndexCategoryPro2Fg) ((FragmentPagerAdapter) ((ViewPager) activity.findViewById(R.id.index_viewpager)).getAdapter()).getItem(1)).onRefresh();
        // onRefresh was called on item 1 of the launcher pager's adapter, the fragment behind
        // page, and idle lets the reload finish.
        idle();
        VerticalTabLayout tabs = page.findViewById(R.id.tab_layout_category_level1);
        assertEquals(4, tabs.getTabCount());
        // Four tabs without images give the tabs weight 0.25 instead of 0.30.
        assertEquals(0.25f, ((LinearLayout.LayoutParams) tabs.getLayoutParams()).weight, 0.001);
    }
}
