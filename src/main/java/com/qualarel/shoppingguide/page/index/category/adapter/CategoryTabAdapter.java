/*
 * Lets VerticalTabLayout build one tab per level-1 category, titled with its name and carrying its
 * image.
 */
package com.qualarel.shoppingguide.page.index.category.adapter;

import android.app.Activity;

import com.qualarel.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.qualarel.shoppingguide.page.index.category.widget.verticaltablayout.VerticalTabLayout;

import java.util.List;

/**
 * One tab per level-1 category: its name, and its image where it has one.
 */
public class CategoryTabAdapter implements VerticalTabLayout.TabAdapter {

    /**
     * Held as given, not copied; the layout reads it only while setTabAdapter builds the tabs.
     */
    private final List<CategoryLevel1> categories;

    public CategoryTabAdapter(Activity activity, List<CategoryLevel1> categories) {
        this.categories = categories;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public String getTitle(int position) {
        return categories.get(position).getName();
    }

    @Override
    public String getIcon(int position) {
        // May be null or empty; TabView then hides the image.
        return categories.get(position).getImage();
    }
}
