package com.tx.txalmanac.bean.weather;

import java.util.List;

/**
 * Past weather: p holds one entry per day, pj the date (yyyyMMdd), pc the day temperature.
 */
public class PastWeatherData {
    private List<PBean> p;

    public List<PBean> getP() {
        return p;
    }

    public static class PBean {
        private String pj;
        private String pc;

        public String getPj() {
            return pj;
        }

        public String getPc() {
            return pc;
        }
    }
}
