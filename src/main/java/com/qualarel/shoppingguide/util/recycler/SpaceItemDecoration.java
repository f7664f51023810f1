package com.qualarel.shoppingguide.util.recycler;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.qualarel.shoppingguide.util.common.DisplayUtil;

/**
 * Spacing between the items of a vertical list.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    /** A vertical list: the space stands above each item but the first. */
    public static final int TYPE_LIST_VERTICAL = 10018;

    private final int type;
    private final int space;

    public SpaceItemDecoration(Context context, int type, int spaceDp) {
        this.type = type;
        this.space = DisplayUtil.dp2px(spaceDp);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (type == TYPE_LIST_VERTICAL && parent.getChildAdapterPosition(view) > 0) {
            outRect.top = space;
        }
    }
}
