/*
 * Holds ten string values, each with its own getter and setter and no logic or validation. Every
 * field is null until a caller sets it, so code that shows these values has to cope with null for
 * any of them.
 */
package com.tx.txalmanac.bean;

public class ConfirmPositionBean {
    /**
     * Accessors below come in a different order from these declarations, which has no effect on
     * behaviour.
     */
    private String xiaorenwei;
    private String hunbianwei;
    private String wenchangwei;
    private String caiwei;
    private String zuo;
    private String xiang;
    private String jiankangwei;
    private String pocaiwei;
    private String taohuawei;
    private String huohaiwei;

    /**
     * Stores the value as given; passing null clears it back to the unset state.
     */
    public void setHuohaiwei(String huohaiwei) {
        this.huohaiwei = huohaiwei;
    }

    public String getHuohaiwei() {
        return huohaiwei;
    }

    /**
     * Returns null when setZuo was never called; the same holds for every getter in this class.
     */
    public String getZuo() {
        return zuo;
    }

    public void setZuo(String zuo) {
        this.zuo = zuo;
    }

    public String getXiang() {
        return xiang;
    }

    public void setXiang(String xiang) {
        this.xiang = xiang;
    }

    public String getWenchangwei() {
        return wenchangwei;
    }

    public void setWenchangwei(String wenchangwei) {
        this.wenchangwei = wenchangwei;
    }

    public String getTaohuawei() {
        return taohuawei;
    }

    public void setTaohuawei(String taohuawei) {
        this.taohuawei = taohuawei;
    }

    public String getJiankangwei() {
        return jiankangwei;
    }

    public void setJiankangwei(String jiankangwei) {
        this.jiankangwei = jiankangwei;
    }

    public String getCaiwei() {
        return caiwei;
    }

    public void setCaiwei(String caiwei) {
        this.caiwei = caiwei;
    }

    public String getPocaiwei() {
        return pocaiwei;
    }

    public void setPocaiwei(String pocaiwei) {
        this.pocaiwei = pocaiwei;
    }

    public String getXiaorenwei() {
        return xiaorenwei;
    }

    public void setXiaorenwei(String xiaorenwei) {
        this.xiaorenwei = xiaorenwei;
    }

    public String getHunbianwei() {
        return hunbianwei;
    }

    public void setHunbianwei(String hunbianwei) {
        this.hunbianwei = hunbianwei;
    }
}
