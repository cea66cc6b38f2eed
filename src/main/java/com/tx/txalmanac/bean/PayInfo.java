/*
 * Read-only view of an order: a serial, a title, two int codes and two float amounts. With no
 * setters or constructor, only direct field writes fill it.
 */
package com.tx.txalmanac.bean;

/**
 * Pay info of an order (v2/ffsm/payinfo.html).
 */
public class PayInfo {
    private String order_sn;
    private String order_title;
    private int business_types;
    private int relation;
    private float money;
    private float price;

    public String getOrder_sn() {
        return order_sn;
    }

    public String getOrder_title() {
        return order_title;
    }

    public int getBusiness_types() {
        return business_types;
    }

    public int getRelation() {
        return relation;
    }

    public float getMoney() {
        return money;
    }

    public float getPrice() {
        return price;
    }
}
