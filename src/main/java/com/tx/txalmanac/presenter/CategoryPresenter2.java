/*
 * Starts CategoryLoader in the background; loadCategories's argument is not used.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonutilslib.ThreadUtils;

public class CategoryPresenter2 extends BasePresenter<CategoryView> implements AlarmView2 {
    public void loadCategories(final int i) {
        ThreadUtils.runAsync(new CategoryLoader(this));
    }
}
