/*
 * Hosts the five index pages in one ViewPager whose pages are built once, in the pages array, and
 * reused by the adapter. The tab row and the pager stay in step: a tab click moves the pager, and
 * every page change, by click or swipe, marks the matching tab. Key presses first go to the shown
 * page's static key check, and new intents reach only the shown page.
 */
package com.qualarel.shoppingguide.page.index;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app730805.R;
import com.qualarel.shoppingguide.page.index.category.IndexCategoryPro2Fg;
import com.qualarel.shoppingguide.page.index.ddq.IndexDdqNewFragment;
import com.qualarel.shoppingguide.page.index.favorite.IndexCollectFragment;
import com.qualarel.shoppingguide.page.index.home.IndexHomeNewFragment;
import com.qualarel.shoppingguide.page.index.nine.IndexNineNewFragment;
import com.qualarel.shoppingguide.ui.fragment.base.BaseChildFragment;

/**
 * The launcher: the five index pages in a pager under a row of five tabs. Keys go to the shown page
 * first; push intents go to the page shown.
 */
public class IndexActivity extends AppCompatActivity {

    private ViewPager viewPager;
    /**
     * Order matters: each index here is both the pager position and the tab index, and onKeyDown's
     * cases use the same numbers.
     */
    private final BaseChildFragment[] pages = {
            IndexHomeNewFragment.newInstance("home"), IndexCategoryPro2Fg.newInstance(),
            IndexDdqNewFragment.newInstance("ddq"), IndexNineNewFragment.newInstance("nine"),
            IndexCollectFragment.newInstance("collect")};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        viewPager = findViewById(R.id.index_viewpager);
        // A limit of four keeps all five pages alive beside the shown one, so switching never
        // rebuilds a page.
        viewPager.setOffscreenPageLimit(pages.length - 1);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        final ViewGroup tabs = findViewById(R.id.index_tabs);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            final int position = i;
            tabs.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // False jumps straight to the page with no scroll through the ones between.
                    viewPager.setCurrentItem(position, false);
                }
            });
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < tabs.getChildCount(); i++) {
                    tabs.getChildAt(i).setSelected(i == position);
                }
            }
        });
        // onPageSelected does not run for the first page, so its tab is marked here.
        tabs.getChildAt(0).setSelected(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean taken;
        // Position 4, the favourites page, and any other position take no keys here.
        switch (viewPager.getCurrentItem()) {
            case 0:
                taken = IndexHomeNewFragment.onBackKey(keyCode, event);
                break;
            case 1:
                taken = IndexCategoryPro2Fg.shouldConsumeKey(keyCode, event);
                break;
            case 2:
                taken = IndexDdqNewFragment.isNotBackKey(keyCode, event);
                break;
            case 3:
                taken = IndexNineNewFragment.isNotBackKey(keyCode, event);
                break;
            default:
                taken = false;
        }
        // Short-circuits: when the page takes the key, the activity's default key handling is not
        // run.
        return taken || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the shown page gets the intent; the others never see it.
        pages[viewPager.getCurrentItem()].onNewIntent(intent);
    }
}
