/*
 * Tests the timed-rounds tab, launcher tab index 2, where an inner ViewPager holds one page per
 * round and a RecyclerIndicatorView selects them. round moves the pager and takes that position's
 * fragment from instantiateItem, which returns the fragment the adapter already holds; goods reads
 * the GoodsListAdapter of a round page's list. The refresh test controls whether pull-to-refresh
 * acts through the static IndexDdqNewFragment.appBarOffset instead of scrolling a real app bar.
 */
package com.qualarel.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app730805.R;
import com.qualarel.shoppingguide.page.index.ddq.IndexDdqNewFragment;
import com.qualarel.shoppingguide.ui.adapter.GoodsListAdapter;
import com.qualarel.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;

import org.junit.Test;

public class DdqPageTest extends ApiTestBase {

    /**
     * Assigned by each test from the page it started; round needs it, so it must be set first.
     */
    private ViewPager pager;

    private View round(int index) {
        pager.setCurrentItem(index);
        idle();
        // idle comes first so the page for index exists and has its view before it is read.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, index)).getView();
    }

    private static GoodsListAdapter goods(View round) {
        return (GoodsListAdapter) ((RecyclerView) round.findViewById(R.id.swipe_target)).getAdapter();
    }

    @Test
    public void eachRoundPageListsItsOwnGoodsAndAnEmptyRoundSaysSo() {
        View page = startOnTab(2);
        pager = page.findViewById(R.id.viewpager);
        RecyclerIndicatorView indicator = page.findViewById(R.id.recycler_indicator);
        // Three rounds give three indicator items, and clicking item 1 selects both pager page 1
        // and indicator item 1.
        assertEquals(3, indicator.getAdapter().getItemCount());
        indicator.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, indicator.getSelected());
        assertEquals("20:00", ((TextView) indicator.findViewHolderForAdapterPosition(2).itemView).getText());

        // Each round page shows only its own goods: g3 leads round 1, round 0 has two, and round 2
        // has none and shows the empty panel.
        assertEquals("g3", goods(round(1)).getData().get(0).getId());
        View first = round(0);
        assertEquals(2, goods(first).getItemCount());
        assertEquals("棉拖鞋", goods(first).getData().get(1).getTitle());
        View empty = round(2);
        assertEquals(0, goods(empty).getItemCount());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.relative_empty_base).getVisibility());
    }

    @Test
    public void pullRefreshShowsGoodsTheRoundGainedAndACollapsedBarExpandsFirst() throws Exception {
        View page = startOnTab(2);
        pager = page.findViewById(R.id.viewpager);
        View first = round(0);
        // Adds round r10 to a goods entry that so far listed only today, so a successful refresh
        // of round 0 shows three goods instead of two.
        editData("\"today\"]}", "\"today\"], \"round\": \"r10\"}");

        // With the bar offset at -50 the pull does not reload, so the count stays 2. With the
        // offset at 0 the same pull reloads and the edit shows.
        IndexDdqNewFragment.appBarOffset = -50;
        pullDown(first.findViewById(R.id.swipeToLoadLayout));
        assertEquals(2, goods(first).getItemCount());

        IndexDdqNewFragment.appBarOffset = 0;
        pullDown(first.findViewById(R.id.swipeToLoadLayout));
        assertEquals(3, goods(first).getItemCount());
        SwipeToLoadLayout swipe = first.findViewById(R.id.swipeToLoadLayout);
        // Refreshing has already ended once pullDown returns.
        assertFalse(swipe.isRefreshing());

        // A drag up that starts below where the last drag ended neither expands the bar nor stops refresh.
        IndexDdqNewFragment.appBarOffset = -50;
        long time = SystemClock.uptimeMillis();
        // Both events share one downTime, so the move continues the same gesture from y 600 up to
        // y 500.
        swipe.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, 600, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, 10, 500, 0));
        assertTrue(swipe.isRefreshEnabled());
    }

    @Test
    public void theFloatButtonsToTopActsOnTheRoundShownAfterAnotherWasVisited() throws Exception {
        // Thirty extra goods make the list long enough to scroll.
        addThirtyGoods();
        View page = startOnTab(2);
        pager = page.findViewById(R.id.viewpager);
        // Round 1 is visited before returning to round 0, so the float button must act on the page
        // now shown and not on the one visited last.
        round(1);
        View first = round(0);
        scrollAndBackToTop((RecyclerView) first.findViewById(R.id.swipe_target), page.findViewById(R.id.relative_float_btn));
    }

    @Test
    public void aFailedLoadShowsTheErrorPanelAndReloadLoadsTheRounds() throws Exception {
        server.stop();
        View page = startOnTab(2);
        assertEquals(View.VISIBLE, page.findViewById(R.id.linear_net_error_reload).getVisibility());
        restartServer();
        page.findViewById(R.id.btn_net_error_reload).performClick();
        idle();
        assertEquals(View.GONE, page.findViewById(R.id.linear_net_error_reload).getVisibility());
        // After the reload the pager has one page for each of the three rounds.
        assertEquals(3, ((ViewPager) page.findViewById(R.id.viewpager)).getAdapter().getCount());
    }
}
