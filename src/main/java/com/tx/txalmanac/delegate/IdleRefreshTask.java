package com.tx.txalmanac.delegate;

import com.dh.commonutilslib.LogUtils;

/**
 * One-shot check posted by HomeDelegate to refresh modules once paging has rested on the same
 * page.
 */
class IdleRefreshTask implements Runnable {

    final HomeDelegate owner;

    private int position;

    IdleRefreshTask(HomeDelegate owner) {
        this.owner = owner;
        this.position = 0;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void run() {

        /**
         * Unlock so that we can schedule again
         */
        owner.taskScheduled = false;
        // Flag is cleared before the checks so that an early return still lets the next page
        // selection schedule a new task.
        if (owner.pageIndex != position) {
            LogUtils.log("almanac","两次位置不同");
            //两次位置不同
            return;
        }

        if (!owner.pendingUpdate) {
            //滚动停止前，已经更新了状态
            LogUtils.log("almanac","已经在idle状态下更新了");
            return;
        }

        LogUtils.log("almanac","两次位置相同，更新页面");
        owner.refreshModuleItems();
    }
}
