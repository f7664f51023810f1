/*
 * Builds a horizontal list of TextItemAdapter labels, one per pager page. The selected index
 * starts at the pager's current item, changes on each page selection, and is read by onBind to
 * style every label. A tap moves the pager, and the pager's callback then restyles all labels and
 * scrolls the chosen one into view.
 */
package com.qualarel.shoppingguide.ui.widget.recycler;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.TextView;

import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.qualarel.shoppingguide.ui.adapter.TextItemAdapter;

import java.util.List;

/**
 * A sideways row of labels, one per page of a ViewPager: tapping one shows its page, and the
 * selected one stands out.
 */
public class RecyclerIndicatorView extends RecyclerView {

    private int selected;

    public RecyclerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    public int getSelected() {
        return selected;
    }

    public void setViewPager(final ViewPager pager, List<String> labels) {
        selected = pager.getCurrentItem();
        setAdapter(new TextItemAdapter(labels, new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                pager.setCurrentItem(position);
            }
        }) {
            @Override
            protected void onBind(TextView label, int position) {
                // Both branches set color and size, because recycled labels keep whatever the last
                // binding gave them; setTextSize without a unit takes sp.
                label.setTextColor(position == selected ? Color.WHITE : 0xCCFFFFFF);
                label.setTextSize(position == selected ? 17 : 14);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected = position;
                // Rebinding every item is how the old label loses its highlight and the new one
                // gains it.
                getAdapter().notifyDataSetChanged();
                smoothScrollToPosition(position);
            }
        });
    }
}
