/*
 * Serializable holder of six strings: nayin, wuxing values for TG and DZ, their paired "1"
 * variants, and an explain text. AlmanacData refers to it through wuxingBeanData, so it travels in
 * the same serialized stream. A field added here with a non-serializable type would make writing
 * an AlmanacData fail with NotSerializableException. The accessors store and return values
 * unchanged.
 */
package com.tx.txalmanac.bean;

import java.io.Serializable;

public class AlmanacWuxingBeanData implements Serializable {
    private static final long serialVersionUID = 4566840006230595916L;
    private String nayin;//纳音
    private String wuxingTG;//五行
    private String wuxingTG1;//五行天干真
    private String wuxingDZ;//五行
    private String wuxingDZ1;//五行地支真
    private String explain;//头部解释

    public String getNayin() {
        return nayin;
    }

    public void setNayin(String nayin) {
        this.nayin = nayin;
    }

    public String getWuxingTG() {
        return wuxingTG;
    }

    public void setWuxingTG(String wuxingTG) {
        this.wuxingTG = wuxingTG;
    }

    public String getWuxingTG1() {
        return wuxingTG1;
    }

    public void setWuxingTG1(String wuxingTG1) {
        this.wuxingTG1 = wuxingTG1;
    }

    public String getWuxingDZ() {
        return wuxingDZ;
    }

    public void setWuxingDZ(String wuxingDZ) {
        this.wuxingDZ = wuxingDZ;
    }

    public String getWuxingDZ1() {
        return wuxingDZ1;
    }

    public void setWuxingDZ1(String wuxingDZ1) {
        this.wuxingDZ1 = wuxingDZ1;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }
}
