/*
 * Declares what the goods-list presenter reads: the host activity whose intent names the tag, the
 * goods list with its float button, the pull-to-refresh layout, the loading panel with its
 * message, and the error panel with its reload button.
 */
package com.qualarel.shoppingguide.page.index.nine;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * What the goods-list presenter reaches of the goods-list screen.
 */
public interface NineGatherView {

    Activity getHostActivity();

    SwipeToLoadLayout getSwipeToLoadLayout();

    RecyclerView getGoodsRecyclerView();

    LinearLayout getErrorReloadLayout();

    TextView getLoadingMessageText();

    Button getErrorReloadButton();

    LinearLayout getLoadingLayout();

    RelativeLayout getFloatBtnLayout();

    LinearLayout getFloatBtnNumLayout();

    TextView getCurrentNumText();

    TextView getTotalNumText();

    LinearLayout getFloatBtnToTopLayout();
}
