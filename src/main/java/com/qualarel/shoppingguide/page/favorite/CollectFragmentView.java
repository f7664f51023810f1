/*
 * Gives the favourites presenter the page's widgets, so it can fill and show them without holding
 * the fragment itself. Two parallel rows, all favourites and invalid ones, each expose a base
 * layout, a checkbox layout, a checkbox and count texts; the presenter writes the counts and
 * toggles the panels for loading, error, signed-out and manage mode.
 */
package com.qualarel.shoppingguide.page.favorite;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * What the favourites presenter reaches of the favourites page.
 */
public interface CollectFragmentView {

    CheckBox getCollectAllCheckBox();

    TextView getCollectAllRemindText();

    TextView getCollectManageText();

    LinearLayout getInvalidBaseLayout();

    RecyclerView getGoodsRecyclerView();

    TextView getAllBracket1Text();

    TextView getAllNumText();

    TextView getAllBracket2Text();

    LinearLayout getCollectDeleteLayout();

    LinearLayout getLoadingLayout();

    SwipeToLoadLayout getSwipeLoadLayout();

    LinearLayout getErrorReloadLayout();

    Button getErrorReloadButton();

    TextView getLoadingMessageText();

    LinearLayout getNotLoginLayout();

    /**
     * The presenter uses this activity to check sign-in, build request parameters and start the
     * login page.
     */
    Activity getActivityContext();

    LinearLayout getCollectManageLayout();

    LinearLayout getInvalidCbxLayout();

    CheckBox getInvalidCheckBox();

    TextView getInvalidRemindText();

    TextView getInvalidBracket1Text();

    TextView getInvalidNumText();

    TextView getInvalidBracket2Text();

    LinearLayout getAllBaseLayout();

    LinearLayout getAllCbxLayout();
}
