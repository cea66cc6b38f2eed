/*
 * getPickerViewText hands the province name to a picker, and each CityItem carries its district
 * names as plain strings. Nothing here has a setter, so cityList and area stay null unless the
 * fields are written directly.
 */
package com.tx.txalmanac.bean;

import java.util.List;

/**
 * A province of assets/province.json with its cities and their districts.
 */
public class JsonBean {
    private String name;
    private List<CityItem> cityList;

    public String getPickerViewText() {
        return name;
    }

    public List<CityItem> getCityList() {
        return cityList;
    }

    public static class CityItem {
        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
