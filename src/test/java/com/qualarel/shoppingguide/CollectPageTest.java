/*
 * Exercises the favourites tab, launcher tab index 4, both signed out and signed in. Signing in
 * means saving a token through LoginUtil before startOnTab builds the page; for that token the
 * stub server answers with four favourites, one counted as invalid. The managing test drives only
 * the page's own controls and reads both the GoodsListAdapter and the count labels.
 */
package com.qualarel.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dataoke.shoppingguide.app730805.R;
import com.qualarel.shoppingguide.page.personal.login.UserLoginActivity;
import com.qualarel.shoppingguide.ui.adapter.GoodsListAdapter;
import com.qualarel.shoppingguide.util.common.LoginUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class CollectPageTest extends ApiTestBase {

    /**
     * toString is needed because getText returns a CharSequence, and assertEquals against a String
     * literal needs an equal String.
     */
    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void signedOutShowsTheNotLoginPanelAndOpensSignInOnce() {
        View page = startOnTab(4);
        assertEquals(View.VISIBLE, page.findViewById(R.id.linear_not_login).getVisibility());
        // Opening the tab signed out starts the sign-in screen by itself.
        assertEquals(UserLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        ((android.view.ViewGroup) activity.findViewById(R.id.index_tabs)).getChildAt(0).performClick();
        ((android.view.ViewGroup) activity.findViewById(R.id.index_tabs)).getChildAt(4).performClick();
        // Going to tab 0 and back to tab 4 starts nothing new, so the automatic sign-in start
        // happens only once for this page.
        assertNull(nextStarted());
        // The not-login button still opens sign-in on each click.
        page.findViewById(R.id.btn_to_login).performClick();
        assertEquals(UserLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void signedInListsTheFavouritesAndDeletesTheSelectedInvalidOne() throws Exception {
        LoginUtil.saveToken(RuntimeEnvironment.getApplication(), "token-lily");
        View page = startOnTab(4);
        GoodsListAdapter goods = (GoodsListAdapter) ((RecyclerView) page.findViewById(R.id.swipe_target)).getAdapter();
        assertEquals(4, goods.getItemCount());
        assertEquals("4", text(page, R.id.tv_collect_all_num));
        // Of the four favourites, one is counted as invalid.
        assertEquals("1", text(page, R.id.tv_collect_invalid_num));

        page.findViewById(R.id.linear_collect_manage).performClick();
        assertEquals("完成", text(page, R.id.tv_collect_manage));
        // In manage mode the label reads 完成 and the delete bar appears.
        assertEquals(View.VISIBLE, page.findViewById(R.id.linear_collect_delete).getVisibility());
        ((CheckBox) page.findViewById(R.id.checkbox_collect_all)).setChecked(true);
        // Select-all selects every one of the four ids.
        assertEquals(4, goods.getSelectedIds().size());
        ((CheckBox) page.findViewById(R.id.checkbox_collect_all)).setChecked(false);
        ((CheckBox) page.findViewById(R.id.checkbox_collect_invalid)).setChecked(true);
        // After select-all is cleared and the invalid box is checked, exactly the invalid
        // favourite f3 is selected.
        assertEquals("[f3]", goods.getSelectedIds().toString());
        page.findViewById(R.id.linear_collect_delete).performClick();
        idle();
        // After the delete, three items remain, manage mode ends, and the invalid row disappears
        // because no invalid favourite is left.
        assertEquals(3, goods.getItemCount());
        assertEquals("管理", text(page, R.id.tv_collect_manage));
        assertEquals(View.GONE, page.findViewById(R.id.linear_invalid_base).getVisibility());

        // Renames f1 to f0 in the stub data. After the pull-down, f0 is first and the count is
        // still 3, so the refresh replaces the list rather than appending to it.
        editData("\"f1\"", "\"f0\"");
        pullDown(page.findViewById(R.id.swipeToLoadLayout));
        assertEquals("f0", goods.getData().get(0).getId());
        assertEquals(3, goods.getItemCount());
    }

    @Test
    public void aFailedLoadShowsTheErrorPanelAndReloadLoadsAgain() throws Exception {
        LoginUtil.saveToken(RuntimeEnvironment.getApplication(), "token-lily");
        // The token is saved and the server is stopped before the tab opens, so the failure hits
        // the signed-in load.
        server.stop();
        View page = startOnTab(4);
        assertEquals(View.VISIBLE, page.findViewById(R.id.linear_net_error_reload).getVisibility());
        restartServer();
        page.findViewById(R.id.btn_net_error_reload).performClick();
        idle();
        assertEquals(View.GONE, page.findViewById(R.id.linear_net_error_reload).getVisibility());
        // The reload fetches the same four favourites as a normal start.
        assertEquals("4", text(page, R.id.tv_collect_all_num));
    }
}
