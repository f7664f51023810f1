/*
 * Shows one level-1 category's children as a text grid and opens the goods list for a tapped
 * child. It reads the category and the page name from the arguments that CategoryLevel2FgAdapter
 * sets, under the keys category and page_name. It records a click event, named after the child and
 * sourced from that page name, before opening the list.
 */
package com.qualarel.shoppingguide.page.index.category;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.dataoke.shoppingguide.app730805.R;
import com.qualarel.shoppingguide.model.TabItem;
import com.qualarel.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.qualarel.shoppingguide.page.index.nine.NineGatherGoodsListActivity;
import com.qualarel.shoppingguide.util.stat.event.record.StatEventBuilder;
import com.qualarel.shoppingguide.util.stat.event.record.StatReporter;

import java.util.ArrayList;
import java.util.List;

/**
 * A level-1 category's page: its level-2 categories, each opening the goods list of its tag.
 */
public class CategoryLevel2Fragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView grid = (GridView) inflater.inflate(R.layout.fragment_category_level2, container, false);
        final CategoryLevel1 category = (CategoryLevel1) getArguments().getSerializable("category");
        final String pageName = getArguments().getString("page_name");
        // A category without children gets an empty list, so the grid is empty instead of failing.
        final List<TabItem> children = category.getChildren() == null ? new ArrayList<TabItem>() : category.getChildren();
        // names keeps the order of children, so a grid position indexes the same child in the
        // click handler.
        List<String> names = new ArrayList<String>();
        for (TabItem child : children) {
            names.add(child.getName());
        }
        grid.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.item_grid_text, names));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TabItem child = children.get(position);
                StatEventBuilder eventBuilder = new StatEventBuilder();
                eventBuilder.setEventType("click");
                eventBuilder.setEventName(child.getName());
                eventBuilder.setEventSource(pageName);
                // The builder only gathers the fields; recordEvent receives them one by one, with
                // attribute and extra passed as the builder holds them, unset here.
                StatReporter.recordEvent(getContext(), eventBuilder.getEventType(), eventBuilder.getEventName(),
                        eventBuilder.getEventSource(), eventBuilder.getEventAttr(), eventBuilder.getEventExtra());
                // The child's name and tag go to the list, with null as the last argument.
                NineGatherGoodsListActivity.open(getActivity(), child.getName(), child.getTag(), null);
            }
        });
        return grid;
    }
}
