package com.tx.txalmanac.bean;

/**
 * EventBus event: type 1 nickname changed, 2 login state changed, 15 to 17 WeChat pay
 * result, 18 avatar changed.
 */
public class CommonBean {
    private int type;
    private String nickname;
    private String avatar;

    public CommonBean() {
    }

    public CommonBean(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }
}
