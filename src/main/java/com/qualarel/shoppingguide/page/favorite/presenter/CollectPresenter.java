package com.qualarel.shoppingguide.page.favorite.presenter;

/**
 * The favourites page's presenter.
 */
public interface CollectPresenter {

    void init();

    /** 70002 first load with the loading message, 70001 reload that ends the pull. */
    void loadData(int loadType);
}
