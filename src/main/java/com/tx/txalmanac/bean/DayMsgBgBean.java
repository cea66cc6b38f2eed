package com.tx.txalmanac.bean;

import org.litepal.crud.DataSupport;

/**
 * Background image of the daily message card; the server list is kept by LitePal and looked
 * up by title.
 */
public class DayMsgBgBean extends DataSupport {
    private String title;
    private String image;

    public String getImage() {
        return image;
    }
}
