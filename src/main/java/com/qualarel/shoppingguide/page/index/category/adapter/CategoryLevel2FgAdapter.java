/*
 * Feeds the category pager one CategoryLevel2Fragment per level-1 category, passing each its
 * category and the page name through fragment arguments, which the fragment reads back in
 * onCreateView. The adapter keeps its own copy of the list, and setData replaces it and tells the
 * pager.
 */
package com.qualarel.shoppingguide.page.index.category.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.qualarel.shoppingguide.page.index.category.CategoryLevel2Fragment;
import com.qualarel.shoppingguide.page.index.category.bean.CategoryLevel1;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page per level-1 category, showing its level-2 categories.
 */
public class CategoryLevel2FgAdapter extends FragmentStatePagerAdapter {

    /**
     * A copy, so later changes to the caller's list do not reach the pager until setData.
     */
    private final List<CategoryLevel1> categories = new ArrayList<CategoryLevel1>();
    private final String pageName;

    public CategoryLevel2FgAdapter(FragmentManager fm, List<CategoryLevel1> categories, ViewPager viewPager, String pageName) {
        super(fm);
        this.categories.addAll(categories);
        this.pageName = pageName;
    }

    public void setData(List<CategoryLevel1> categories) {
        this.categories.clear();
        this.categories.addAll(categories);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // Arguments rather than constructor values, since a Fragment's arguments come back when
        // the system recreates it.
        Bundle args = new Bundle();
        args.putSerializable("category", (Serializable) categories.get(position));
        args.putString("page_name", pageName);
        Fragment fragment = new CategoryLevel2Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return categories.size();
    }
}
