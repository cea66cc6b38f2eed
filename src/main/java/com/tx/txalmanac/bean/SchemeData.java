/*
 * Holds two lists of calendar-view Calendar entries and a flag for whether data must be fetched
 * from the server.
 */
package com.tx.txalmanac.bean;

import com.haibin.calendarview.Calendar;

import java.util.List;

public class SchemeData {

    /**
     * Both lists are stored and returned by reference and are null until set.
     */
    private List<Calendar> jiariList;
    private List<Calendar> allJiejiariList;

    /**
     * Primitive boolean that defaults to false, so no server fetch is signalled unless
     * setNeedFetchFromServer(true) is called.
     */
    private boolean isNeedFetchFromServer;//是否需要从服务器请求数据
    private boolean isNeedReplaceData;//是否需要替换现有数据

    public void setJiariList(List<Calendar> jiariList) {
        this.jiariList = jiariList;
    }

    public List<Calendar> getJiariList() {
        return jiariList;
    }

    public void setAllJiejiariList(List<Calendar> allJiejiariList) {
        this.allJiejiariList = allJiejiariList;
    }

    public List<Calendar> getAllJiejiariList() {
        return allJiejiariList;
    }

    public void setNeedFetchFromServer(boolean needFetchFromServer) {
        isNeedFetchFromServer = needFetchFromServer;
    }

    public boolean isNeedFetchFromServer() {
        return isNeedFetchFromServer;
    }
}
