package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.dh.commonutilslib.FileUtils;
import com.dh.commonutilslib.LogUtils;
import com.tx.txalmanac.utils.HtmlImageUtils;

import rx.Observer;

/**
 * Receives each HTML segment in order and deletes the local file behind the first image of a
 * segment.
 */
class ImageUrlSubscriber implements Observer {
    final AlarmDetailPresenter presenter;

    ImageUrlSubscriber(AlarmDetailPresenter presenter) {
        this.presenter = presenter;
    }

    public void onCompleted() {
        LoadingDialogUtils.dismissLoading();
    }

    /**
     * Errors are logged here, and the loading dialog is dismissed as in onCompleted.
     */
    public void onError(Throwable e) {
        LogUtils.log("dh", "bianqian detail onError:" + e);
        LoadingDialogUtils.dismissLoading();
    }

    @Override
    public void onNext(Object input) {
        String content = (String) input;
        handleContent(content);
    }

    public void handleContent(String content) {
        if (content.contains("<img") && content.contains("src=")) {
            String imagePath = HtmlImageUtils.getFirstImageSrc(content);
            LogUtils.log("dh", "bianqian detail onNext imagePath:" + imagePath);
            // Only text before the first ";" is taken as the file path. For "x;y", "x" is deleted,
            // and a path without ";" (or no path, for an unquoted src) deletes nothing.
            if (imagePath != null && imagePath.contains(";")) {
                String[] arr = imagePath.split(";");
                String filePath = arr[0];
                FileUtils.deleteFile(filePath);
            }
        }
    }
}
