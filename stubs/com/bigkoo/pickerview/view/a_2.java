// Stand-in for Android-PickerView, not the real library: the shrunk OptionsPickerView. Three
// wheels of options; k() reports the index picked on each. (The app calls no setter for option
// lists, so none is here and the wheels stay empty.)
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.b.PickerOptions;
import com.contrarywind.view.WheelView;

public class a_2 extends BasePickerView {
    private final WheelView[] wheels = new WheelView[3];

    public a_2(PickerOptions options) {
        super(options);
        for (int i = 0; i < 3; i++) {
            wheels[i] = wheel(null);
            wheelRow.addView(wheels[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    @Override
    boolean returnData(View clickView) {
        if (options.optionsSelectListener == null) return true;
        options.optionsSelectListener.a(wheels[0].getCurrentItem(), wheels[1].getCurrentItem(), wheels[2].getCurrentItem(), clickView);
        return true;
    }
}
