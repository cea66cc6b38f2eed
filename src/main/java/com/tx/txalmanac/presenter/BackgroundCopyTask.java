/*
 * Handles the copy step when saving a background online. doInBackground copies the chosen image
 * into the background folder and returns the path to use. onPostExecute wraps that path in a
 * one-item image list and passes it to AlarmBackgroundPresenter.uploadBackground.
 */
package com.tx.txalmanac.presenter;

import android.os.SystemClock;

import com.dh.commonutilslib.FileUtils;
import com.dh.commonutilslib.LogUtils;
import com.dh.commonutilslib.Md5Utils;
import com.dh.commonutilslib.callback.AsyncCallback;
import com.tx.txalmanac.StoragePaths;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.FileAddBean;
import com.tx.txalmanac.enums.FileType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class BackgroundCopyTask implements AsyncCallback {

    final String path;
    final AlarmBean alarm;

    final AlarmBackgroundPresenter presenter;

    BackgroundCopyTask(AlarmBackgroundPresenter presenter,String path, AlarmBean alarm) {
        this.presenter=presenter;
        this.path=path;
        this.alarm=alarm;
    }

    @Override
    public Object doInBackground(Object object) {
        return copyBackground((Integer)object);
    }

    @Override
    public void onPostExecute(Object object) {
        uploadCopiedBackground((String)object);
    }

    public String copyBackground(final Integer unused){
        File file = new File(path);
        String filePath=path;
        // A missing file skips the copy, so the original path is returned and uploaded as given.
        if (file.exists()){
            // wait up to 20 seconds for the file to get content
            long waitTime=0;
            // Sleeps one second per pass for at most 20 passes; a file still empty after 20
            // seconds is copied anyway.
            while (file.length()==0&&waitTime<20000){
                waitTime+=1000;
                SystemClock.sleep(1000);
            }

            // The name hashes the path together with the current time, so copying the same image
            // twice yields two different files.
            String md5File= Md5Utils.md5(path+ System.currentTimeMillis());
            LogUtils.log("dh","fileName:"+md5File);
            filePath= StoragePaths.bgDir+ File.separator+md5File;
            FileUtils.copyFile(file,new File(filePath));
        }
        return filePath;
    }

    public void uploadCopiedBackground(String filePath){
        List<FileAddBean> files=new ArrayList<>();
        FileAddBean addBean=new FileAddBean();
        addBean.setPath(filePath);
        addBean.setType(FileType.IMAGE.getType());
        // BackgroundUploadCallback reads only the first entry, so this list holds exactly one.
        files.add(addBean);
        presenter.uploadBackground(files,alarm);
    }
}
