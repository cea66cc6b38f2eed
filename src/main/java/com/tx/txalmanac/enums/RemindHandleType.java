package com.tx.txalmanac.enums;

/**
 * What happened to a reminder, as carried by RemindChangeEvent.handleType.
 */
public enum RemindHandleType {
    ADD(1),
    EDIT(2),
    DELETE(3);

    private final int type;

    RemindHandleType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
