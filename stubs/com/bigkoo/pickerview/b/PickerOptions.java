// Stand-in for Android-PickerView, not the real library: the settings a builder collects for the
// picker it builds.
package com.bigkoo.pickerview.b;

import android.content.Context;
import android.view.ViewGroup;

import java.util.Calendar;

public class PickerOptions {
    public Context context;
    public ViewGroup decorView;
    public int layoutRes;
    public com.bigkoo.pickerview.d.a_2 customListener;
    public int dividerColor = 0xFFD5D5D5, textColorCenter = 0xFF2A2A2A, textColorOut = 0xFFA8A8A8, textSize = 18;
    public boolean cyclic, centerLabelOnly = true;
    public boolean[] type = {true, true, true, false, false, false};
    public String[] labels = {"", "", "", "", "", ""};
    public Calendar date, startDate, endDate;
    public com.bigkoo.pickerview.d.h timeSelectListener;
    public com.bigkoo.pickerview.d.g timeChangeListener;
    public com.bigkoo.pickerview.d.c timeCheck;
    public com.bigkoo.pickerview.d.f optionsSelectListener;
}
