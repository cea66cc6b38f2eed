// Stand-in for chaychan BottomBarLayout, not the real library: the shrunk item-selected listener.
package com.chaychan.library;

public interface b {
    void a(BottomBarItem item, int previousPosition, int currentPosition);
}
