// Stand-in for FlycoTabLayout, not the real library: the shrunk tab-select listener; a(position)
// when another tab is tapped, b(position) when the current tab is tapped again.
package com.flyco.tablayout.a;

public interface b {
    void a(int position);

    void b(int position);
}
