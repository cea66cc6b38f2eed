// Stand-in for Android-PickerView, not the real library: the shrunk NumericWheelAdapter, the
// whole numbers min..max (index 0 is min).
package com.bigkoo.pickerview.a;

import com.contrarywind.adapter.WheelAdapter;

public class b implements WheelAdapter<Integer> {
    private final int min, max;

    public b(int min, int max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public int getItemsCount() {
        return max - min + 1;
    }

    @Override
    public Integer getItem(int index) {
        return index >= 0 && index < getItemsCount() ? min + index : 0;
    }
}
