/*
 * Holds one attachment's type, name, remote and local paths and duration, plus the alarmbean_id
 * that links it to its reminder. Through DataSupport, LitePal stores it as a table row, and it can
 * also be written with Java serialization.
 */
package com.tx.txalmanac.bean;

import java.io.Serializable;
import org.litepal.crud.DataSupport;

/**
 * A file (image or audio, see FileType) attached to a reminder; stored by LitePal and linked
 * to its AlarmBean through alarmbean_id.
 */
public class FileAddBean extends DataSupport implements Serializable {
    /**
     * A fixed version id; changing it makes forms serialized under the old id fail to read back.
     */
    private static final long serialVersionUID = 1L;
    private long id;
    /**
     * Has a setter but no getter; it is an int while id is a long.
     */
    private int alarmbean_id;
    private int type;
    private String name;
    private String path;
    /**
     * Kept apart from path, so an attachment can hold a remote location and a copy on the device
     * at the same time.
     */
    private String localPath;
    /**
     * A long with no unit shown here; it is zero for attachments that never set it.
     */
    private long duration;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setAlarmbean_id(int alarmbean_id) {
        this.alarmbean_id = alarmbean_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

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

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
