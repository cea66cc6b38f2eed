// Stand-in for the Weibo SDK's utility under its shrunk name com.sina.weibo.sdk.a.j:
// a() makes a new unique id for a share object.
package com.sina.weibo.sdk.a;

import java.util.UUID;

public final class j {

    private j() {
    }

    public static String a() {
        return UUID.randomUUID().toString();
    }
}
