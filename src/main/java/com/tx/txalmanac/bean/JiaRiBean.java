/*
 * JiaRiBean has no state of its own. Its nested DetailBean keeps five private strings that have
 * getters but no setters or constructor, so only code that writes the fields directly, such as
 * reflection, can fill them.
 */
package com.tx.txalmanac.bean;

public class JiaRiBean {

    public static class DetailBean {
        private String title;
        private String ri;
        private String week;
        private String time;
        private String tian;

        public String getTitle() {
            return title;
        }

        public String getRi() {
            return ri;
        }

        public String getWeek() {
            return week;
        }

        public String getTime() {
            return time;
        }

        public String getTian() {
            return tian;
        }
    }
}
