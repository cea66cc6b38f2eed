/*
 * Collects the locally stored users under the logged-in uid and under uid 0 and uploads them with
 * mergeUserData. A failure while reading gives null. A null or empty list ends in onNothingToSync
 * without sending any request.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonutilslib.callback.AsyncCallback;
import com.tx.loginmodule.bean.UserData;
import com.tx.txalmanac.bean.User;
import com.tx.txalmanac.net.AlmanacApi;
import com.tx.txalmanac.utils.AlmanacDbHelper;

import java.util.List;

import rx.Subscription;

class UserUploadTask  implements AsyncCallback<List<User>, Integer>{

    final LoginPresenter owner;
    final UserData userData;

    UserUploadTask(LoginPresenter loginPresenter,UserData userData)
    {
        this.owner = loginPresenter;
        this.userData = userData;
    }

    @Override
    public List<User> doInBackground(Integer unused)
    {
        List<User> list = null;
        try
        {
            list = AlmanacDbHelper.getUsersByUid(userData.getUid());
            // Users stored under uid 0 are appended, so they are merged in the same request as the
            // user's own.
            list.addAll(AlmanacDbHelper.getUsersByUid(0));
        }
        catch(Exception exception)
        {
            // Any failure discards the partly built list, which then leads to the onNothingToSync
            // branch.
            list = null;
        }
        return list;
    }

    @Override
    public void onPostExecute(List<User> userList)
    {
        if(userList == null || userList.size() == 0)
        {
            owner.view.onNothingToSync();
        }else {
            Subscription subscription = AlmanacApi.mergeUserData(userList, new UserUploadCallback(this));
            owner.addSubscription(subscription);
        }
    }
}
