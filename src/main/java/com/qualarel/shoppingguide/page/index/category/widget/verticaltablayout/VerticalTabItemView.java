/*
 * Abstract FrameLayout base for vertical tab items; it declares Checkable but leaves the check
 * methods to its subclasses.
 */
package com.qualarel.shoppingguide.page.index.category.widget.verticaltablayout;

import android.content.Context;
import android.widget.Checkable;
import android.widget.FrameLayout;

/**
 * description：VerticalTabItemView
 */
public abstract class VerticalTabItemView extends FrameLayout implements Checkable {
    public VerticalTabItemView(Context context) {
        super(context);
    }
}
