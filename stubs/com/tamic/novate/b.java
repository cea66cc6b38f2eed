// Stand-in for Novate's request manager under its shrunk name com.tamic.novate.b: a() is the
// shared instance, a(tag) cancels the requests kept under a tag (the app passes a request path
// when a screen closes). The app's network layer does not go through Novate, so no request is
// ever kept here and a(tag) has nothing to cancel.
package com.tamic.novate;

public class b {

    private static final b INSTANCE = new b();

    public static b a() {
        return INSTANCE;
    }

    public void a(String tag) {
    }
}
