/*
 * First step of the user sync after login. It collects the users stored under the logged-in uid
 * and under uid 0, and if there are any it sends them to AlmanacApi.mergeUserData with a
 * UserUploadCallback3, keeping the subscription on the presenter; with none, the view hears
 * onUploadSuccess at once.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonutilslib.LogUtils;
import com.dh.commonutilslib.callback.AsyncCallback;
import com.tx.loginmodule.bean.UserData;
import com.tx.txalmanac.bean.User;
import com.tx.txalmanac.net.AlmanacApi;
import com.tx.txalmanac.utils.AlmanacDbHelper;

import java.util.List;

import rx.Subscription;

class UserUploadLoader implements AsyncCallback {
    final LoginPresenter3 presenter;
    final UserData userData;

    UserUploadLoader(LoginPresenter3 presenter, UserData userData) {
        this.presenter = presenter;
        this.userData = userData;
    }

    @Override
    public Object doInBackground(Object data) {
        return loadLocalUsers((Integer) data);
    }

    @Override
    public void onPostExecute(Object data) {
        startUpload((List<User>)data);
    }

    /**
     * 获取当前用户及离线的user列表
     */
    public List<User> loadLocalUsers(Integer data) {
        List<User> users;
        try {
            users = AlmanacDbHelper.getUsersByUid(userData.getUid());
            List<User> offlineUsers = AlmanacDbHelper.getUsersByUid(0);
            // Uid 0 users are appended to the logged-in user's list, so one request carries both
            // sets.
            users.addAll(offlineUsers);
            LogUtils.log("dh", "登录成功，需要上传的user列表：" + users.toString());
        } catch (Exception e) {
            // Any failure gives null, which startUpload handles like an empty list, so the view
            // still hears onUploadSuccess.
            users = null;
        }
        return users;
    }

    /**
     * 开始上传云端
     */
    public void startUpload(List<User> users) {
        if (users != null && users.size() != 0) {
            Subscription subscription = AlmanacApi.mergeUserData(users, new UserUploadCallback3(this));
            presenter.addSubscription(subscription);
        } else
            presenter.view.onUploadSuccess();
    }
}
