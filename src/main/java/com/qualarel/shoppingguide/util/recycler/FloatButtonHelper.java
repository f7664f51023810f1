package com.qualarel.shoppingguide.util.recycler;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app730805.R;

/**
 * The float button of a goods list (layout_float_btn): it shows once the list is scrolled, with the
 * current and total item numbers, and its to-top part scrolls the list back to the top.
 */
public class FloatButtonHelper {

    public static void bind(final RecyclerView list, final View floatButton, final Runnable onToTop) {
        showOnScroll(list, floatButton);
        bindToTop(list, floatButton, onToTop);
    }

    public static void showOnScroll(RecyclerView list, final View floatButton) {
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int total = recyclerView.getAdapter() == null ? 0 : recyclerView.getAdapter().getItemCount();
                show(floatButton, layoutManager.findLastVisibleItemPosition() + 1, total,
                        layoutManager.findFirstVisibleItemPosition() > 0);
            }
        });
    }

    /** Points the to-top part at this list: pages that share one float button call it when shown. */
    public static void bindToTop(final RecyclerView list, final View floatButton, final Runnable onToTop) {
        floatButton.findViewById(R.id.linear_float_btn_to_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list.scrollToPosition(0);
                floatButton.setVisibility(View.GONE);
                if (onToTop != null) {
                    onToTop.run();
                }
            }
        });
    }

    public static void show(View floatButton, int current, int total, boolean visible) {
        ((TextView) floatButton.findViewById(R.id.tv_float_btn_num_current)).setText(String.valueOf(current));
        ((TextView) floatButton.findViewById(R.id.tv_float_btn_num_total)).setText(String.valueOf(total));
        floatButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
