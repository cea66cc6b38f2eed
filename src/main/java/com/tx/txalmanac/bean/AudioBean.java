/*
 * Describes one audio file by name, path and size, plus a check flag for selection. It can be
 * written with Java serialization.
 */
package com.tx.txalmanac.bean;

import java.io.Serializable;

/**
 * A ring file found on the device.
 */
public class AudioBean implements Serializable {
    /**
     * A fixed version id; changing it makes forms serialized under the old id fail to read back.
     */
    private static final long serialVersionUID = 1L;
    private String name;
    private String path;
    /**
     * A long with no unit shown here; it stays zero unless setSize is called.
     */
    private long size;
    private boolean check;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
