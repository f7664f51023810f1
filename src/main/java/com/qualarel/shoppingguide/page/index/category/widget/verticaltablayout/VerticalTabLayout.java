/*
 * Lays out a ScrollView holding a vertical strip of TabViews built from a TabAdapter. The selected
 * field tracks the one checked tab; selectTab checks it, unchecks the rest, scrolls it toward the
 * middle, and tells listeners only for user clicks, so a tab selected by code, through
 * setTabSelected or the first tab on setup, never reaches them. Call setTabHeight before
 * setTabAdapter, since heights are fixed when the tabs are built.
 */
package com.qualarel.shoppingguide.page.index.category.widget.verticaltablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * A scrolling column of tabs, one TabView per entry of its TabAdapter; one is selected at a time.
 */
public class VerticalTabLayout extends ScrollView {

    public interface TabAdapter {
        int getCount();

        String getTitle(int position);

        /** An image address, or empty for none. */
        String getIcon(int position);
    }

    public interface OnTabSelectedListener {
        void onTabSelected(VerticalTabItemView tab, int position);

        void onTabReselected(VerticalTabItemView tab, int position);
    }

    private final LinearLayout tabStrip;
    private final List<OnTabSelectedListener> listeners = new ArrayList<OnTabSelectedListener>();
    private int tabHeight = LinearLayout.LayoutParams.WRAP_CONTENT;
    /**
     * -1 while no tab is selected, so the first selection is never taken as a reselect.
     */
    private int selected = -1;

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        tabStrip = new LinearLayout(context);
        tabStrip.setOrientation(LinearLayout.VERTICAL);
        addView(tabStrip);
    }

    public void setTabHeight(int tabHeight) {
        this.tabHeight = tabHeight;
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    public int getTabCount() {
        return tabStrip.getChildCount();
    }

    public VerticalTabItemView getTabAt(int position) {
        return (VerticalTabItemView) tabStrip.getChildAt(position);
    }

    public void setTabAdapter(TabAdapter adapter) {
        // Old tabs go and the selection resets, so a new adapter with entries starts again at the
        // first tab.
        tabStrip.removeAllViews();
        selected = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            TabView tab = new TabView(getContext(), adapter.getTitle(i), adapter.getIcon(i));
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(position, true);
                }
            });
            tabStrip.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, tabHeight));
        }
        // With no entries nothing is selected and selected stays -1.
        if (adapter.getCount() > 0) {
            selectTab(0, false);
        }
    }

    /** Selects the tab without telling the listeners, as a pager that moved by itself asks. */
    public void setTabSelected(int position) {
        selectTab(position, false);
    }

    private void selectTab(int position, boolean notify) {
        // Read before selected changes, so clicking the current tab again reports a reselect.
        boolean reselected = position == selected;
        for (int i = 0; i < getTabCount(); i++) {
            getTabAt(i).setChecked(i == position);
        }
        selected = position;
        VerticalTabItemView tab = getTabAt(position);
        // Centres the tab: with top 400, column height 600 and tab height 100, it scrolls to 400 -
        // 250 = 150.
        smoothScrollTo(0, tab.getTop() - (getHeight() - tab.getHeight()) / 2);
        if (notify) {
            // Listeners are told in the order they were added.
            for (OnTabSelectedListener listener : listeners) {
                if (reselected) {
                    listener.onTabReselected(tab, position);
                } else {
                    listener.onTabSelected(tab, position);
                }
            }
        }
    }
}
