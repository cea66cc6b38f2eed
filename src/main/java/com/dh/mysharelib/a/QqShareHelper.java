/*
 * Sends a QQ or QQ Zone share of a link or a local image through a Tencent object. It builds a
 * Bundle of keys for each media and type pair and passes it, along with one shared IUiListener, to
 * a `tencent.a` or `tencent.b` call. share() must run first, because it creates that Tencent
 * object and picks the send method from the config. Each of the three listener handlers switches
 * to the UI thread and calls recycleBitmap, which deletes the local image file for image shares.
 * Two of the handlers show a toast, and only the first also reports shareMedia to the config's
 * callback.
 */
package com.dh.mysharelib.a;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.dh.commonutilslib.ToastUtils;
import com.dh.mysharelib.StringRes;
import com.dh.mysharelib.b.ShareLifecycle;
import com.dh.mysharelib.config.QQShareConfig;
import com.dh.mysharelib.share.SHARE_MEDIA;
import com.dh.mysharelib.share.SHARE_TYPE;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.util.ArrayList;

/**
 * 类简述： QQ分享
 * <p>
 * 类描述：QQ分享
 */

public class QqShareHelper implements ShareLifecycle{

    Activity activity;
    QQShareConfig config;
    Tencent tencent;
    /**
     * Starts as QQ and is overwritten by share() with the configured media, so the success handler
     * reports the target that was actually used.
     */
    SHARE_MEDIA shareMedia = SHARE_MEDIA.QQ;

    public QqShareHelper(Activity activity, QQShareConfig config) {
        this.activity = activity;
        this.config = config;
    }

    public void share(){
        if (config == null){
            throw new RuntimeException("缺少QQ配置信息");
        }

        // Built only once per helper from the config's app id and the application context; later
        // share() calls on the same helper reuse it.
        if (tencent == null){
            tencent = Tencent.a(config.getAppId(),activity.getApplicationContext());
        }

        //校验参数
        SHARE_MEDIA share_media = config.getShare_media();
        SHARE_TYPE share_type = config.getShare_type();
        if (share_media == null || share_type == null){
            throw new RuntimeException("没有配置SHARE_MEDIA或者SHARE_TYPE");
        }
        // Combinations that match no branch, such as a type other than LINK or IMAGE, send nothing
        // and raise no error, though shareMedia is still updated.
        shareMedia = share_media;
        if (share_media == SHARE_MEDIA.QQ){
            if (share_type == SHARE_TYPE.LINK){
                sendLink(config);
            }else if (share_type == SHARE_TYPE.IMAGE){
                sendImage(config);
            }
        }else if (share_media == SHARE_MEDIA.QZONE){
            if (share_type == SHARE_TYPE.LINK){
                sendLinkToZone(config);
            }else if (share_type == SHARE_TYPE.IMAGE){
                sendImageToZone(config);
            }
        }
    }

    private void sendLink(QQShareConfig config) {
        Bundle params = new Bundle();
        params.putString("title", config.getShareTitle());
        params.putString("targetUrl", config.getShareUrl());
        params.putString("summary", config.getShareSubtitle());
        // The imageUrl key is added only for a non-null URL that is not blank after trimming. For
        // example, "   " is skipped, while a kept value is stored untrimmed.
        if (config.getShareImageUrl() != null && !TextUtils.isEmpty(config.getShareImageUrl().trim())){
            params.putString("imageUrl", config.getShareImageUrl());
        }
        params.putString("appName", config.getAppName());
        params.putInt("req_type", 1);
        tencent.a(activity, params, listener);
    }

    private void sendLinkToZone(QQShareConfig config) {
        Bundle params = new Bundle();
        ArrayList<String> imgUrls = new ArrayList<String>();
        // For Zone, req_type follows whether an image is present: 1 with a one-element imageUrl
        // list, or 0 with no imageUrl key. Unlike sendLink there is no trim here, so "  " counts
        // as an image.
        if (!TextUtils.isEmpty(config.getShareImageUrl())) {
            imgUrls.add(config.getShareImageUrl());
            params.putInt("req_type", 1);
        } else {
            params.putInt("req_type", 0);
        }
        params.putString("title", config.getShareTitle());
        params.putString("summary", config.getShareSubtitle());
        params.putString("targetUrl", config.getShareUrl());
        params.putString("appName",config.getAppName());
        if (imgUrls.size() > 0){
            params.putStringArrayList("imageUrl",imgUrls);
        }
        params.putInt("cflag", 1);

        // The result of `tencent.b(activity)` decides whether the same three-argument b call runs
        // on a new background thread or directly on the caller's thread.
        if (tencent.b(activity)){
            new Thread(){
                @Override
                public void run() {
                    tencent.b(activity,params,listener);
                }
            }.start();
        }else {
            tencent.b(activity,params,listener);
        }
    }

    private void sendImage(QQShareConfig config) {
        final Bundle params = new Bundle();
        // For image shares the configured image URL is passed as imageLocalUrl, i.e. as a local
        // file path, and recycleBitmap later deletes that same file.
        params.putString("imageLocalUrl",config.getShareImageUrl());
        params.putInt("req_type", 5);
        tencent.a(activity, params, listener);
    }

    private void sendImageToZone(QQShareConfig config) {
        final Bundle params = new Bundle();
        params.putInt("req_type", 5);
        params.putString("imageLocalUrl",config.getShareImageUrl());
        // Differs from sendImage only by cflag 1; it goes through the same `tencent.a` call.
        params.putInt("cflag", 1);
        tencent.a(activity,params,listener);
    }

    //回调和结果
    IUiListener listener = new IUiListener() {
        @Override
        public void a(Object o) {
            //分享成功
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToastRes(activity, StringRes.s_share_success);
                    recycleBitmap();
                    if (config != null && config.getCallback() != null) {
                        config.getCallback().onMediaSelected(shareMedia);
                    }
                }
            });
        }

        @Override
        public void a(UiError dd) {
            //分享错误
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The failure toast is the localized failure text, a colon, and then `dd.b`
                    // from the UiError.
                    ToastUtils.showToast(activity, activity.getString(StringRes.s_share_failed) + ":" + dd.b);
                    recycleBitmap();
                }
            });
        }

        @Override
        public void a() {
            //分享取消
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // This handler neither toasts nor calls the config callback; it only removes
                    // the image file.
                    recycleBitmap();
                }
            });
        }
    };

    public IUiListener getListener() {
        return listener;
    }

    @Override
    public void detachActivity(){
        // The Tencent object gets only the `tencent.a()` call, and only if share() created it.
        activity = null;
        if (tencent != null){
            tencent.a();
        }
    }

    @Override
    public void recycleBitmap() {
        //回收缓存文件
        if (config != null && config.getShare_type() == SHARE_TYPE.IMAGE){
            File file = new File(config.getShareImageUrl());
            if (file.exists()) {
                file.delete();
            }
        }
    }
}
