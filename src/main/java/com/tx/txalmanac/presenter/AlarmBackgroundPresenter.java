/*
 * Saves a chosen background image for an alarm, choosing the path by network state. Offline,
 * BackgroundPathCopyTask copies the image into the background folder and records it in the local
 * database. Online, BackgroundCopyTask copies it and then calls uploadBackground; for a signed-in
 * user the upload callback then calls saveBackgroundPath to store the returned url on the server.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonutilslib.NetworkUtils;
import com.dh.commonutilslib.ThreadUtils;
import com.tx.txalmanac.MyApplication;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.FileAddBean;
import com.tx.txalmanac.net.AlmanacApi;

import java.util.List;

public class AlarmBackgroundPresenter extends BaseAlarmPresenter<AlarmDetailView> implements AlarmBackgroundView {


    public void uploadBackground(final List<FileAddBean> addBeans, final AlarmBean saveBean){
        addSubscription(AlmanacApi.uploadFiles(addBeans,new BackgroundUploadCallback(this,saveBean,addBeans)));
    }

    /**
     * Called by BackgroundUploadCallback only when a user is signed in; BackgroundSaveCallback
     * handles the server's reply.
     */
    void saveBackgroundPath(final AlarmBean saveBean, final String url){
        addSubscription(AlmanacApi.updateAlarmBgPath(saveBean.getServerAlarmId(),url,new BackgroundSaveCallback(this,saveBean,url)));
    }

    private void copyAndSaveBackground(final String path, final AlarmBean saveBean){
        ThreadUtils.runAsync(new BackgroundPathCopyTask(this,path,saveBean));//复制到本地
    }

    public void saveBackground(final String path, final AlarmBean saveBean){
        if (!NetworkUtils.isNetworkAvailable(MyApplication.getContext())){//本地保存
            copyAndSaveBackground(path,saveBean);
        }else{//远程保存
            ThreadUtils.runAsync(new BackgroundCopyTask(this,path,saveBean));//先复制到本地
        }
    }
}
