// Stand-in for MiPush's MiPushClient under its shrunk name com.xiaomi.mipush.sdk.h:
// b(context, alias, category) sets the alias, c(...) unsets it; the app's receiver gets the
// command result.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.Collections;

public final class h {

    private h() {
    }

    public static void b(Context context, String alias, String category) {
        PushMessageReceiver.deliver(context, PushMessageReceiver.COMMAND_RESULT,
                new MiPushCommandMessage("set-alias", Collections.singletonList(alias), 0));
    }

    public static void c(Context context, String alias, String category) {
        PushMessageReceiver.deliver(context, PushMessageReceiver.COMMAND_RESULT,
                new MiPushCommandMessage("unset-alias", Collections.singletonList(alias), 0));
    }
}
