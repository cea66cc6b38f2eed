// Stand-in for FlycoTabLayout, not the real library: the shrunk tab-entity type (title and icons
// of one tab), implemented by the app's TabEntity.
package com.flyco.tablayout.a;

public interface a_2 {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
