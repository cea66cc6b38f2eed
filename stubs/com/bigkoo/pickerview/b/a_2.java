// Stand-in for Android-PickerView, not the real library: the shrunk OptionsPickerBuilder. Collects
// the settings and builds the OptionsPickerView `view.a_2`.
package com.bigkoo.pickerview.b;

import android.content.Context;
import android.view.ViewGroup;

public class a_2 {
    private final PickerOptions options = new PickerOptions();

    public a_2(Context context, com.bigkoo.pickerview.d.f listener) {
        options.context = context;
        options.optionsSelectListener = listener;
    }

    public a_2 a(int layoutRes, com.bigkoo.pickerview.d.a_2 listener) {
        options.layoutRes = layoutRes;
        options.customListener = listener;
        return this;
    }

    public a_2 b(int dividerColor) { options.dividerColor = dividerColor; return this; }

    public a_2 a(int textSize) { options.textSize = textSize; return this; }

    public a_2 d(int textColorOut) { options.textColorOut = textColorOut; return this; }

    public a_2 c(int textColorCenter) { options.textColorCenter = textColorCenter; return this; }

    public a_2 a(ViewGroup decorView) { options.decorView = decorView; return this; }

    public com.bigkoo.pickerview.view.a_2 a() {
        return new com.bigkoo.pickerview.view.a_2(options);
    }
}
