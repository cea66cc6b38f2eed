/*
 * Network callback for the user merge started by UserUploadLoader. A request error reaches the
 * view as onSyncError, and a successful reply is logged and passed to UserUploadTask3 to be saved.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.NetCallback;
import com.dh.commonutilslib.LogUtils;
import com.dh.commonutilslib.ThreadUtils;

class UserUploadCallback3 implements NetCallback<String> {
    final UserUploadLoader loader;

    UserUploadCallback3(UserUploadLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        loader.presenter.view.onSyncError(errorCode,errorMessage);
    }

    @Override
    public void onSuccess(String response) {
        LogUtils.log("dh", "上传user列表成功：" + response);
        // The view hears onUploadSuccess only after UserUploadTask3 has saved the reply.
        ThreadUtils.execute(new UserUploadTask3(this, response));
    }
}
