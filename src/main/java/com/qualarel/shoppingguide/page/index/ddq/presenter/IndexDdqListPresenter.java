package com.qualarel.shoppingguide.page.index.ddq.presenter;

/**
 * Loads one rush-buy round's goods.
 */
public interface IndexDdqListPresenter {

    void initData();

    /** 70004 first load, 70001 pull refresh. */
    void loadData(int loadType);

    void setCurrentPosition(int position);
}
