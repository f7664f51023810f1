package com.qualarel.shoppingguide.model;

import java.io.Serializable;

/**
 * A rush-buy round: its id and the label shown for it.
 */
public class RushBuyRoundBean implements Serializable {

    private String round;
    private String round_show;

    public String getRound() {
        return round;
    }

    public String getRound_show() {
        return round_show;
    }
}
