// Stand-in for SmartRefreshLayout 1.x, not the real library: `c.c` is the shrunk refresh
// listener; the layout calls a_ when the user pulls down far enough (or on auto refresh).
package com.scwang.smartrefresh.layout.c;

import com.scwang.smartrefresh.layout.a.j;

public interface c {
    void a_(j refreshLayout);
}
