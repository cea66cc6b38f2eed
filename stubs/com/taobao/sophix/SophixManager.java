// Stand-in for Sophix (hot fix) com.taobao.sophix.SophixManager: killProcessSafely() ends the
// app's process so that the next start loads the fixed code.
package com.taobao.sophix;

import android.os.Process;

public class SophixManager {

    private static final SophixManager INSTANCE = new SophixManager();

    public static SophixManager getInstance() {
        return INSTANCE;
    }

    public void killProcessSafely() {
        Process.killProcess(Process.myPid());
    }
}
