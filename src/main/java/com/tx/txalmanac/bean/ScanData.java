/*
 * Holds a status and an error_code with a message. The order number comes in two shapes, the list
 * order_sn and the single string orderSn. Both of these have setters only, so nothing in this
 * class reads them back.
 */
package com.tx.txalmanac.bean;

import java.util.List;

/**
 * Result of a scanned order code.
 */
public class ScanData {
    private int status;
    private int error_code;
    private String msg;
    private List<String> order_sn;
    private String orderSn;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getError_code() {
        return error_code;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOrder_sn(List<String> order_sn) {
        this.order_sn = order_sn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }
}
