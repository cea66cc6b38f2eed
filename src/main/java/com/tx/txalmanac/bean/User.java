/*
 * Persistent user record that extends LitePal's DataSupport, so instances are saved and queried
 * through LitePal, and it is Serializable so it can also be passed as one object. It keeps a local
 * id and a server-side id apart and stores order, payment, binding status and user-type values as
 * plain fields with getters and setters. toString shows only the identifying fields.
 */
package com.tx.txalmanac.bean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class User extends DataSupport implements Serializable{

    /**
     * A fixed serialVersionUID keeps serialized instances readable after compatible changes to the
     * class.
     */
    private static final long serialVersionUID = 3588478484722788931L;
    private int id;//本地数据库唯一id
    private String username;
    /**
     * Both time and createTime are plain longs with no unit fixed by this class.
     */
    private long time;
    private int gender;
    private String homeplace;
    private String domicile;
    private String relation;
    private String order_sn;
    private long createTime;
    private float money;
    /**
     * Primitive boolean, false until setSelected(true) is called.
     */
    private boolean isSelected;
    private String order_title;
    private int business_types;
    /**
     * is_no_edit and is_pay are ints rather than booleans, and any value passed to their setters
     * is stored unchanged.
     */
    private int is_no_edit;
    private int is_pay;
    /**
     * uid, id and serverUserId are three separate ints, each 0 until set; setting one does not
     * change the others.
     */
    private int uid;
    private int status;//0：未绑定  1：绑定  2：临时创建
    private int serverUserId;//服务器保存的用户id
    /**
     * The only field with a non-zero default, so a new User has type 1 unless setExtra changes it.
     */
    private int extra = 1;//标记用户类型

    public void setExtra(int extra) {
        this.extra = extra;
    }

    public int getExtra() {
        return extra;
    }

    public void setServerUserId(int serverUserId) {
        this.serverUserId = serverUserId;
    }

    public int getServerUserId() {
        return serverUserId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getUid() {
        return uid;
    }

    public void setIs_pay(int is_pay) {
        this.is_pay = is_pay;
    }

    public int getIs_pay() {
        return is_pay;
    }

    public void setIs_no_edit(int is_no_edit) {
        this.is_no_edit = is_no_edit;
    }

    public int getIs_no_edit() {
        return is_no_edit;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public int getBusiness_types() {
        return business_types;
    }

    public void setBusiness_types(int business_types) {
        this.business_types = business_types;
    }

    public String getOrder_title() {
        return order_title;
    }

    public void setOrder_title(String order_title) {
        this.order_title = order_title;
    }

    public float getMoney() {
        return money;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setHomeplace(String homeplace) {
        this.homeplace = homeplace;
    }

    public String getHomeplace() {
        return homeplace;
    }

    public void setDomicile(String domicile) {
        this.domicile = domicile;
    }

    public String getDomicile() {
        return domicile;
    }

    /**
     * Prints only uid, serverUserId and username, the fields that identify the record.
     */
    @Override
    public String toString() {
        return "User{" +
                "uid=" + uid +
                ", serverUserId=" + serverUserId +
                ", username='" + username + '\'' +
                '}';
    }
}
