/*
 * Serializable wrapper that pairs one AlmanacData with an int updateType, which is 0 until set.
 * This updateType is a separate field from the one inside AlmanacData, so the two can differ
 * unless callers set both.
 */
package com.tx.txalmanac.bean;

import java.io.Serializable;

public class BaseAlmanacData implements Serializable {
    private static final long serialVersionUID = 8955283204572009547L;
    private AlmanacData almanacData;
    private int updateType;//更新类型

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    public int getUpdateType() {
        return updateType;
    }

    public void setAlmanacData(AlmanacData almanacData) {
        this.almanacData = almanacData;
    }

    public AlmanacData getAlmanacData() {
        return almanacData;
    }
}
