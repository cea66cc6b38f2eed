/*
 * Same shape as AlmanacShichenData with one more list: each ShichenJxBean pairs a rizhu with jx,
 * shichen_ganzhi and hour lists. The setters store the given list references as they are, so later
 * changes to a passed list show through the getters. No sizes are checked, all fields start null,
 * and neither class is Serializable.
 */
package com.tx.txalmanac.bean;

import java.util.List;

public class AlmanacShichenJXData {


    private List<ShichenJxBean> shichen_jx;

    public List<ShichenJxBean> getShichen_jx() {
        return shichen_jx;
    }

    public void setShichen_jx(List<ShichenJxBean> shichen_jx) {
        this.shichen_jx = shichen_jx;
    }

    public static class ShichenJxBean {

        private String rizhu;
        private List<String> jx;
        private List<String> shichen_ganzhi;
        private List<String> hour;

        public String getRizhu() {
            return rizhu;
        }

        public void setRizhu(String rizhu) {
            this.rizhu = rizhu;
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

        public List<String> getHour() {
            return hour;
        }

        public void setHour(List<String> hour) {
            this.hour = hour;
        }
    }
}
