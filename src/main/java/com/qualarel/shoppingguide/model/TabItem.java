package com.qualarel.shoppingguide.model;

import java.io.Serializable;

/**
 * A named entry that leads to the goods of its tag: a home category, a nine tab or navigation entry,
 * a level-2 category, the float ad.
 */
public class TabItem implements Serializable {

    private String name;
    private String tag;
    private String image;

    public String getName() {
        return name;
    }

    public String getTag() {
        return tag;
    }

    public String getImage() {
        return image;
    }
}
