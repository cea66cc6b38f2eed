/*
 * Groups JXYJBean entries, each holding gz and yue keys with jishen, xiongshen, yi and ji strings.
 * The outer list is created empty, has no setter and is returned live, so entries are added
 * through getList. Neither class implements Serializable, unlike AlmanacData.
 */
package com.tx.txalmanac.bean;

import java.util.ArrayList;
import java.util.List;

public class AlmanacJXData2 {
    private List<JXYJBean> list = new ArrayList<>();

    public List<JXYJBean> getList() {
        return list;
    }

    public static class JXYJBean {
        private String gz;
        private String jishen;
        private String xiongshen;
        private String yi;
        private String ji;

        public String getGz() {
            return gz;
        }

        public void setGz(String gz) {
            this.gz = gz;
        }

        public String getYue() {
            return yue;
        }

        public void setYue(String yue) {
            this.yue = yue;
        }

        /**
         * Declared after its accessors, which has no effect on behaviour; like the other fields it
         * starts null.
         */
        private String yue;

        public String getJishen() {
            return jishen;
        }

        public void setJishen(String jishen) {
            this.jishen = jishen;
        }

        public String getXiongshen() {
            return xiongshen;
        }

        public void setXiongshen(String xiongshen) {
            this.xiongshen = xiongshen;
        }

        public String getYi() {
            return yi;
        }

        public void setYi(String yi) {
            this.yi = yi;
        }

        public String getJi() {
            return ji;
        }

        public void setJi(String ji) {
            this.ji = ji;
        }

    }
}
