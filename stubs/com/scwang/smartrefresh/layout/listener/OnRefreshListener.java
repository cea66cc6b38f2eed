// Stand-in for SmartRefreshLayout 1.x, not the real library: the refresh listener under its
// readable name, called like the shrunk `c.c`.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
