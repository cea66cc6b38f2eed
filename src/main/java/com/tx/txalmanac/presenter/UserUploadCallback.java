/*
 * Receives the mergeUserData result from UserUploadTask. A failure goes to showUploadError. A
 * successful body is logged and passed to a UserUploadWorker on a background thread.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.RequestCallback;
import com.dh.commonutilslib.LogUtils;
import com.dh.commonutilslib.ThreadUtils;

class UserUploadCallback implements RequestCallback<String>{

    final UserUploadTask owner;


    UserUploadCallback(UserUploadTask userUploadTask)
    {
        owner = userUploadTask;
    }

    @Override
    public void onStart()
    {
    }

    @Override
    public void onError(int errorCode, String msg)
    {
        owner.owner.view.showUploadError(errorCode, msg);
    }

    @Override
    public void onSuccess(String s)
    {
        LogUtils.log("dh", "上传user列表成功：" + s);
        ThreadUtils.execute(new UserUploadWorker(this, s));
    }
}
