/*
 * Wraps a list of HolidayItem entries; the list is null until setList is called and is stored by
 * reference.
 */
package com.tx.txalmanac.bean;

import java.util.List;

public class HolidayData {

    private List<HolidayItem> list;//节假日信息列表

    public void setList(List<HolidayItem> list) {
        this.list = list;
    }

    public List<HolidayItem> getList() {
        return list;
    }
}
