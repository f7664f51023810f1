/*
 * Shows each string of a list as a centered TextView built in code, with a fixed minimum size and
 * side padding. Binding sets the text and then calls the onBind hook, so a subclass can restyle
 * the label. A tap reports the holder's current position to the listener.
 */
package com.qualarel.shoppingguide.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.qualarel.shoppingguide.util.common.DisplayUtil;

import java.util.List;

/**
 * A list of text labels; a tapped label tells its position.
 */
public class TextItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<String> labels;
    private final OnItemClickListener listener;

    public TextItemAdapter(List<String> labels, OnItemClickListener listener) {
        this.labels = labels;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView label = new TextView(parent.getContext());
        label.setGravity(Gravity.CENTER);
        label.setMinWidth(DisplayUtil.dp2px(72));
        label.setMinHeight(DisplayUtil.dp2px(40));
        label.setPadding(DisplayUtil.dp2px(8), 0, DisplayUtil.dp2px(8), 0);
        label.setTextColor(0xFF333333);
        // ViewHolder is abstract, so an empty anonymous subclass wraps the label. The text color
        // set here stays only until a subclass's onBind changes it, because recycled labels are
        // not reset.
        return new RecyclerView.ViewHolder(label) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        TextView label = (TextView) holder.itemView;
        label.setText(labels.get(position));
        onBind(label, position);
        label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than captured, so it stays right after
                // items move.
                listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    /** Lets a subclass style the label at position. */
    protected void onBind(TextView label, int position) {
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }
}
