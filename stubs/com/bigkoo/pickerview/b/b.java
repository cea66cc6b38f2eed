// Stand-in for Android-PickerView, not the real library: the shrunk TimePickerBuilder. Collects
// the settings (shrunk names as the app calls them) and builds the TimePickerView `view.b`.
package com.bigkoo.pickerview.b;

import android.content.Context;
import android.view.ViewGroup;

import java.util.Calendar;

public class b {
    private final PickerOptions options = new PickerOptions();

    public b(Context context, com.bigkoo.pickerview.d.h listener) {
        options.context = context;
        options.timeSelectListener = listener;
    }

    /** Which wheels show: year, month, day, hour, minute, second. */
    public b a(boolean[] type) { options.type = type; return this; }

    /** Labels after the items of each wheel. */
    public b a(String year, String month, String day, String hours, String mins, String seconds) {
        options.labels = new String[]{year, month, day, hours, mins, seconds};
        return this;
    }

    /** Whether labels show on the centre item only. */
    public b b(boolean centerLabelOnly) { options.centerLabelOnly = centerLabelOnly; return this; }

    /** Whether the wheels wrap around. */
    public b a(boolean cyclic) { options.cyclic = cyclic; return this; }

    public b a(com.bigkoo.pickerview.d.g listener) { options.timeChangeListener = listener; return this; }

    public b a(com.bigkoo.pickerview.d.c check) { options.timeCheck = check; return this; }

    /** The app's layout shown above the wheels, and the hook that wires its buttons. */
    public b a(int layoutRes, com.bigkoo.pickerview.d.a_2 listener) {
        options.layoutRes = layoutRes;
        options.customListener = listener;
        return this;
    }

    public b b(int dividerColor) { options.dividerColor = dividerColor; return this; }

    /** Text size of the wheels in sp. */
    public b a(int textSize) { options.textSize = textSize; return this; }

    public b d(int textColorOut) { options.textColorOut = textColorOut; return this; }

    public b c(int textColorCenter) { options.textColorCenter = textColorCenter; return this; }

    public b a(Calendar date) { options.date = date; return this; }

    public b a(Calendar startDate, Calendar endDate) {
        options.startDate = startDate;
        options.endDate = endDate;
        return this;
    }

    /** The view the picker is shown in. */
    public b a(ViewGroup decorView) { options.decorView = decorView; return this; }

    public com.bigkoo.pickerview.view.b a() {
        return new com.bigkoo.pickerview.view.b(options);
    }
}
