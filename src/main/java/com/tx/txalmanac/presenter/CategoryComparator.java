/*
 * Orders almanac category beans by ascending sorted value for CategoryLoader's Collections.sort
 * call.
 */
package com.tx.txalmanac.presenter;

import com.tx.txalmanac.bean.AlmanacCategoryData;

import java.util.Comparator;

class CategoryComparator implements Comparator {
    final CategoryLoader loader;

    CategoryComparator(CategoryLoader loader) {
        this.loader = loader;
    }

    @Override
    public int compare(Object o1, Object o2) {
        AlmanacCategoryData.DataBean a = (AlmanacCategoryData.DataBean) o1;
        AlmanacCategoryData.DataBean b = (AlmanacCategoryData.DataBean) o2;

        return compareBySorted(a, b);
    }

    public int compareBySorted(
            AlmanacCategoryData.DataBean a,
            AlmanacCategoryData.DataBean b) {
        // The sign of the difference decides: sorted 0 against 3 returns -3, so the 0 bean comes
        // first; equal values return 0.
        return a.getSorted() - b.getSorted();
    }
}
