package com.qualarel.shoppingguide.model;

/**
 * One goods entry of a list; invalid marks an expired favourite.
 */
public class GoodsBean {

    private String id;
    private String title;
    private String price;
    private boolean invalid;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public boolean isInvalid() {
        return invalid;
    }
}
