/*
 * Handles the server's reply to storing a background url for a signed-in user. A body of exactly
 * "true" sets the url on the alarm and starts BackgroundUpdateTask to record it locally. Any other
 * reply, or a request failure, reaches showSaveError with upload set to true.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.RequestCallback;
import com.dh.commonutilslib.ThreadUtils;
import com.tx.txalmanac.bean.AlarmBean;

class BackgroundSaveCallback implements RequestCallback<String> {

    final AlarmBean alarm;

    final String path;

    final AlarmBackgroundPresenter presenter;

    BackgroundSaveCallback(AlarmBackgroundPresenter presenter, AlarmBean saveBean, String url) {
        this.presenter=presenter;
        this.alarm=saveBean;
        this.path=url;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onError(int status, String msg) {
        presenter.view.showSaveError(status, msg, true);
    }

    @Override
    public void onSuccess(String data) {
        try {
            // Any other body, including a differently cased value, yields code -3.
            if ("true".equals(data)) {
                alarm.setBgFilePath(path);
                ThreadUtils.runAsync(new BackgroundUpdateTask(this));
            }else{
                presenter.view.showSaveError(-3, "保存失败", true);
            }
        }catch(Exception e){
            presenter.view.showSaveError(-2, "保存失败", true);
        }
    }
}
