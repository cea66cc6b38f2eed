package com.tx.txalmanac.bean;

import org.litepal.crud.DataSupport;

/**
 * The global config answer, cached by LitePal in a single row.
 */
public class GlobalConfigJson extends DataSupport {
    private int id;
    private String globalConfigJson;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGlobalConfigJson() {
        return globalConfigJson;
    }

    public void setGlobalConfigJson(String globalConfigJson) {
        this.globalConfigJson = globalConfigJson;
    }
}
