/*
 * Orders by String natural order, casting both arguments to String; non-String elements throw
 * ClassCastException.
 */
package com.dh.commonlibrary.utils;

import java.util.Comparator;

final class StringComparator implements Comparator {
    @Override
    public int compare(Object lhs, Object rhs) {
        return compareStrings((String) lhs, (String) rhs);
    }

    public int compareStrings(String lhs, String rhs) {
        return lhs.compareTo(rhs);
    }
}
