/*
 * A level-1 category as the category tree answer delivers it; Serializable so a fragment can carry
 * it in its arguments. children may be null.
 */
package com.qualarel.shoppingguide.page.index.category.bean;

import com.qualarel.shoppingguide.model.TabItem;

import java.io.Serializable;
import java.util.List;

/**
 * A level-1 category with its level-2 ones.
 */
public class CategoryLevel1 implements Serializable {

    private String name;
    private String image;
    private List<TabItem> children;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public List<TabItem> getChildren() {
        return children;
    }
}
