/*
 * Handles the reply to uploading a background image. On success it deletes the local copy. With a
 * user signed in, it then asks the presenter to store the returned url on the server; without one,
 * it writes the url straight to the local database and shows the alarm. On failure without a user,
 * the local path is kept as the background and the error is shown with upload false.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.RequestCallback;
import com.dh.commonutilslib.ScaleCalculator;
import com.tx.loginmodule.session.UserSession;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.FileAddBean;
import com.tx.txalmanac.bean.ImageUploadItem;
import com.tx.txalmanac.utils.AlmanacDbHelper;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

class BackgroundUploadCallback implements RequestCallback<String> {

    final AlarmBean alarm;

    final List<FileAddBean> files;

    final AlarmBackgroundPresenter presenter;

    BackgroundUploadCallback(AlarmBackgroundPresenter presenter, AlarmBean saveBean, List<FileAddBean> addBeans) {
        this.presenter=presenter;
        this.alarm=saveBean;
        this.files=addBeans;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onError(int status, String msg) {
        // Without a user, the local copy becomes the background so the alarm still has an image; a
        // signed-in user gets only the error.
        if (!UserSession.getInstance().hasUser()){
            alarm.setBgFilePath(files.get(0).getPath());
            AlmanacDbHelper.updateAlarmBg(files.get(0).getPath(),alarm.getId());
            presenter.view.showSaveError(status, msg, false);
        }else{
            presenter.view.showSaveError(status, msg, true);
        }
    }

    @Override
    public void onSuccess(String data) {
        try {
            JSONArray jsonArray = new JSONArray(data);
            List<ImageUploadItem> items = ScaleCalculator.parseList(jsonArray, ImageUploadItem.class);
            // With no results or unparsable JSON, the upload is reported as an error.
            if (items!=null&&items.size()>0){
                // Only the first file and the first result are used, matching the one-item list
                // built by BackgroundCopyTask.
                File localFile=new File(files.get(0).getPath());
                if (localFile.exists()){
                    localFile.delete();
                }
                ImageUploadItem item = items.get(0);
                // A signed-in user needs a second request, so the view hears of success only once
                // BackgroundSaveCallback confirms it.
                if (UserSession.getInstance().hasUser()){
                    alarm.setBgFilePath(item.getUrl());
                    presenter.saveBackgroundPath(alarm,item.getUrl());
                }else{
                    alarm.setBgFilePath(item.getUrl());
                    AlmanacDbHelper.updateAlarmBg(item.getUrl(),alarm.getId());
                    presenter.view.showSaved(alarm);
                }
            }else{
                // -3 marks an empty result and -2 an unparsable reply; both go through onError, so
                // the fallback for no user still applies.
                onError(-3, "保存失败");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            onError(-2, "保存失败");
        }
    }
}
