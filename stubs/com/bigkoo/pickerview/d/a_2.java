// Stand-in for Android-PickerView, not the real library: shrunk listener `d.a_2`. Custom layout inflated: the app wires its buttons here.
package com.bigkoo.pickerview.d;

public interface a_2 {
    void a(android.view.View v);
}
