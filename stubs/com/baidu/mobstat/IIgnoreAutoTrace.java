// Stand-in for Baidu Mobstat's com.baidu.mobstat.IIgnoreAutoTrace: marks activities that
// automatic page statistics leave out.
package com.baidu.mobstat;

public interface IIgnoreAutoTrace {
}
