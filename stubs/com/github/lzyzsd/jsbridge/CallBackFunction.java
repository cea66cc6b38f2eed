// Stand-in for JsBridge (lzyzsd), not the real library: the answer path of a bridge call.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
