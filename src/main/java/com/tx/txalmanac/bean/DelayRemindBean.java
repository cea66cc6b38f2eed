/*
 * Serializable holder for two values, delayTime and repeat, so they can be passed between
 * components as one object.
 */
package com.tx.txalmanac.bean;

import java.io.Serializable;

public class DelayRemindBean implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable after compatible changes to the
     * class.
     */
    private static final long serialVersionUID = -4729354791996771028L;
    /**
     * Plain long with no unit fixed here; it is 0 until setDelayTime is called.
     */
    private long delayTime;//延后时间
    private String repeat;//重复

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public String getRepeat() {
        return repeat;
    }

    public void setDelayTime(long delayTime) {
        this.delayTime = delayTime;
    }

    public long getDelayTime() {
        return delayTime;
    }
}
