/*
 * Shows goods as title and price rows and tracks which goods are selected, by id. The selection
 * survives scrolling because it lives in selectedIds and not in the rows; it is cleared whenever
 * the data or the edit mode changes, and select changes it in bulk. Each bind rebuilds the row's
 * check box from that set.
 */
package com.qualarel.shoppingguide.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dataoke.shoppingguide.app730805.R;
import com.qualarel.shoppingguide.model.GoodsBean;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The one goods list of the app. In edit mode (favourites) each item has a check box for selecting it.
 */
public class GoodsListAdapter extends RecyclerView.Adapter<GoodsListAdapter.Holder> {

    private final List<GoodsBean> goodsList = new ArrayList<GoodsBean>();
    /**
     * Ids keep their insertion order and a repeated id is held once, so two goods that share an id
     * are selected and cleared together.
     */
    private final Set<String> selectedIds = new LinkedHashSet<String>();
    private boolean editMode;

    public void setData(List<GoodsBean> goods) {
        goodsList.clear();
        // The goods are copied into the adapter's own list, so later changes to the caller's list
        // do not reach it.
        goodsList.addAll(goods);
        selectedIds.clear();
        notifyDataSetChanged();
    }

    public List<GoodsBean> getData() {
        return goodsList;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        selectedIds.clear();
        notifyDataSetChanged();
    }

    /** Selects all goods, or only the invalid ones, or (checked false) clears those. */
    public void select(boolean checked, boolean invalidOnly) {
        for (GoodsBean goods : goodsList) {
            // With invalidOnly false every goods is touched; with true only invalid ones are, so
            // select(false, true) deselects the invalid goods and keeps valid ones selected.
            if (!invalidOnly || goods.isInvalid()) {
                if (checked) {
                    selectedIds.add(goods.getId());
                } else {
                    selectedIds.remove(goods.getId());
                }
            }
        }
        notifyDataSetChanged();
    }

    public Set<String> getSelectedIds() {
        // Returns the field itself, so the caller sees later changes and can change the selection
        // directly.
        return selectedIds;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final GoodsBean goods = goodsList.get(position);
        holder.title.setText(goods.getTitle());
        // Invalid goods show a fixed label in place of their price.
        holder.price.setText(goods.isInvalid() ? "已失效" : "¥" + goods.getPrice());
        // The old listener is removed before setChecked, because a recycled row still holds the
        // listener for the goods it showed before, and that listener would add or remove that
        // earlier goods' id.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // The check state comes from the set, so it is right even while the box is hidden outside
        // edit mode.
        holder.checkBox.setChecked(selectedIds.contains(goods.getId()));
        // The new listener captures this row's goods, so a toggle changes only that id; it does
        // not call notify, since the box already shows the change.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selectedIds.add(goods.getId());
                } else {
                    selectedIds.remove(goods.getId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView price;
        final CheckBox checkBox;

        /**
         * Looks the three views up once per holder, so binds reuse them instead of searching the
         * row again.
         */
        Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_goods_title);
            price = itemView.findViewById(R.id.tv_goods_price);
            checkBox = itemView.findViewById(R.id.checkbox_goods);
        }
    }
}
