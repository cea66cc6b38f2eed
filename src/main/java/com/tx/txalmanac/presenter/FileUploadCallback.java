/*
 * Handles the reply to uploading an alarm's local attachments. It pairs the returned items with
 * the uploaded entries by position, deletes each local file and replaces its path with the url. It
 * then appends the uploaded entries to the already remote ones and passes the merged list to
 * onFilesSaved. A request failure goes to onFailureWithAlarm instead.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonutilslib.ScaleCalculator;
import com.dh.commonlibrary.net.RequestCallback;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.FileAddBean;
import com.tx.txalmanac.bean.ImageUploadItem;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

class FileUploadCallback implements RequestCallback<String> {

    final boolean isEdit;
    final AlarmBean alarm;
    final List<FileAddBean> uploadedFiles;
    final List<FileAddBean> localFiles;

    final AlarmSavePresenter presenter;


    FileUploadCallback(AlarmSavePresenter presenter,boolean isAlarmEdit, AlarmBean alarmBean, List<FileAddBean> serverFiles, List<FileAddBean> localFiles) {
        this.presenter=presenter;
        this.isEdit=isAlarmEdit;
        this.alarm=alarmBean;
        this.uploadedFiles=serverFiles;
        this.localFiles=localFiles;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onError(int status, String msg) {
        presenter.view.onFailureWithAlarm(status,msg,isEdit,alarm);
    }

    @Override
    public void onSuccess(String data) {
        try {
            JSONArray jsonArray = new JSONArray(data);
            List<ImageUploadItem> items = ScaleCalculator.parseList(jsonArray, ImageUploadItem.class);
            // results come back in upload order: swap each local path for its url
            for (int i1=0;i1<items.size();i1++){
                ImageUploadItem item=items.get(i1);
                // Items beyond the uploaded list are ignored, and if fewer come back the remaining
                // entries keep their local paths. For example, three uploads with two results
                // leave the third entry unchanged.
                if (i1<= uploadedFiles.size()-1){
                    FileAddBean uploadedFile = uploadedFiles.get(i1);
                    String localPath = uploadedFile.getPath();
                    File localFile=new File(localPath);
                    if (localFile.exists()){
                        localFile.delete();
                    }
                    uploadedFile.setPath(item.getUrl());
                }
            }
        } catch (JSONException e) {
            // A parse failure leaves every path unchanged, yet the merge and onFilesSaved still
            // run.
            e.printStackTrace();
        }
        // Remote entries come first, then uploaded ones, so an input of local a, remote r, local b
        // ends as r, url of a, url of b.
        localFiles.addAll(uploadedFiles);
        presenter.view.onFilesSaved(localFiles,alarm);
    }
}
