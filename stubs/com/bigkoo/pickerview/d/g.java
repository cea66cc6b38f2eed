// Stand-in for Android-PickerView, not the real library: shrunk listener `d.g`. Wheels turned to a new time.
package com.bigkoo.pickerview.d;

public interface g {
    void a(java.util.Date date);
}
