/*
 * Checks the lazy-load rule of BaseChildFragment through Page, a minimal subclass whose counters
 * record when loading happens. add attaches a Page to a fresh activity after setting its visible
 * hint. The test then changes the hint and reads the counters.
 */
package com.qualarel.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qualarel.shoppingguide.ui.fragment.base.BaseChildFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseChildFragmentTest {

    /**
     * loads counts lazyLoad calls that pass the visible-and-prepared check, shown counts onVisible
     * calls, and viewAtLoad keeps rootView as it was at the moment of a load.
     */
    public static class Page extends BaseChildFragment {
        int loads;
        int shown;
        Object viewAtLoad;

        @Override
        protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            rootView = new FrameLayout(getActivity());
            isPrepared = true;
            // Also called at the end of view setup, so a page already marked visible loads here,
            // once rootView is set and isPrepared is true.
            lazyLoad();
        }

        @Override
        protected void onVisible() {
            shown++;
            super.onVisible();
        }

        @Override
        protected void lazyLoad() {
            if (isFragmentVisible && isPrepared) {
                loads++;
                viewAtLoad = rootView;
            }
        }
    }

    private static Page add(boolean visibleFirst) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Page page = new Page();
        // The hint is set before commitNow, while no view exists yet. With false, nothing may load
        // until the hint later turns true.
        page.setUserVisibleHint(visibleFirst);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }

    @Test
    public void lazyLoadWaitsUntilThePageIsBothPreparedAndVisible() {
        Page hidden = add(false);
        assertEquals(0, hidden.loads);
        // The hint turns true after the view exists, and that alone gives the one load. Turning it
        // false again adds no onVisible call, so shown stays at 1.
        hidden.setUserVisibleHint(true);
        assertEquals(1, hidden.loads);
        hidden.setUserVisibleHint(false);
        assertEquals(1, hidden.shown);

        // Shown before its view existed: it loads once, after the set-up, with its view there.
        Page shownFirst = add(true);
        // Both the early hint and the later setup happen, yet there is exactly one load, and it
        // comes after rootView was set.
        assertEquals(1, shownFirst.loads);
        assertNotNull(shownFirst.viewAtLoad);
    }
}
