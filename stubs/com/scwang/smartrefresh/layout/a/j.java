// Stand-in for SmartRefreshLayout 1.x, not the real library: `a.j` is the shrunk name under
// which the app's listeners receive the refresh layout (RefreshLayout).
package com.scwang.smartrefresh.layout.a;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface j extends RefreshLayout {
}
