/*
 * Tests the home tab, launcher tab index 0. It checks the category tabs and pager, the search hot
 * word, the floating ad, the notice dialog, the category pop-up, the header actions signed in and
 * out, and push intents. nextStarted hands out the started activities one at a time, so an
 * assertNull after it proves nothing further was started. Pushes reach the running launcher
 * through controller.newIntent, as a new intent to an existing activity.
 */
package com.qualarel.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app730805.R;
import com.dtk.lib_base.entity.IntentDataBean;
import com.dtk.lib_view.imageview.SuperDraweeView;
import com.qualarel.shoppingguide.page.index.nine.NineGatherGoodsListActivity;
import com.qualarel.shoppingguide.page.personal.login.UserLoginActivity;
import com.qualarel.shoppingguide.page.personal.msg.MessageActivity;
import com.qualarel.shoppingguide.page.point.SignInActivity;
import com.qualarel.shoppingguide.page.search.SearchActivity;
import com.qualarel.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.qualarel.shoppingguide.util.common.LoginUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class HomePageTest extends ApiTestBase {

    /**
     * Class name of the next started activity; it throws if nothing was started, so it is used
     * only where a start is expected.
     */
    private String started() {
        return nextStarted().getComponent().getClassName();
    }

    @Test
    public void showsCategoriesSearchWordFloatAdAndNotice() {
        View page = startOnTab(0);
        CustomTabLayout tabs = page.findViewById(R.id.index_home_custom_tab);
        ViewPager pager = page.findViewById(R.id.viewpager);
        // Three categories give three tabs and three pager pages.
        assertEquals(3, tabs.getTabCount());
        assertEquals("美妆", tabs.getTab(2).getText());
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("拖鞋", ((TextView) page.findViewById(R.id.tv_index_home_search_recommend)).getText());
        assertEquals(View.VISIBLE, page.findViewById(R.id.linear_float_base).getVisibility());
        assertEquals("http://127.0.0.1:1/img/ad.png", ((SuperDraweeView) page.findViewById(R.id.image_float_index_ad)).getImageUri().toString());
        // The notice is the latest dialog the shadow recorded, and it is already showing after
        // startOnTab.
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());

        tabs.getTab(1).performClick();
        idle();
        assertEquals(1, pager.getCurrentItem());
        // Once category tab 1 is selected, the fixed first entry's label takes color_white_70;
        // clicking that entry goes back to page 0.
        assertEquals(activity.getResources().getColor(R.color.color_white_70),
                ((TextView) page.findViewById(R.id.tv_index_home_pick_fixation)).getCurrentTextColor());
        page.findViewById(R.id.linear_index_home_pick_fixation_base).performClick();
        idle();
        assertEquals(0, pager.getCurrentItem());

        page.findViewById(R.id.linear_float_close).performClick();
        assertEquals(View.GONE, page.findViewById(R.id.linear_float_base).getVisibility());
        ((android.view.ViewGroup) activity.findViewById(R.id.index_tabs)).getChildAt(1).performClick();
        // Closing the float hides the ad, and leaving for bottom tab 1 dismisses the notice.
        assertFalse(notice.isShowing());
    }

    @Test
    public void signedOutTapsOpenSignInAndSignedInTheyOpenTheirScreens() {
        View page = startOnTab(0);
        assertEquals(View.VISIBLE, page.findViewById(R.id.linear_index_home_not_sign_base).getVisibility());
        // Signed out, both the sign-in header and the message button lead to UserLoginActivity,
        // while search still opens with the hot word.
        page.findViewById(R.id.relative_index_home_sign_base).performClick();
        assertEquals(UserLoginActivity.class.getName(), started());
        page.findViewById(R.id.linear_index_home_msg_base).performClick();
        assertEquals(UserLoginActivity.class.getName(), started());
        page.findViewById(R.id.linear_index_home_search_base).performClick();
        Intent search = nextStarted();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("拖鞋", search.getStringExtra("intent_search_word"));

        LoginUtil.saveToken(RuntimeEnvironment.getApplication(), "token-lily");
        // A fresh page is started after saving the token, so its header is built signed in.
        page = startOnTab(0);
        assertEquals(View.VISIBLE, page.findViewById(R.id.linear_index_home_sign_base).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.linear_index_home_not_sign_base).getVisibility());
        page.findViewById(R.id.relative_index_home_sign_base).performClick();
        assertEquals(SignInActivity.class.getName(), started());
        page.findViewById(R.id.linear_index_home_msg_base).performClick();
        Intent message = nextStarted();
        assertEquals(MessageActivity.class.getName(), message.getComponent().getClassName());
        // The message screen receives an IntentDataBean whose route is "/".
        assertEquals("/", ((IntentDataBean) message.getSerializableExtra("intentBean")).getEventRoute());
    }

    @Test
    public void categoryPopListsTheCategoriesAndAnItemShowsItsPage() {
        View page = startOnTab(0);
        page.findViewById(R.id.linear_index_home_category_pick_open).performClick();
        GridView grid = page.findViewById(R.id.index_home_grid_pop_category);
        assertEquals(View.VISIBLE, page.findViewById(R.id.index_home_category_pop_base).getVisibility());
        // While the pop-up is open, the draggable ad is hidden; it returns when an item closes the
        // pop-up.
        assertEquals(View.GONE, page.findViewById(R.id.drag_float_view_index_ad).getVisibility());
        assertEquals("居家", grid.getAdapter().getItem(1));
        // Item 2 moves the pager to page 2.
        grid.performItemClick(null, 2, 2);
        idle();
        assertEquals(2, ((ViewPager) page.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals(View.GONE, page.findViewById(R.id.index_home_category_pop_base).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.drag_float_view_index_ad).getVisibility());
    }

    @Test
    public void pushIntentsOpenTheGoodsListOrShowTheFirstPage() {
        View page = startOnTab(0);
        ViewPager pager = page.findViewById(R.id.viewpager);
        // The pager is moved to 2 first, so the type-13 push visibly returns it to 0; that push
        // starts no activity.
        pager.setCurrentItem(2);
        IntentDataBean bean = new IntentDataBean();
        bean.setType(13);
        Intent push = new Intent().putExtra("INTENT_FROM_TYPE", "push").putExtra("intentBean", bean);
        controller.newIntent(push);
        idle();
        assertEquals(0, pager.getCurrentItem());
        assertNull(nextStarted());

        bean.setType(6);
        // A type-6 push with a URL opens the goods list. Its title comes from the URL's title
        // parameter, sent through Uri.encode and arriving decoded.
        bean.setUrl("http://mapi.guide.example/goods?tag=beauty&title=" + Uri.encode("美妆"));
        controller.newIntent(push.putExtra("intentBean", bean));
        Intent goods = nextStarted();
        assertEquals(NineGatherGoodsListActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("美妆", goods.getStringExtra("intent_title"));
        // The push starts exactly one activity.
        assertNull(nextStarted());
    }

    @Test
    public void scrollingAHomeOrNineTabPageShowsItsFloatButtonAndToTopGoesBack() throws Exception {
        // Thirty extra goods make each first page long enough to scroll; the same check runs on
        // tab 0 and tab 3.
        addThirtyGoods();
        for (int tab : new int[] {0, 3}) {
            View page = startOnTab(tab);
            ViewPager pager = page.findViewById(R.id.viewpager);
            // instantiateItem returns the fragment the adapter already holds for page 0, whose
            // view contains recycler_goods.
            View first = ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView();
            scrollAndBackToTop((RecyclerView) first.findViewById(R.id.recycler_goods), page.findViewById(R.id.relative_float_btn));
        }
    }

    @Test
    public void aFailedCategoryLoadShowsTheErrorBaseAndReloadLoadsAgain() throws Exception {
        // The server is down before the tab opens, so the category load fails into the error
        // panel.
        server.stop();
        View page = startOnTab(0);
        assertEquals(View.VISIBLE, page.findViewById(R.id.linear_net_error_reload).getVisibility());
        page.findViewById(R.id.tv_net_error_go_net_setting).performClick();
        // The settings shortcut starts an intent by action only, with no component.
        assertEquals(android.provider.Settings.ACTION_WIRELESS_SETTINGS, nextStarted().getAction());
        restartServer();
        page.findViewById(R.id.btn_net_error_reload).performClick();
        idle();
        assertEquals(View.GONE, page.findViewById(R.id.linear_net_error_reload).getVisibility());
        // After restart and reload, the three category tabs appear.
        assertEquals(3, ((CustomTabLayout) page.findViewById(R.id.index_home_custom_tab)).getTabCount());
    }
}
