// Stand-in for Android-PickerView, not the real library: shrunk listener `d.h`. Time picked (with the clicked view, or null).
package com.bigkoo.pickerview.d;

public interface h {
    void a(java.util.Date date, android.view.View v);
}
