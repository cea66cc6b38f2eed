/*
 * Loads, deletes, saves and selects User records for a UserView, working with the local database
 * through AlmanacDbHelper and the server through AlmanacApi. Database and parsing work runs in
 * ThreadUtils background callbacks, and each result reaches the view in onPostExecute.
 * onUsersLoaded receives true from loadUsers (database) and false from loadUsersByRange (server
 * page). saveUser and selectUser both clear every selection mark before marking one user.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.mvp.BasePresenter;
import com.dh.commonlibrary.net.ApiCallback;
import com.dh.commonutilslib.PreferenceHelper;
import com.dh.commonutilslib.ScaleCalculator;
import com.dh.commonutilslib.ThreadUtils;
import com.dh.commonutilslib.callback.AsyncCallback;
import com.tx.loginmodule.session.UserSession;
import com.tx.txalmanac.bean.User;
import com.tx.txalmanac.bean.UserTemp;
import com.tx.txalmanac.net.AlmanacApi;
import com.tx.txalmanac.utils.AlmanacDbHelper;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public class UserPresenter extends BasePresenter<UserView> implements UserPresenterContract {

    /**
     * The result is the uid-0 rows followed by the rows of the uid stored under lastLoginUserUid;
     * for example, a stored 42 yields the uid-0 users, then the uid-42 users.
     */
    public void loadUsers() {
        addSubscription(ThreadUtils.execute(new AsyncCallback<List<User>, Integer>() {
            @Override
            public List<User> doInBackground(Integer integer) {
                //uid = 0 的数据
                //lastLoginUid 的数据（上次登录的用户的数据）
                //返回两部分的结果
                List<User> users = AlmanacDbHelper.getUsersByUid(0);
                int lastLoginUid = PreferenceHelper.getInstance().getInt("lastLoginUserUid");
                // A stored 0 skips the second query, which would otherwise add the uid-0 rows
                // twice.
                if (lastLoginUid != 0) {
                    users.addAll(AlmanacDbHelper.getUsersByUid(lastLoginUid));
                }
                return users;
            }

            @Override
            public void onPostExecute(List<User> users) {
                (view).onUsersLoaded(users, true);
            }
        }));
    }

    /**
     * Deletes on the server by the user's id, then locally by username and uid. Boolean.valueOf is
     * true only for the text true in any letter case, so any other body, including null, reports
     * code -2 without touching the database.
     */
    public void deleteUser(final User user) {
        addSubscription(AlmanacApi.deleteUserData(user.getId(), new ApiCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(int code, String msg) {
                view.onDeleteError(code, msg);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    //返回的是字符串true
                    if (Boolean.valueOf(response)) {
                        //开始删除本地数据
                        ThreadUtils.execute(new AsyncCallback<User, Integer>() {
                            @Override
                            public User doInBackground(Integer integer) {
                                AlmanacDbHelper.deleteUser(user.getUsername(), user.getUid());
                                return user;
                            }

                            @Override
                            public void onPostExecute(User user) {
                                view.onUserDeleted(user);
                            }
                        });
                        // Returning here keeps the failure report below from also firing after a
                        // successful server delete.
                        return;
                    }
                } catch (Exception e) {
                    // A thrown exception is logged and falls through to the same -2 failure
                    // report.
                    e.printStackTrace();
                }
                view.onDeleteError(-2, "用户删除失败");
            }
        }));
    }

    /**
     * Deletes only the database row matching username and uid; the returned row count decides the
     * callback, so a count of 0 reports code -2.
     */
    public void deleteLocalUser(final User user) {
        ThreadUtils.execute(new AsyncCallback<Integer, Integer>() {
            @Override
            public Integer doInBackground(Integer integer) {
                return AlmanacDbHelper.deleteUser(user.getUsername(), user.getUid());
            }

            @Override
            public void onPostExecute(Integer integer) {
                if (integer > 0) {
                    view.onUserDeleted(user);
                } else {
                    view.onDeleteError(-2, "用户删除失败");
                }
            }
        });
    }

    public void saveUser(final User user) {
        // A null user is ignored and the view gets no callback.
        if (user != null) {
            ThreadUtils.execute(new AsyncCallback<User, Integer>() {
                @Override
                public User doInBackground(Integer integer) {
                    //先清除其他记录的选中状态
                    AlmanacDbHelper.resetSelectedUsers();
                    //添加的时候修改选择标记
                    User temp = AlmanacDbHelper.getUserByNameAndUid(user.getUsername(), user.getUid());
                    // With no record for this name and uid, the mark is set through
                    // updateLocalUserSelected by name alone; otherwise the row matching both name
                    // and uid is marked.
                    if (temp == null) {
                        AlmanacDbHelper.updateLocalUserSelected(user.getUsername(), true);
                    } else {
                        AlmanacDbHelper.updateUserSelected(user.getUsername(), user.getUid(), true);
                    }
                    // The view receives the object that was passed in, not a row read back from
                    // the database.
                    return user;
                }

                @Override
                public void onPostExecute(User u) {
                    view.onUserSaved(u);
                }
            });
        }
    }

    /**
     * Passes startIndex and offSet unchanged to getUserDataList and converts each returned entry
     * to a User for display only.
     */
    public void loadUsersByRange(int startIndex, int offSet) {
        addSubscription(AlmanacApi.getUserDataList(startIndex, offSet, new ApiCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(int code, String msg) {
                view.onLoadError(code, msg);
            }

            @Override
            public void onSuccess(final String response) {
                //后台线程解析数据
                ThreadUtils.execute(new AsyncCallback<List<User>, Integer>() {
                    @Override
                    public List<User> doInBackground(Integer integer) {
                        List<User> list = null;
                        try {
                            JSONArray jsonArray = new JSONArray(response);

                            List<UserTemp> temps = ScaleCalculator.parseList(jsonArray, UserTemp.class);
                            list = new ArrayList<>();
                            for (UserTemp userTemp : temps) {
                                User user = new User();
                                user.setCreateTime(System.currentTimeMillis());
                                user.setIs_no_edit(userTemp.getIs_no_edit());
                                user.setUid(UserSession.getInstance().getCurrentUser().getUid());
                                user.setUsername(userTemp.getBuy_name());
                                user.setGender(userTemp.getBuy_gender());
                                // The server birthday is multiplied by the long literal 1000l, so
                                // the product is computed in long arithmetic; e.g. 946684800
                                // becomes 946684800000.
                                user.setTime(userTemp.getBuy_birthday() * 1000l);
                                user.setHomeplace(userTemp.getUser_spread().getHomeplace());
                                user.setDomicile(userTemp.getUser_spread().getDomicile());
                                // Both the local id and serverUserId take the server id, and
                                // deleteUser later sends getId() back to the server.
                                user.setId(userTemp.getId());
                                user.setServerUserId(userTemp.getId());
                                list.add(user);
                            }
                        } catch (JSONException e) {
                            // Any JSONException discards every user built so far: the list is
                            // replaced with an empty one, and the view still receives it.
                            e.printStackTrace();
                            list = new ArrayList<>();
                        }
                        return list;
                    }

                    @Override
                    public void onPostExecute(List<User> list) {
                        //展示在列表上，不需要保存到数据库
                        view.onUsersLoaded(list, false);
                    }
                });
            }
        }));
    }

    /**
     * Clears all other selections, then marks the given object selected and saves it; the caller's
     * object is changed in place and passed to the view.
     */
    public void selectUser(final User user) {
        ThreadUtils.execute(new AsyncCallback<User, Integer>() {
            @Override
            public User doInBackground(Integer integer) {
                //先清除其他记录的选中状态
                AlmanacDbHelper.resetSelectedUsers();
                user.setSelected(true);
                AlmanacDbHelper.saveUser(user);
                return user;
            }

            @Override
            public void onPostExecute(User user) {
                view.onUserSelected(user);
            }
        });

    }
}
