/*
 * Holds one person's profile record: an id, a name, a birthday and a gender stored as ints, an
 * edit-lock flag and a nested UserSpreadBean. Each value is stored and returned unchanged through
 * its own getter and setter, with no checks.
 */
package com.tx.txalmanac.bean;

public class UserTemp {

    private int id;
    private String buy_name;
    private int buy_birthday;
    private int buy_gender;
    /**
     * A newly built instance starts at the int default of 0, so it counts as editable until
     * setIs_no_edit stores another value.
     */
    private int is_no_edit;//是否不编辑 0 可以编辑。其他不可以编辑

    public void setIs_no_edit(int is_no_edit) {
        this.is_no_edit = is_no_edit;
    }

    public int getIs_no_edit() {
        return is_no_edit;
    }


    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getBuy_name() {
        return buy_name;
    }

    public void setBuy_name(String buy_name) {
        this.buy_name = buy_name;
    }

    public int getBuy_birthday() {
        return buy_birthday;
    }

    public void setBuy_birthday(int buy_birthday) {
        this.buy_birthday = buy_birthday;
    }

    public int getBuy_gender() {
        return buy_gender;
    }

    public void setBuy_gender(int buy_gender) {
        this.buy_gender = buy_gender;
    }

    public UserSpreadBean getUser_spread() {
        return user_spread;
    }

    public void setUser_spread(UserSpreadBean user_spread) {
        this.user_spread = user_spread;
    }

    /**
     * Declared after its accessors and starts null, so getUser_spread returns null until
     * setUser_spread runs.
     */
    private UserSpreadBean user_spread;
}
