// Stand-in for JsBridge (lzyzsd), not the real library: the shrunk bridge type that the app's
// presenters carry with a callback id, so that a late result can still answer the page's call.
package com.github.lzyzsd.jsbridge;

public interface d {
    /** Answers the page's call that carried callbackId with data. */
    void a(String callbackId, String data);
}
