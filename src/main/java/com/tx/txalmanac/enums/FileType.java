package com.tx.txalmanac.enums;

/**
 * Kind of a file attached to a reminder, as stored in FileAddBean.type and sent to the server.
 */
public enum FileType {
    IMAGE(1),
    AUDIO(2);

    private final int type;

    FileType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
