/*
 * Event object holding an int action code and a flag for whether fetching user info succeeded.
 */
package com.tx.txalmanac.bean;

public class LoginEvent {
    /**
     * The meaning of each action value is defined by the code that sends and handles the event; it
     * is 0 by default.
     */
    private int action;
    private boolean isGetUserInfoSuccess;//获取用户信息是否成功

    public void setAction(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }

    public void setGetUserInfoSuccess(boolean getUserInfoSuccess) {
        isGetUserInfoSuccess = getUserInfoSuccess;
    }

    public boolean isGetUserInfoSuccess() {
        return isGetUserInfoSuccess;
    }
}
