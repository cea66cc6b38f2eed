/*
 * Sends a WeChat share of a web page link or of an in-memory bitmap, either to a chat session
 * (WEIXIN) or to the timeline (WEIXIN_CIRCLE), through an IWXAPI created on the first share()
 * call. share() checks that WeChat is installed and, for the timeline, the supported API level,
 * then chooses a path. A link share without a bitmap first loads one from the image URL and sends
 * from the load callback. Each link path scales the bitmap to 100x100 and stores it back in the
 * config, where recycleBitmap later frees it; detachActivity clears the context and detaches the
 * API.
 */
package com.dh.mysharelib.a;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.dh.commonutilslib.FileProviderUtils;
import com.dh.commonutilslib.ImageLoader;
import com.dh.commonutilslib.ToastUtils;
import com.dh.mysharelib.StringRes;
import com.dh.mysharelib.b.ShareLifecycle;
import com.dh.mysharelib.config.WxShareConfig;
import com.dh.mysharelib.share.SHARE_MEDIA;
import com.dh.mysharelib.share.SHARE_TYPE;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxShareHelper implements ShareLifecycle{

    private Context context;
    WxShareConfig config;
    private IWXAPI api;

    public WxShareHelper(Context context, WxShareConfig config) {
        this.config = config;
        this.context = context;
    }

    public void share(){
        if (config == null){
            throw new RuntimeException("缺少微信配置信息");
        }

        if (api == null){
            // Creation and registerApp happen together, once per helper; the true argument asks
            // the WeChat SDK to check the app signature.
            api = WXAPIFactory.createWXAPI(context, config.getAppId(),true);

            api.registerApp(config.getAppId());
        }

        if (api != null){
            // When WeChat is missing, the only result is a toast: nothing is sent and no exception
            // is thrown.
            if (!api.isWXAppInstalled()){
                ToastUtils.showToastRes(context, StringRes.s_un_isWXAppInstalled);
            }else {
                //分发
                SHARE_MEDIA share_media = config.getShare_media();
                SHARE_TYPE share_type = config.getShare_type();

                if (SHARE_MEDIA.WEIXIN == share_media){
                    if (SHARE_TYPE.LINK == share_type) {

                        // Without a ready bitmap, a cancellable loading dialog is shown and the
                        // image is fetched asynchronously from shareImageUrl; the request is sent
                        // only from onResourceReady.
                        if (config.getBitmap() == null){
                            LoadingDialogUtils.showLoadingMessage(context, "分享操作中，请稍候", true);
                            ImageLoader.loadBitmap(context, config.getShareImageUrl(), new SimpleTarget<Bitmap>() {

                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                                    //防止消息过大，需要做一次压缩处理
                                    Bitmap bp = Bitmap.createScaledBitmap(resource, 100, 100, true);
                                    config.setBitmap(bp);
                                    sendWebpage(config);
                                    LoadingDialogUtils.dismissLoading();
                                }

                                @Override
                                public void onLoadFailed(Drawable errorDrawable) {
                                    // On a load failure the dialog closes, and no message or toast
                                    // follows.
                                    super.onLoadFailed(errorDrawable);
                                    LoadingDialogUtils.dismissLoading();
                                }
                            });
                        }else {
                            //防止消息过大，需要做一次压缩处理
                            Bitmap bitmap = Bitmap.createScaledBitmap(config.getBitmap(), 100, 100, true);
                            // The scaled bitmap replaces the config's bitmap, so it is the one
                            // recycleBitmap later frees.
                            config.setBitmap(bitmap);

                            sendWebpage(config);
                            // dismissLoading runs here even though this branch showed no loading
                            // dialog.
                            LoadingDialogUtils.dismissLoading();
                        }
                    }else if (SHARE_TYPE.IMAGE == share_type){
                        // Image shares use only the config bitmap, never the URL. The
                        // RuntimeException propagates out of share() and out of
                        // ShareController.shareTo.
                        if (config.getBitmap() == null){
                            throw new RuntimeException("分享的图片不存在");
                        }
                        // false selects the chat session scene in sendImage.
                        sendImage(config.getBitmap(),false);
                    }
                }else if (SHARE_MEDIA.WEIXIN_CIRCLE == share_media){
                    int wxSdkVersion = api.getWXAppSupportAPI();
                    // Below this reported API level the user sees a toast and nothing is sent,
                    // whatever the share type.
                    if (wxSdkVersion < 0x21020001){
                        ToastUtils.showToastRes(context, StringRes.s_un_support_friends);
                    }else {
                        if (SHARE_TYPE.LINK == share_type) {

                            if (config.getBitmap() == null){

                                LoadingDialogUtils.showLoadingMessage(context, "分享操作中，请稍候", true);
                                ImageLoader.loadBitmap(context, config.getShareImageUrl(), new SimpleTarget<Bitmap>() {

                                    @Override
                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                                        //防止消息过大，需要做一次压缩处理
                                        Bitmap bp = Bitmap.createScaledBitmap(resource, 100, 100, true);
                                        config.setBitmap(bp);
                                        sendWebpageToCircle(config);
                                        LoadingDialogUtils.dismissLoading();
                                    }

                                    @Override
                                    public void onLoadFailed(Drawable errorDrawable) {
                                        super.onLoadFailed(errorDrawable);
                                        LoadingDialogUtils.dismissLoading();
                                    }
                                });

                            }else {

                                //防止消息过大，需要做一次压缩处理
                                Bitmap bitmap = Bitmap.createScaledBitmap(config.getBitmap(), 100, 100, true);
                                config.setBitmap(bitmap);
                                sendWebpageToCircle(config);
                                LoadingDialogUtils.dismissLoading();
                            }
                        }else if (SHARE_TYPE.IMAGE == share_type){
                            if (config.getBitmap() == null){
                                throw new RuntimeException("分享的图片不存在");
                            }
                            sendImage(config.getBitmap(),true);
                        }
                    }
                }
            }
        }
    }

    private void sendWebpage(WxShareConfig config) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is the prefix plus the current milliseconds; see buildTransaction.
        req.transaction = buildTransaction("webpage_wx");
        req.message = buildWebpageMessage(config, 1);
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    @SuppressLint("NewApi")
    private WXMediaMessage buildWebpageMessage(WxShareConfig config,int type){

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = config.getShareUrl();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        // Type 2, the timeline, uses the subtitle as its title, while any other type uses the
        // title; the description is always the subtitle. Example: title "A" and subtitle "B" give
        // title A, description B for a session share, and title B, description B for the timeline.
        if (type == 2){
            msg.title = config.getShareSubtitle();
        }else {
            msg.title = config.getShareTitle();
        }
        msg.description = config.getShareSubtitle();
        // Reads the config bitmap, so callers must set it first; both callers set the 100x100
        // scaled copy.
        msg.thumbData = FileProviderUtils.compressThumb(config.getBitmap(),true);
        return msg;
    }

    /*分享到朋友圈*/
    final void sendWebpageToCircle(WxShareConfig config) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage_wxs");
        req.message = buildWebpageMessage(config, 2);
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    private String buildTransaction(String text){
        // For example, prefix "img" at millisecond 12345 gives "img12345", and a null prefix gives
        // only the digits. Two calls with the same prefix in the same millisecond produce the same
        // id.
        return text ==null ? String.valueOf(System.currentTimeMillis()) : text + System.currentTimeMillis();
    }

    private void sendImage(Bitmap bitmap, boolean isSendFriends) {
        WXImageObject imageObject = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;

        // bitmap is the caller's own, shared with later shares, so it is not recycled here;
        // ShareController.cleanup frees it.
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 100, 100, true);
        msg.thumbData = FileProviderUtils.compressThumb(thumb,true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        // true selects the timeline and false the chat session; share() passes false for WEIXIN
        // and true for WEIXIN_CIRCLE.
        req.scene = isSendFriends ? SendMessageToWX.Req.WXSceneTimeline :  SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    @Override
    public void recycleBitmap() {
        // The isRecycled check and the null reset make a second call a no-op. A later LINK share
        // on this helper then loads the image from the URL again.
        if (config != null && config.getBitmap() != null && !config.getBitmap().isRecycled()){
            config.getBitmap().recycle();
            config.setBitmap(null);
        }
    }

    @Override
    public void detachActivity() {
        // Clears only the context and detaches the API if it was created; the config, and any
        // bitmap it holds, stay until recycleBitmap runs.
        context = null;
        if (api != null)
            api.detach();

    }
}
