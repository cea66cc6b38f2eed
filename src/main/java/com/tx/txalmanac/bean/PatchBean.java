/*
 * Holds three string values about a patch: a flag for how urgent the update is, a patch version
 * that needs no handling, and the current patch version.
 */
package com.tx.txalmanac.bean;

public class PatchBean {
    /**
     * Kept as a String, so comparing it with 1 or 2 has to be a string comparison such as
     * "1".equals(patchflag), not a numeric one.
     */
    private String patchflag;//1为强制更新，2为建议更新
    private String handlepatchversion;//不需要处理的patch版本
    /**
     * Versions are strings too; nothing here parses or orders them, so "10" does not compare
     * greater than "9" as text.
     */
    private String patchversion;//当前补丁版本号

    public void setPatchflag(String patchflag) {
        this.patchflag = patchflag;
    }

    public String getPatchflag() {
        return patchflag;
    }

    public void setHandlepatchversion(String handlepatchversion) {
        this.handlepatchversion = handlepatchversion;
    }

    public String getHandlepatchversion() {
        return handlepatchversion;
    }

    public void setPatchversion(String patchversion) {
        this.patchversion = patchversion;
    }

    public String getPatchversion() {
        return patchversion;
    }
}
