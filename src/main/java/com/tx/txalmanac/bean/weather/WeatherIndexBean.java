package com.tx.txalmanac.bean.weather;

import java.util.List;

/**
 * Weather indexes: i holds one entry per index, i1 its name, i4 its advice.
 */
public class WeatherIndexBean {
    private List<IBean> i;

    public List<IBean> getI() {
        return i;
    }

    public static class IBean {
        private String i1;
        private String i4;

        public String getI1() {
            return i1;
        }

        public String getI4() {
            return i4;
        }
    }
}
