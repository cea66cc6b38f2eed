/*
 * LitePal-persisted holder whose private fields map to table columns, with DataSupport supplying
 * save and query. id is the row id, and time is whatever milliseconds value the caller sets. It
 * has only getters and setters and no logic.
 */
package com.tx.commonwebviewlib.bean;

import org.litepal.crud.DataSupport;

/**
 * 域名白名单的缓存：一行，保存接口返回的json和保存时间
 */
public class WebWhiteListData extends DataSupport {
    private long id;
    /**
     * 保存时间，毫秒
     */
    private long time;
    private String whiteListJson;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getWhiteListJson() {
        return whiteListJson;
    }

    public void setWhiteListJson(String whiteListJson) {
        this.whiteListJson = whiteListJson;
    }
}
