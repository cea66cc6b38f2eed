// Stand-in for SmartRefreshLayout 1.x, not the real library: `c.a_2` is the shrunk load-more
// listener; the layout calls a when the user pulls up past the end of the content.
package com.scwang.smartrefresh.layout.c;

import com.scwang.smartrefresh.layout.a.j;

public interface a_2 {
    void a(j refreshLayout);
}
