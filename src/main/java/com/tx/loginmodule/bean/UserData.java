package com.tx.loginmodule.bean;

import org.litepal.crud.DataSupport;

/**
 * The logged-in account. Gson fills it from the account server's user info and LitePal keeps it
 * as the single row of its table; the field names are both the JSON keys and the column names
 * that UserDataStore updates (username, nickname, gender, birthday, avatar, qqOpenId, ...).
 * Token and expiry are set from the session, not from the user info.
 */
public class UserData extends DataSupport {
    /**
     * LitePal's row id, used to overwrite the stored row of the same uid.
     */
    private long id;
    private int uid;
    private String username;
    private String nickname;
    private String mobile;
    private String avatar;
    private int gender;
    private long birthday;
    private String token;
    private long expires_in;
    private String qqOpenId;
    private String weixinOpenId;
    private String weiboOpenId;
    private String timIdentifier;

    public long getId() {
        return id;
    }

    public int getUid() {
        return uid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(long expires_in) {
        this.expires_in = expires_in;
    }

    public void setQqOpenId(String qqOpenId) {
        this.qqOpenId = qqOpenId;
    }

    public void setWeixinOpenId(String weixinOpenId) {
        this.weixinOpenId = weixinOpenId;
    }

    public void setWeiboOpenId(String weiboOpenId) {
        this.weiboOpenId = weiboOpenId;
    }

    public String getTimIdentifier() {
        return timIdentifier;
    }

    public void setTimIdentifier(String timIdentifier) {
        this.timIdentifier = timIdentifier;
    }
}
