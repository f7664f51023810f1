/*
 * Lets the list refuse a drag that has moved further sideways than up or down since touch-down, so
 * an enclosing pager can claim it.
 */
package com.qualarel.shoppingguide.ui.widget.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A RecyclerView that leaves mostly sideways drags to the pager around it.
 */
public class BetterRecyclerView extends RecyclerView {

    private float downX;
    private float downY;

    public BetterRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(e.getX() - downX) > Math.abs(e.getY() - downY)) {
            // With touch-down at (0,0), a move to (30,10) is refused here; a move to (10,30), or
            // an even (20,20), goes to RecyclerView as usual.
            return false;
        }
        return super.onInterceptTouchEvent(e);
    }
}
