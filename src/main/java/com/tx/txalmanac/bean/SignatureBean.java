/*
 * Each LitePal row links a uid to its signature string. id is the row key and uid is a separate
 * column, so finding a user's row means querying by uid, not by id.
 */
package com.tx.txalmanac.bean;

import org.litepal.crud.DataSupport;

/**
 * The signature text of a user, one LitePal row per uid.
 */
public class SignatureBean extends DataSupport {
    private int id;
    private int uid;
    private String signature;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
