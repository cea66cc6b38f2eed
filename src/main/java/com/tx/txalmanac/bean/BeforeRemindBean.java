/*
 * Serializable pair of a beforeRule string and a beforTime long, stored and returned unchanged.
 * beforTime is 0 and beforeRule is null until set, and nothing here checks that they agree or that
 * the time is non-negative.
 */
package com.tx.txalmanac.bean;

import java.io.Serializable;

public class BeforeRemindBean implements Serializable {
    private static final long serialVersionUID = 702821640549937880L;
    private String beforeRule;
    private long beforTime;

    public void setBeforeRule(String beforeRule) {
        this.beforeRule = beforeRule;
    }

    public String getBeforeRule() {
        return beforeRule;
    }

    public void setBeforTime(long beforTime) {
        this.beforTime = beforTime;
    }

    public long getBeforTime() {
        return beforTime;
    }
}
