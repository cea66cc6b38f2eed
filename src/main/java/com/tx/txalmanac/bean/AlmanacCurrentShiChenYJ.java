/*
 * Holds one day's per-shichen data as a rizhu string plus a list of Item entries. Each Item
 * carries the shiyi/shiji lists and their Str forms, ganzhi, hour, jx, directions and chong values
 * for one period. The outer object owns its list: the list starts empty, has no setter, and
 * getList hands back the live list, so callers fill it by adding Items directly. Both classes
 * implement Serializable, so every field type they hold, including the ShenFangweiBean reference,
 * must also be serializable for the object to be written.
 */
package com.tx.txalmanac.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AlmanacCurrentShiChenYJ implements Serializable {
    private static final long serialVersionUID = 7581134514911250361L;
    private String rizhu;
    /**
     * Created eagerly so getList never returns null, and an object that no one fills serializes
     * with an empty list.
     */
    private ArrayList<Item> list = new ArrayList<Item>();

    public void setRizhu(String rizhu) {
        this.rizhu = rizhu;
    }

    public String getRizhu() {
        return rizhu;
    }

    /**
     * Returns the same list instance on each call, so additions made by a caller change this
     * object's state.
     */
    public ArrayList<Item> getList() {
        return list;
    }

    /**
     * One entry per period. Every field starts null except sha_fangwei, and nothing here keeps the
     * list fields and the matching Str fields in step.
     */
    public static class Item implements Serializable {
        private static final long serialVersionUID = -1319728879251592306L;
        private List<String> shiyi;
        private List<String> shiji;

        private String shiyiStr;
        private String shijiStr;

        private String shichen_ganzhi;
        private String hour;
        private String jx;
        /**
         * Starts as an empty string rather than null, so a reader gets "" until setSha_fangwei is
         * called; passing null to the setter still stores null.
         */
        private String sha_fangwei = "";
        private String shengxiao_chong;
        private AlmanacLocalData.DataBean.ShenFangweiBean shenFangweiBean;

        private String zhengchong;

        private String shengmen;//生门方

        public void setShengmen(String shengmen) {
            this.shengmen = shengmen;
        }

        public String getShengmen() {
            return shengmen;
        }

        public void setShijiStr(String shijiStr) {
            this.shijiStr = shijiStr;
        }

        public String getShiyiStr() {
            return shiyiStr;
        }

        public void setShiyiStr(String shiyiStr) {
            this.shiyiStr = shiyiStr;
        }

        public String getShijiStr() {
            return shijiStr;
        }


        public void setZhengchong(String zhengchong) {
            this.zhengchong = zhengchong;
        }

        public String getZhengchong() {
            return zhengchong;
        }


        public void setShenFangweiBean(AlmanacLocalData.DataBean.ShenFangweiBean shenFangweiBean) {
            this.shenFangweiBean = shenFangweiBean;
        }

        public AlmanacLocalData.DataBean.ShenFangweiBean getShenFangweiBean() {
            return shenFangweiBean;
        }

        public void setShengxiao_chong(String shengxiao_chong) {
            this.shengxiao_chong = shengxiao_chong;
        }

        public String getShengxiao_chong() {
            return shengxiao_chong;
        }

        public void setSha_fangwei(String sha_fangwei) {
            this.sha_fangwei = sha_fangwei;
        }

        public String getSha_fangwei() {
            return sha_fangwei;
        }

        public void setJx(String jx) {
            this.jx = jx;
        }

        public String getJx() {
            return jx;
        }

        public String getShichen_ganzhi() {
            return shichen_ganzhi;
        }

        public void setShichen_ganzhi(String shichen_ganzhi) {
            this.shichen_ganzhi = shichen_ganzhi;
        }

        public String getHour() {
            return hour;
        }

        public void setHour(String hour) {
            this.hour = hour;
        }

        public List<String> getShiyi() {
            return shiyi;
        }

        public void setShiyi(List<String> shiyi) {
            this.shiyi = shiyi;
        }

        public List<String> getShiji() {
            return shiji;
        }

        public void setShiji(List<String> shiji) {
            this.shiji = shiji;
        }
    }
}
