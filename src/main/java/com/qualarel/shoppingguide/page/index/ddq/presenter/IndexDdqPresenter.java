package com.qualarel.shoppingguide.page.index.ddq.presenter;

/**
 * Loads the rush-buy rounds.
 */
public interface IndexDdqPresenter {

    void initData();
}
