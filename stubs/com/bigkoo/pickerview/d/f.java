// Stand-in for Android-PickerView, not the real library: shrunk listener `d.f`. Options picked: the index on each wheel (and the clicked view, or null).
package com.bigkoo.pickerview.d;

public interface f {
    void a(int options1, int options2, int options3, android.view.View v);
}
