/*
 * Wraps a list of ShichenGanzhiBean entries, each pairing a rizhu with two string lists,
 * shichen_ganzhi and hour. Nothing here ties the sizes of those lists together or guards against
 * null. A caller that indexes both with one position gets no guarantee from this class that they
 * match. Neither class is Serializable.
 */
package com.tx.txalmanac.bean;

import java.util.List;

public class AlmanacShichenData {

    private List<ShichenGanzhiBean> shichen_ganzhi;

    public List<ShichenGanzhiBean> getShichen_ganzhi() {
        return shichen_ganzhi;
    }

    public void setShichen_ganzhi(List<ShichenGanzhiBean> shichen_ganzhi) {
        this.shichen_ganzhi = shichen_ganzhi;
    }

    /**
     * The list fields start null, and the setters replace them with the given reference without
     * copying.
     */
    public static class ShichenGanzhiBean {

        private String rizhu;
        private List<String> shichen_ganzhi;
        private List<String> hour;

        public String getRizhu() {
            return rizhu;
        }

        public void setRizhu(String rizhu) {
            this.rizhu = rizhu;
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
