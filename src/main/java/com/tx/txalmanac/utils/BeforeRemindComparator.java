/*
 * Orders BeforeRemindBean objects by getBeforTime, smallest first; passing any other type throws
 * ClassCastException.
 */
package com.tx.txalmanac.utils;

import com.tx.txalmanac.bean.BeforeRemindBean;

import java.util.Comparator;

final  class BeforeRemindComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        BeforeRemindBean beforeRemindBean1 = (BeforeRemindBean) o1;
        BeforeRemindBean beforeRemindBean2 = (BeforeRemindBean) o2;
        return compareBeforeTime(beforeRemindBean1,beforeRemindBean2);
    }

    public  int compareBeforeTime(BeforeRemindBean b1,BeforeRemindBean b2){
        // Example: times 5 and 30 give -25, so the bean with 5 sorts first.
        return (int) (b1.getBeforTime() - b2.getBeforTime());
    }
}
