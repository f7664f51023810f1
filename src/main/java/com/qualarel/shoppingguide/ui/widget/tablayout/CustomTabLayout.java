/*
 * Keeps one LinearLayout of TextView tabs inside a horizontal scroll view and ties them to a
 * ViewPager. setViewPager rebuilds the tabs from the titles, listens for page selection and
 * selects the current page. select restyles every tab and scrolls the chosen one into view. Text
 * sizes and the scroll offset are read only when select runs, so changes take effect from the next
 * selection.
 */
package com.qualarel.shoppingguide.ui.widget.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualarel.shoppingguide.util.common.DisplayUtil;

import java.util.List;

/**
 * A scrolling row of text tabs that follows a ViewPager: tapping a tab shows its page, and the
 * selected page's tab is shown larger and brighter, scrolled into view less the scroll offset.
 */
public class CustomTabLayout extends HorizontalScrollView {

    private final LinearLayout tabsContainer;
    private float selectedTextSize = 16f;
    private float normalTextSize = 14f;
    private int scrollOffset;
    /**
     * Index of the last selected page; it can name a page with no tab when there are more pages
     * than titles.
     */
    private int selected;

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer);
    }

    public void setTabTextSize(float selectedSize, float normalSize) {
        selectedTextSize = selectedSize;
        normalTextSize = normalSize;
    }

    public void setScrollOffset(int scrollOffset) {
        this.scrollOffset = scrollOffset;
    }

    public int getTabCount() {
        return tabsContainer.getChildCount();
    }

    public TextView getTab(int position) {
        return (TextView) tabsContainer.getChildAt(position);
    }

    public int getSelected() {
        return selected;
    }

    public void setViewPager(final ViewPager pager, List<String> titles) {
        // Old tabs are dropped, so calling it again replaces them.
        tabsContainer.removeAllViews();
        int padding = DisplayUtil.dp2px(10);
        for (int i = 0; i < titles.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            // Each tab is as wide as its text plus 10 dp on each side, and fills the row's height.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        selected = position;
        for (int i = 0; i < getTabCount(); i++) {
            getTab(i).setTextSize(TypedValue.COMPLEX_UNIT_SP, i == position ? selectedTextSize : normalTextSize);
            getTab(i).setTextColor(i == position ? Color.WHITE : 0xB3FFFFFF);
        }
        // A page with no tab leaves every tab in the normal style and skips the scroll.
        if (position < getTabCount()) {
            // Puts the tab's left edge scrollOffset pixels in from the view's left: a tab at 300
            // px with an offset of 100 scrolls to 200.
            smoothScrollTo(getTab(position).getLeft() - scrollOffset, 0);
        }
    }
}
