/*
 * Two flags that both default to false, so a fresh config asks for neither an alarm nor a local
 * calendar entry until a caller sets one.
 */
package com.tx.txalmanac.bean;

/**
 * 新添一个提醒是否需要同时创建一个带有相关信息的闹钟和日程
 */
public class RemindConfig {
    private boolean isCreateNaozhong;//是否创建闹钟
    private boolean isCreateRicheng;//是否创建日程（指本地日程--日历）

    public boolean isCreateNaozhong() {
        return isCreateNaozhong;
    }

    public void setCreateNaozhong(boolean createNaozhong) {
        isCreateNaozhong = createNaozhong;
    }

    public boolean isCreateRicheng() {
        return isCreateRicheng;
    }

    public void setCreateRicheng(boolean createRicheng) {
        isCreateRicheng = createRicheng;
    }
}
