// Stand-in for Android-PickerView, not the real library: shrunk listener `d.c`. Check of a picked time before it is reported: true rejects it.
package com.bigkoo.pickerview.d;

public interface c {
    boolean a(java.util.Date date);
}
