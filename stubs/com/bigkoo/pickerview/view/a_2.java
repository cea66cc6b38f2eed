// Stand-in for Android-PickerView, not the real library: the shrunk OptionsPickerView. Three
// wheels of options (a(...) fills them; the second and third follow the item picked before them);
// k() reports the index picked on each.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.b.PickerOptions;
import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.view.WheelView;

import java.util.List;

public class a_2 extends BasePickerView {
    private final WheelView[] wheels = new WheelView[3];
    private List<? extends List<?>> options2;
    private List<? extends List<? extends List<?>>> options3;

    public a_2(PickerOptions options) {
        super(options);
        for (int i = 0; i < 3; i++) {
            final int wheel = i;
            wheels[i] = wheel(null);
            wheels[i].setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    if (wheel < 2) refillFrom(wheel + 1);
                }
            });
            wheelRow.addView(wheels[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /** The option lists (setPicker): the first wheel's, each first item's, each second item's. */
    public void a(List<?> options1, List<? extends List<?>> options2, List<? extends List<? extends List<?>>> options3) {
        this.options2 = options2;
        this.options3 = options3;
        wheels[0].setAdapter(items(options1));
        wheels[0].setCurrentItem(0);
        refillFrom(1);
    }

    private void refillFrom(int wheel) {
        int first = wheels[0].getCurrentItem();
        if (wheel <= 1) {
            // A null option list leaves an empty wheel in view, where the library hides a wheel
            // whose list is null.
            wheels[1].setAdapter(items(at(options2, first)));
            // The second wheel goes back to its first item each time the first wheel changes; the
            // library, unless told to restore items, keeps the second wheel's index, capped to the
            // new list.
            wheels[1].setCurrentItem(0);
        }
        List<? extends List<?>> seconds = at(options3, first);
        wheels[2].setAdapter(items(at(seconds, wheels[1].getCurrentItem())));
        wheels[2].setCurrentItem(0);
    }

    private static <T> T at(List<T> list, int index) {
        return list == null || index < 0 || index >= list.size() ? null : list.get(index);
    }

    private static WheelAdapter<String> items(final List<?> list) {
        return new WheelAdapter<String>() {
            @Override
            public int getItemsCount() {
                return list == null ? 0 : list.size();
            }

            @Override
            public String getItem(int index) {
                return String.valueOf(list.get(index));
            }
        };
    }

    @Override
    boolean returnData(View clickView) {
        if (options.optionsSelectListener == null) return true;
        options.optionsSelectListener.a(wheels[0].getCurrentItem(), wheels[1].getCurrentItem(), wheels[2].getCurrentItem(), clickView);
        return true;
    }
}
