/*
 * Handles the server's reply to saving an alarm for a signed-in user. For an edit it starts
 * LocalAlarmUpdateTask whatever the body says. For a new alarm, a body of "false" means failure
 * and anything else is taken as its server id and passed to ServerAlarmIdSaveTask. Failures reach
 * the view's onFailure.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.RequestCallback;
import com.dh.commonutilslib.ThreadUtils;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.FileAddBean;

import java.util.List;

class ServerAlarmSaveCallback implements RequestCallback<String> {

    final boolean isEdit;

    final List<FileAddBean> files;

    final AlarmBean alarm;

    final AlarmSavePresenter presenter;

    ServerAlarmSaveCallback(AlarmSavePresenter presenter, boolean isAlarmEdit, List<FileAddBean> fileAddRequests, AlarmBean alarmBean) {
        this.presenter=presenter;
        this.isEdit=isAlarmEdit;
        this.files=fileAddRequests;
        this.alarm=alarmBean;
    }

    @Override
    public void onError(int status, String msg) {
        presenter.view.onFailure(status,msg);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String data) {
        if (isEdit){
            try {
                // The catch covers only errors raised while starting the task, and reports them as
                // -2.
                ThreadUtils.runAsync(new LocalAlarmUpdateTask(this));
            }catch (Exception ex){
                presenter.view.onFailure(-2, "提醒修改失败");
            }
        }else{
            try {
                // String.valueOf turns a null body into "null", so only a literal "false" gives
                // -3.
                if ("false".equals(String.valueOf(data))) {
                    presenter.view.onFailure(-3, "提醒保存失败");
                } else {
                    ThreadUtils.runAsync(new ServerAlarmIdSaveTask(this,data));
                }
            }catch(Exception e){
                presenter.view.onFailure(-2, "提醒保存失败");
            }
        }
    }
}
