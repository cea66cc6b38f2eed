/*
 * View contract for user info screens. It shows one user or a user with a paired user, and the
 * result of a save with coupon, score and discount fields. It also takes errors and failures, city
 * choices as three nested option levels, and user updates and deletions.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.mvp.MvpView;
import com.tx.txalmanac.bean.JsonBean;
import com.tx.txalmanac.bean.User;

import java.util.ArrayList;

public interface UserInfoView extends MvpView {

    void showUser(User currentUser);
    void showUserPair(User currentUser, User pairUser);
    void showUserSaved(int errcode, String errmsg, String coupon_code, int score, String discount, String discount_desc);

    void showUserError(int code, String msg);

    void showCityData(ArrayList<JsonBean> options1Items, ArrayList<ArrayList<String>> options2Items, ArrayList<ArrayList<ArrayList<String>>> options3Items);
    void showUserFailure(int status, String message);
    void updateUser(User user);
    void deleteUser(User user);
}
