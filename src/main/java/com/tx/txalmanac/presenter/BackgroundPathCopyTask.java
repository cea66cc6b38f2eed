/*
 * Saves a background without uploading. It copies the image into the background folder, stores the
 * resulting path on the alarm and in the database, and then shows the alarm as saved. This path
 * reports no error to the view.
 */
package com.tx.txalmanac.presenter;

import android.os.SystemClock;

import com.dh.commonutilslib.FileUtils;
import com.dh.commonutilslib.LogUtils;
import com.dh.commonutilslib.Md5Utils;
import com.dh.commonutilslib.callback.AsyncCallback;
import com.tx.txalmanac.StoragePaths;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.utils.AlmanacDbHelper;

import java.io.File;

class BackgroundPathCopyTask implements AsyncCallback {

    final String path;
    final AlarmBean alarm;

    final AlarmBackgroundPresenter presenter;

    BackgroundPathCopyTask(AlarmBackgroundPresenter presenter,String path, AlarmBean saveBean) {
        this.presenter=presenter;
        this.path=path;
        this.alarm=saveBean;
    }

    @Override
    public Object doInBackground(Object object) {
        return copyBackgroundPath((Integer)object);
    }

    @Override
    public void onPostExecute(Object object) {
        onBackgroundCopied((String)object);
    }

    public String copyBackgroundPath(final Integer unused){
        File file = new File(path);
        String filePath=path;
        // A missing file skips the copy, and the original path is stored instead.
        if (file.exists()){
            // wait up to 20 seconds for the file to get content
            long waitTime=0;
            // Same wait as the online copy: up to 20 one-second sleeps while the file is still
            // empty.
            while (file.length()==0&&waitTime<20000){
                waitTime+=1000;
                SystemClock.sleep(1000);
            }

            String md5File= Md5Utils.md5(path+ System.currentTimeMillis());
            LogUtils.log("dh","fileName:"+md5File);
            filePath= StoragePaths.bgDir+ File.separator+md5File;
            FileUtils.copyFile(file,new File(filePath));
        }
        // The bean and the database row are both updated before the view is notified, so showSaved
        // sees the new path.
        alarm.setBgFilePath(filePath);
        AlmanacDbHelper.updateAlarmBg(filePath,alarm.getId());

        return filePath;
    }

    public void onBackgroundCopied(String filePath){
        presenter.view.showSaved(alarm);
    }
}
