// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), not the real library:
// the refresh layout type its listeners receive.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
