/*
 * Carries one alarm's fields with a getter and a setter for each of its fourteen fields, and no
 * logic, so every value is exactly what a caller last set. Unset Strings and the option list stay
 * null and numbers stay zero, so anything reading the getters must accept null text and a null
 * list.
 */
package com.tx.txalmanac.bean;

import java.util.List;

/**
 * One alarm as signed into sign_string by JumpUrlUtils.serializeList, which reads every
 * declared field through its getter: keep to int, long, String and List fields with getters.
 */
public class AlarmBeanTemp {
    private int id;
    private int stype;
    private String title;
    private String stime;
    /**
     * The only long field; its getter returns a long, so code handling these getters by type must
     * cover long as well as int and String.
     */
    private long dtime;
    private int status;
    /**
     * A String, not a number or list, so its text is kept as given.
     */
    private String repeat;
    private String crdays;
    private String ringpath;
    private String alarmrule;
    private String msg;
    private String bgfilepath;
    /**
     * A String rather than a boolean, so the getter returns the text as set, or null when it was
     * never set.
     */
    private String uselunar;
    /**
     * A list of FileAddBeanTemp rather than FileAddBean, so the stored attachment entity must be
     * copied into this shape before it can be set here.
     */
    private List<FileAddBeanTemp> option;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStype() {
        return stype;
    }

    public void setStype(int stype) {
        this.stype = stype;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStime() {
        return stime;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }

    public long getDtime() {
        return dtime;
    }

    public void setDtime(long dtime) {
        this.dtime = dtime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRepeat() {
        return repeat;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public String getCrdays() {
        return crdays;
    }

    public void setCrdays(String crdays) {
        this.crdays = crdays;
    }

    public String getRingpath() {
        return ringpath;
    }

    public void setRingpath(String ringpath) {
        this.ringpath = ringpath;
    }

    public String getAlarmrule() {
        return alarmrule;
    }

    public void setAlarmrule(String alarmrule) {
        this.alarmrule = alarmrule;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getBgfilepath() {
        return bgfilepath;
    }

    public void setBgfilepath(String bgfilepath) {
        this.bgfilepath = bgfilepath;
    }

    public String getUselunar() {
        return uselunar;
    }

    public void setUselunar(String uselunar) {
        this.uselunar = uselunar;
    }

    public List<FileAddBeanTemp> getOption() {
        return option;
    }

    /**
     * Keeps the caller's list object itself, not a copy, so later changes to that list show
     * through getOption.
     */
    public void setOption(List<FileAddBeanTemp> option) {
        this.option = option;
    }
}
