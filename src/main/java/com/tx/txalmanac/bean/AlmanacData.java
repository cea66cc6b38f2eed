/*
 * Aggregates everything shown for one almanac day: lunar and ganzhi strings, nested data beans,
 * direction and deity beans, yi/ji text in three shapes, and per-shichen lists. Most members are
 * plain accessors with no validation, so each field holds whatever the last setter stored: null by
 * default, or 0 for the two ints. The four JSONArray fields are transient, so default Java
 * serialization skips them. writeObject appends them as JSON text after the default fields, and
 * readObject parses them back in the same order. Reading accepts a stream that ends before that
 * text and leaves those arrays null.
 */
package com.tx.txalmanac.bean;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class AlmanacData implements Serializable {
    private static final long serialVersionUID = 8955283204572009547L;
    private String yearMonthDay;
    private String nongli;//农历
    private int monthIndex;//月索引
    private String jinian;//时间四柱
    private AlmanacCurrentShiChenYJ almanacCurrentShiChenYJ;//本地时辰宜忌
    private AlmanacBaziData baziData;
    private AlmanacWuxingBeanData wuxingBeanData;
    private AlmanacPengzuData pengzuData;
    private AlmanacChongShaData chongShaData;
    private String jianchuName;
    private String jianchuExplain;//建除
    private String taishenName;//胎神
    private String taishenExplain;//胎神

    private String xingsuName;//星宿
    private String xingsuShiju;//时辰星宿
    private String xingsuExplain;//星宿

    private String luckyShengxiao;//吉位
    private String luckyLiuhe;//吉位
    private String luckyDizhi;//吉位

    private AlmanacLocalData.DataBean.ShenFangweiBean shenFangweiBean;//神位
    private AlmanacLocalData.DataBean.ZhishenBean zhishenBean;//值神
    private String shengmen;//生门方

    private String jishen;//吉神宜趋
    private String xiongshen;//凶神宜忌
    private String yi;
    private String ji;
    /**
     * The String[] fields are stored apart from the matching single strings and JSONArray fields,
     * and setting one form does not update the others.
     */
    private String[] jishens;
    private String[] xiongs;
    private String[] yiArr;
    private String[] jiArr;
    /**
     * These four fields are transient, so only writeObject and readObject below handle them.
     * Adding another JSONArray field means extending both methods at the same position.
     */
    private transient JSONArray jiShenJsonArr;
    private transient JSONArray xiongShenJsonArr;
    private transient JSONArray yiJsonArr;
    private transient JSONArray jiJsonArr;

    /**
     * These lists go through default serialization, so the List implementations stored here must
     * be serializable when the object is written.
     */
    private List<String> shichen_ganzhi;
    private List<String> jx;
    private List<String> shichenHour;

    /**
     * Separate from BaseAlmanacData's updateType, and setting one does not change the other.
     */
    private int updateType;//更新类型

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    public int getUpdateType() {
        return updateType;
    }

    public List<String> getJx() {
        return jx;
    }

    public void setJx(List<String> jx) {
        this.jx = jx;
    }

    public List<String> getShichen_ganzhi() {
        return shichen_ganzhi;
    }

    public void setShichen_ganzhi(List<String> shichen_ganzhi) {
        this.shichen_ganzhi = shichen_ganzhi;
    }

    public List<String> getShichenHour() {
        return shichenHour;
    }

    public void setShichenHour(List<String> shichenHour) {
        this.shichenHour = shichenHour;
    }

    public AlmanacCurrentShiChenYJ getAlmanacCurrentShiChenYJ() {
        return almanacCurrentShiChenYJ;
    }

    public void setAlmanacCurrentShiChenYJ(AlmanacCurrentShiChenYJ almanacCurrentShiChenYJ) {
        this.almanacCurrentShiChenYJ = almanacCurrentShiChenYJ;
    }

    public String getYearMonthDay() {
        return yearMonthDay;
    }

    public void setYearMonthDay(String yearMonthDay) {
        this.yearMonthDay = yearMonthDay;
    }

    public String getNongli() {
        return nongli;
    }

    public void setNongli(String nongli) {
        this.nongli = nongli;
    }

    public int getMonthIndex() {
        return monthIndex;
    }

    public void setMonthIndex(int monthIndex) {
        this.monthIndex = monthIndex;
    }

    public String getJinian() {
        return jinian;
    }

    public void setJinian(String jinian) {
        this.jinian = jinian;
    }

    public AlmanacBaziData getBaziData() {
        return baziData;
    }

    public void setBaziData(AlmanacBaziData baziData) {
        this.baziData = baziData;
    }

    public AlmanacLocalData.DataBean.ZhishenBean getZhishenBean() {
        return zhishenBean;
    }

    public void setZhishenBean(AlmanacLocalData.DataBean.ZhishenBean zhishenBean) {
        this.zhishenBean = zhishenBean;
    }

    public AlmanacWuxingBeanData getWuxingBeanData() {
        return wuxingBeanData;
    }

    public void setWuxingBeanData(AlmanacWuxingBeanData wuxingBeanData) {
        this.wuxingBeanData = wuxingBeanData;
    }

    public AlmanacPengzuData getPengzuData() {
        return pengzuData;
    }

    public void setPengzuData(AlmanacPengzuData pengzuData) {
        this.pengzuData = pengzuData;
    }

    public AlmanacChongShaData getChongShaData() {
        return chongShaData;
    }

    public void setChongShaData(AlmanacChongShaData chongShaData) {
        this.chongShaData = chongShaData;
    }

    public String getJianchuName() {
        return jianchuName;
    }

    public void setJianchuName(String jianchuName) {
        this.jianchuName = jianchuName;
    }

    public String getJianchuExplain() {
        return jianchuExplain;
    }

    public void setJianchuExplain(String jianchuExplain) {
        this.jianchuExplain = jianchuExplain;
    }

    public String getTaishenName() {
        return taishenName;
    }

    public void setTaishenName(String taishenName) {
        this.taishenName = taishenName;
    }

    public String getTaishenExplain() {
        return taishenExplain;
    }

    public void setTaishenExplain(String taishenExplain) {
        this.taishenExplain = taishenExplain;
    }

    public String getXingsuName() {
        return xingsuName;
    }

    public void setXingsuName(String xingsuName) {
        this.xingsuName = xingsuName;
    }

    public String getXingsuShiju() {
        return xingsuShiju;
    }

    public void setXingsuShiju(String xingsuShiju) {
        this.xingsuShiju = xingsuShiju;
    }

    public String getXingsuExplain() {
        return xingsuExplain;
    }

    public void setXingsuExplain(String xingsuExplain) {
        this.xingsuExplain = xingsuExplain;
    }

    public String getLuckyShengxiao() {
        return luckyShengxiao;
    }

    public void setLuckyShengxiao(String luckyShengxiao) {
        this.luckyShengxiao = luckyShengxiao;
    }

    public String getLuckyLiuhe() {
        return luckyLiuhe;
    }

    public void setLuckyLiuhe(String luckyLiuhe) {
        this.luckyLiuhe = luckyLiuhe;
    }

    public String getLuckyDizhi() {
        return luckyDizhi;
    }

    public void setLuckyDizhi(String luckyDizhi) {
        this.luckyDizhi = luckyDizhi;
    }


    public AlmanacLocalData.DataBean.ShenFangweiBean getShenFangweiBean() {
        return shenFangweiBean;
    }

    public void setShenFangweiBean(AlmanacLocalData.DataBean.ShenFangweiBean shenFangweiBean) {
        this.shenFangweiBean = shenFangweiBean;
    }

    public String getShengmen() {
        return shengmen;
    }

    public void setShengmen(String shengmen) {
        this.shengmen = shengmen;
    }

    public String[] getJishens() {
        return jishens;
    }

    public void setJishens(String[] jishens) {
        this.jishens = jishens;
    }

    public String getJishen() {
        return jishen;
    }

    public void setJishen(String jishen) {
        this.jishen = jishen;
    }

    public JSONArray getJiShenJsonArr() {
        return jiShenJsonArr;
    }

    public void setJiShenJsonArr(JSONArray jiShenJsonArr) {
        this.jiShenJsonArr = jiShenJsonArr;
    }

    public String[] getXiongs() {
        return xiongs;
    }

    public void setXiongs(String[] xiongs) {
        this.xiongs = xiongs;
    }

    public String getXiongshen() {
        return xiongshen;
    }

    public void setXiongshen(String xiongshen) {
        this.xiongshen = xiongshen;
    }

    public JSONArray getXiongShenJsonArr() {
        return xiongShenJsonArr;
    }

    public void setXiongShenJsonArr(JSONArray xiongShenJsonArr) {
        this.xiongShenJsonArr = xiongShenJsonArr;
    }

    public String[] getJiArr() {
        return jiArr;
    }

    public void setJiArr(String[] jiArr) {
        this.jiArr = jiArr;
    }

    public String getJi() {
        return ji;
    }

    public void setJi(String ji) {
        this.ji = ji;
    }

    public JSONArray getJiJsonArr() {
        return jiJsonArr;
    }

    public void setJiJsonArr(JSONArray jiJsonArr) {
        this.jiJsonArr = jiJsonArr;
    }

    public String[] getYiArr() {
        return yiArr;
    }

    public void setYiArr(String[] yiArr) {
        this.yiArr = yiArr;
    }

    public String getYi() {
        return yi;
    }

    public void setYi(String yi) {
        this.yi = yi;
    }

    public JSONArray getYiJsonArr() {
        return yiJsonArr;
    }

    public void setYiJsonArr(JSONArray yiJsonArr) {
        this.yiJsonArr = yiJsonArr;
    }

    /**
     * Writes the default fields first, then each transient array as its toString text or as null,
     * in the fixed order jiShen, xiongShen, yi, ji. For example, an array holding "a" and "b" is
     * written as the string ["a","b"]. readObject must read in exactly this order, because the
     * stream carries no field names for these four values.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeObject(jiShenJsonArr == null ? null : jiShenJsonArr.toString());
        out.writeObject(xiongShenJsonArr == null ? null : xiongShenJsonArr.toString());
        out.writeObject(yiJsonArr == null ? null : yiJsonArr.toString());
        out.writeObject(jiJsonArr == null ? null : jiJsonArr.toString());
    }

    /**
     * Restores the default fields, then reads four objects in the order writeObject wrote them and
     * turns each back into a JSONArray through toJsonArr.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        // If the stream ends partway, arrays assigned before that point keep their parsed values
        // and the rest stay null, since transient fields start null on deserialization.
        try {
            jiShenJsonArr = toJsonArr(in.readObject());
            xiongShenJsonArr = toJsonArr(in.readObject());
            yiJsonArr = toJsonArr(in.readObject());
            jiJsonArr = toJsonArr(in.readObject());
        } catch (OptionalDataException e) {
            // Data written before these arrays were stored as text has none of them.
            if (!e.eof) {
                // An OptionalDataException whose eof flag is false means primitive data, not the
                // end of the data, sits next in the stream. That is not the layout writeObject
                // produces, so the exception is rethrown instead of ignored.
                throw e;
            }
        }
    }

    /**
     * Converts one value read from the stream: null stays null, and anything else is cast to
     * String and parsed. A parse failure becomes InvalidObjectException, which is an IOException,
     * so deserialization fails with the JSON error message.
     */
    private static JSONArray toJsonArr(Object value) throws IOException {
        if (value == null) {
            return null;
        }
        try {
            // The cast expects the String that writeObject stores; a ClassCastException from a
            // non-String value is not turned into an IOException here.
            return new JSONArray((String) value);
        } catch (JSONException e) {
            throw new InvalidObjectException(e.getMessage());
        }
    }


}
