package com.tx.txalmanac.bean;

/**
 * One name/value pair of the global config (data block 153).
 */
public class GlobalConfigItem {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
