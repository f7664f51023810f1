/*
 * Builds a tab as a vertical column of a 20dp image and a centred title inside the
 * VerticalTabItemView. The checked flag drives only the colours, through setChecked, which toggle
 * and the constructor also use; VerticalTabLayout checks one tab and unchecks the others.
 */
package com.qualarel.shoppingguide.page.index.category.widget.verticaltablayout;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dtk.lib_view.imageview.SuperDraweeView;
import com.qualarel.shoppingguide.util.common.DisplayUtil;

/**
 * A tab of the VerticalTabLayout: its title, with its image above where it has one; a checked tab
 * stands out in white with a red title.
 */
public class TabView extends VerticalTabItemView {

    private final TextView title;
    private final SuperDraweeView icon;
    private boolean checked;

    public TabView(Context context, String text, String image) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        icon = new SuperDraweeView(context);
        int size = DisplayUtil.dp2px(20);
        content.addView(icon, new LinearLayout.LayoutParams(size, size));
        // A null or empty image hides the image view, so the title alone fills the tab; only a
        // non-empty address is parsed and loaded.
        icon.setVisibility(TextUtils.isEmpty(image) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(image)) {
            icon.setImageURI(Uri.parse(image));
        }
        title = new TextView(context);
        title.setText(text);
        title.setGravity(Gravity.CENTER);
        content.addView(title);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Applies the unchecked colours from the start, since nothing else sets them before the
        // layout selects a tab.
        setChecked(false);
    }

    public TextView getTitleView() {
        return title;
    }

    public SuperDraweeView getIconView() {
        return icon;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        // Background and title colour are the only things checked changes.
        setBackgroundColor(checked ? Color.WHITE : 0xFFF2F2F2);
        title.setTextColor(checked ? 0xFFE62E2E : 0xFF333333);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
