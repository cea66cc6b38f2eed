// Stand-in for Android-PickerView's wheelview (com.contrarywind), not the real library: the items
// a WheelView shows.
package com.contrarywind.adapter;

public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);
}
