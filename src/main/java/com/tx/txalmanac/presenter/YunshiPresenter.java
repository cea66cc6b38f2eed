/*
 * Picks the user to show from the local database and requests the yunshi index for a user.
 * loadSelectedUser reads users on a ThreadUtils task and returns one through onUserLoaded.
 * fetchYunshi takes a User, such as the one loadSelectedUser delivers, sends its birth time, a
 * gender flag and today's date to AlmanacApi, and returns either the Gson-parsed YunshiBean or the
 * error. Both go through addSubscription, so detachView unsubscribes them.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.RequestCallback;
import com.dh.commonutilslib.DateNames;
import com.dh.commonutilslib.PreferenceHelper;
import com.dh.commonutilslib.ThreadUtils;
import com.dh.commonutilslib.callback.AsyncCallback;
import com.google.gson.Gson;
import com.tx.txalmanac.bean.User;
import com.tx.txalmanac.bean.YunshiBean;
import com.tx.txalmanac.net.AlmanacApi;
import com.tx.txalmanac.utils.AlmanacDbHelper;

import java.util.List;

public class YunshiPresenter extends BasePresenter<YunshiView> implements YunshiPresenterContract {
    public void fetchYunshi(User mUser) {
        // The birth time is formatted to the minute and today's date to the day. Gender 2 is sent
        // as 1 and any other value as 0, so a gender of 1 is sent as 0.
        addSubscription(AlmanacApi.getYunshiIndex(DateNames.format(mUser.getTime(), "yyyy-MM-dd HH:mm"),
                mUser.getGender() == 2 ? 1 : 0,
                DateNames.format(System.currentTimeMillis(), "yyyy-MM-dd"),
                new RequestCallback<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(int code, String msg) {
                        view.onYunshiFailed(code, msg);
                    }

                    @Override
                    public void onSuccess(String data) {
                        YunshiBean yunshiBean = new Gson().fromJson(data, YunshiBean.class);
                        view.onYunshiLoaded(yunshiBean);
                    }
                }
        ));
    }

    public void loadSelectedUser() {
        addSubscription(ThreadUtils.execute(new AsyncCallback<User, Integer>() {
            @Override
            public User doInBackground(Integer aVoid) {

                //默认的用户
                List<User> users = AlmanacDbHelper.getUsersByUid(0);
                //上次登录用户
                int lastLoginUserUid = PreferenceHelper.getInstance().getInt("lastLoginUserUid");
                // A stored value of 0 skips the second lookup, so only the uid-0 users are
                // searched.
                if (lastLoginUserUid != 0) {
                    users.addAll(AlmanacDbHelper.getUsersByUid(lastLoginUserUid));
                }
                User mUser = null;
                // The uid-0 users come first in the list, so a selected one of those wins over a
                // selected user from the last login.
                for (User user : users) {
                    if (user.isSelected()) {
                        mUser = user;
                        break;
                    }
                }
                // With no selected user the first entry is used. An empty list returns null, and
                // onUserLoaded then receives null.
                if (mUser == null && users.size() > 0) {
                    mUser = users.get(0);
                }
                return mUser;
            }

            @Override
            public void onPostExecute(User r) {
                onUserSelected(r);
            }

            public void onUserSelected(User user) {
                view.onUserLoaded(user);
            }
        }));
    }
}
