/*
 * Copies an alarm's attachment images into the app's image folder in the background step,
 * rewriting each copied entry's path in place. It then hands that same list, together with the
 * alarm, to the view's onFilesLoaded.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonutilslib.FileUtils;
import com.dh.commonutilslib.LogUtils;
import com.dh.commonutilslib.Md5Utils;
import com.dh.commonutilslib.callback.AsyncCallback;
import com.tx.txalmanac.StoragePaths;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.FileAddBean;
import com.tx.txalmanac.enums.FileType;

import java.io.File;
import java.util.List;

class FileCopyTask implements AsyncCallback {

    final List<FileAddBean> files;

    final AlarmBean alarm;

    final AlarmSavePresenter presenter;

    FileCopyTask(AlarmSavePresenter presenter,List<FileAddBean> file, AlarmBean alarm) {
        this.presenter=presenter;
        this.files = file;
        this.alarm = alarm;
    }

    @Override
    public Object doInBackground(Object object) {
        return copyFiles((Integer)object);
    }

    @Override
    public void onPostExecute(Object object) {
        saveFiles((List<FileAddBean>)object);
    }

    public List<FileAddBean> copyFiles(final Integer unused){
        for (FileAddBean localfile : files) {
            long database_id = localfile.getId();
            // An id above zero marks an entry that is already stored, so it keeps its path.
            if (database_id>0){
                continue;
            }else{
                // Audio entries and http paths are left untouched; only other local files are
                // copied.
                if (localfile.getType() != FileType.AUDIO.getType()&&!localfile.getPath().startsWith("http")){
                    File file=new File(localfile.getPath());
                    // Hashing the path with the current time gives each copy a distinct name, even
                    // for the same source.
                    String md5File= Md5Utils.md5(localfile.getPath()+ System.currentTimeMillis());
                    LogUtils.log("dh","fileName:"+md5File);
                    String filePath= StoragePaths.imageDir+File.separator+md5File;
                    FileUtils.copyFile(file,new File(filePath));
                    localfile.setPath(filePath);
                }
            }
        }
        // The returned list is the caller's own list, changed in place rather than replaced by a
        // new one.
        return files;
    }

    public void saveFiles(List<FileAddBean> files){
        presenter.view.onFilesLoaded(files,alarm);
    }
}
