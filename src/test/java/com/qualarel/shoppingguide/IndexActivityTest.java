/*
 * Covers the launcher IndexActivity as a whole rather than one tab. It checks bottom-tab clicks
 * against index_viewpager, the order in which Back closes the category pop-up and then the
 * activity, and whether a destroyed launcher can be collected. The memory test creates, uses and
 * destroys the activity inside showEachTabAndClose, keeps only a WeakReference, and asks for
 * collection until that reference clears.
 */
package com.qualarel.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dataoke.shoppingguide.app730805.R;
import com.qualarel.shoppingguide.page.index.IndexActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.ref.WeakReference;

public class IndexActivityTest extends ApiTestBase {

    @Test
    public void startsOnHomeSwitchesTabsAndBackClosesTheCategoryPopFirst() {
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        idle();
        IndexActivity activity = controller.get();
        ViewPager pager = activity.findViewById(R.id.index_viewpager);
        assertEquals(0, pager.getCurrentItem());
        ViewGroup tabs = activity.findViewById(R.id.index_tabs);
        // The pager changes on the click itself, before any idle.
        tabs.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        tabs.getChildAt(0).performClick();
        idle();

        activity.findViewById(R.id.linear_index_home_category_pick_open).performClick();
        View pop = activity.findViewById(R.id.index_home_category_pop_base);
        assertEquals(View.VISIBLE, pop.getVisibility());
        // The first Back only closes the pop-up and leaves the activity running; the second Back
        // finishes it.
        pressBack(activity);
        assertFalse(activity.isFinishing());
        assertEquals(View.GONE, pop.getVisibility());
        pressBack(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLauncherClosedWithBackIsFreedWithThePagesItShowed() throws Exception {
        WeakReference<IndexActivity> closed = showEachTabAndClose();
        // System.gc is only a request, so it is repeated up to 20 times with 50 ms pauses,
        // stopping early once the reference is clear.
        for (int i = 0; i < 20 && closed.get() != null; i++) {
            System.gc();
            Thread.sleep(50);
        }
        assertNull(closed.get());
    }

    /** A method of its own, so that no local of the test keeps the activity. */
    private static WeakReference<IndexActivity> showEachTabAndClose() {
        // Every tab is visited, so each page is created and any hold it keeps on the activity is
        // part of what the collection check covers.
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        idle();
        ViewGroup tabs = controller.get().findViewById(R.id.index_tabs);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).performClick();
            idle();
        }
        pressBack(controller.get());
        // After Back, the controller still drives pause, stop and destroy so that the activity
        // reaches the destroyed state.
        controller.pause().stop().destroy();
        // Robolectric keeps the last dialog shown (home's notice), and with it the activity.
        ShadowDialog.reset();
        ShadowAlertDialog.reset();
        // Only a weak reference leaves the method; the controller itself is dropped when the
        // method returns.
        return new WeakReference<>(controller.get());
    }

    private static void pressBack(IndexActivity activity) {
        // Activity calls onBackPressed on the up event only if it saw the matching down, so both
        // are sent, and idle then runs what the handling posted.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }
}
