/*
 * Callbacks through which UserPresenter delivers results; onUsersLoaded gets true for
 * local-database loads and false for server pages.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.mvp.MvpView;
import com.tx.txalmanac.bean.User;

import java.util.List;

public interface UserView extends MvpView {

    void onUsersLoaded(List<User> users, boolean isService);

    void onLoadError(int code, String msg);

    void onUserDeleted(User user);

    void onDeleteError(int code, String msg);

    void onUserSaved(User user);

    void onUserSelected(User user);

}
