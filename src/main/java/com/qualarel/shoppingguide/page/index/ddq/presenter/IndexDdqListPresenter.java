package com.qualarel.shoppingguide.page.index.ddq.presenter;

/**
 * Loads one rush-buy round's goods.
 */
public interface IndexDdqListPresenter {

    void initData();

    /** 70004 first load, 70001 pull refresh. */
    void loadData(int loadType);

    /** The round is shown: its float button shows this position, and its to-top acts on this round. */
    void setCurrentPosition(int position);
}
