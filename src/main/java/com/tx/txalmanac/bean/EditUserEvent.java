/*
 * Event object that carries a single User, set once in the constructor and read back with getUser.
 */
package com.tx.txalmanac.bean;

//编辑完提交，把User对象传过去
public class EditUserEvent {
    private User user;

    public EditUserEvent(User user){
        this.user = user;
    }

    public User getUser() {
        return user;
    }
}
