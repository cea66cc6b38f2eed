package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.mvp.Presenter;

/**
 * Loads and deletes the user's reminder categories.
 */
public interface CategoryPresenterContract extends Presenter {
    void loadCategories();

    void deleteCategory(String categoryName);
}
