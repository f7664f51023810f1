package com.qualarel.shoppingguide.page.index.nine.presenter;

/**
 * The goods-list screen's presenter.
 */
public interface NineGatherPresenter {

    void prepare();

    /** 70002 first load with the loading message, 70001 pull refresh. */
    void loadData(int loadType);
}
