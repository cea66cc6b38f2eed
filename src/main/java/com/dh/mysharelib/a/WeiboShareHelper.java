/*
 * Shares a link or an image to Weibo from an activity by building an SDK message from a
 * WeiboShareConfig, and reports the outcome as toasts. share() creates the SDK client on first use
 * and then branches on the config's media and type. A link share with no bitmap first loads a
 * thumbnail through ImageLoader and sends from that callback. The host passes the result Intent to
 * handleResponse, which gives it to the client together with this object, whose a, c and b methods
 * toast success, failure or cancel. recycleBitmap and detachActivity, from ShareLifecycle, release
 * the config's bitmap and the activity reference.
 */
package com.dh.mysharelib.a;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dh.commonlibrary.BaseApplication;
import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.dh.commonutilslib.ImageLoader;
import com.dh.commonutilslib.ToastUtils;
import com.dh.mysharelib.R;
import com.dh.mysharelib.b.ShareLifecycle;
import com.dh.mysharelib.config.WeiboShareConfig;
import com.dh.mysharelib.share.SHARE_MEDIA;
import com.dh.mysharelib.share.SHARE_TYPE;
import com.sina.weibo.sdk.a.j;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

/********************************************************************************************************************************
 * 分享操作实现类
 *********************************************************************************************************************************/
public class WeiboShareHelper implements ShareLifecycle, com.sina.weibo.sdk.share.a_2 {
    /**
     * Package-visible and changed in place: share() swaps its bitmap for a scaled copy, and
     * recycleBitmap recycles and clears it.
     */
    WeiboShareConfig shareConfig;
    /**
     * Created by the first share() call and reused by later ones; handleResponse does nothing
     * while it is still null.
     */
    private com.sina.weibo.sdk.share.b weiboApi;
    /**
     * Set to null by detachActivity; the toast callbacks and the load-failure branch still read it
     * afterwards.
     */
    private Activity activity;

    public WeiboShareHelper(Activity activity, WeiboShareConfig config) {
        this.activity = activity;
        this.shareConfig = config;
    }

    /**
     * Throws if no config was given. Only SINA media is handled, so any other media, or a SINA
     * type other than LINK or IMAGE, returns without sending. An image share needs a bitmap and
     * throws without one.
     */
    public void share() {

        if (shareConfig == null) {
            throw new RuntimeException("缺少微博配置信息");
        }
        // The client is built and its a() called only once, on the first share; later shares skip
        // this block.
        if (weiboApi == null) {
            //创建微博对象
            weiboApi = new com.sina.weibo.sdk.share.b(activity);
            weiboApi.a();
        }
        final SHARE_MEDIA share_media = shareConfig.getShare_media();
        final SHARE_TYPE share_type = shareConfig.getShare_type();
        if (SHARE_MEDIA.SINA == share_media) {
            if (SHARE_TYPE.LINK == share_type) {
                if (shareConfig.getBitmap() == null) {
                    // With no bitmap, the thumbnail is first fetched from getShareImageUrl. The
                    // loading dialog is dismissed after the share is sent, or when the image
                    // fails to load and the failure is reported.
                    LoadingDialogUtils.showLoadingMessage(activity, "分享操作中，请稍候", true);
                    ImageLoader.loadBitmap(activity, shareConfig.getShareImageUrl(), new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            onBitmapReady(resource, transition);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            LoadingDialogUtils.dismissLoading();
                            // A helper detached by a newer share has no activity to toast on.
                            if (activity != null) {
                                c();
                            }
                        }

                        // The scaled copy is stored back in the config before shareWebpage runs,
                        // because buildWebpage reads the thumbnail from the config rather than
                        // from this method.
                        public void onBitmapReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            Bitmap bitmap = Bitmap.createScaledBitmap(resource, 100, 100, true);
                            shareConfig.setBitmap(bitmap);
                            shareWebpage(shareConfig);
                            LoadingDialogUtils.dismissLoading();
                        }
                    });
                } else {
                    // With filter set to true, createScaledBitmap always yields 100 x 100 pixels
                    // whatever the source is, so an 800 x 600 image ends up 100 x 100 and loses
                    // its aspect ratio.
                    Bitmap bitmap = Bitmap.createScaledBitmap(shareConfig.getBitmap(), 100, 100, true);
                    shareConfig.setBitmap(bitmap);
                    shareWebpage(shareConfig);
                }

            } else if (SHARE_TYPE.IMAGE == share_type) {
                if (shareConfig.getBitmap() == null) {
                    throw new RuntimeException("分享的图片为空");
                } else {
                    shareImage(shareConfig);
                }
            }
        }

    }

    /**
     * 分享网页
     */
    public void shareWebpage(WeiboShareConfig shareConfig) {
        // Precondition: share() must already have created weiboApi, because this method calls it
        // directly.
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.mediaObject = buildWebpage(shareConfig);
        weiboApi.a(weiboMessage, true);
    }

    /**
     * 分享图片
     */
    public void shareImage(WeiboShareConfig shareConfig) {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.imageObject = buildImage(shareConfig);
        weiboApi.a(weiboMessage, true);
    }

    // 创建webpageObject对象
    private WebpageObject buildWebpage(WeiboShareConfig shareConfig) {
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.c = j.a();
        //获取分享的标题
        mediaObject.d_3 = shareConfig.getShareTitle();
        //获取分享的子标题
        mediaObject.e = shareConfig.getShareSubtitle();
        //获取需要分享的图片
        mediaObject.a(shareConfig.getBitmap());
        //分享的链接
        mediaObject.a = shareConfig.getShareUrl();
        //再次使用分享的标题
        mediaObject.g = shareConfig.getShareTitle();
        return mediaObject;
    }


    // 创建ImageObject，用于分享图片
    private ImageObject buildImage(WeiboShareConfig shareConfig) {
        ImageObject imageObject = new ImageObject();
        // Unlike the link path, the image is passed at its full size, not scaled to a thumbnail.
        imageObject.setImageObject(shareConfig.getBitmap());
        return imageObject;
    }

    // ------implements class--------------

    /**
     * 微博分享成功
     */
    @Override
    public void a() {
        ToastUtils.showToast(activity,
                BaseApplication.getInstance().getString(R.string.s_share_success));
    }

    /**
     * 微博分享失败
     */
    @Override
    public void c() {
        ToastUtils.showToast(activity,
                BaseApplication.getInstance().getString(R.string.s_share_failed));
    }

    /**
     * 微博分享取消
     */
    @Override
    public void b() {
        ToastUtils.showToast(activity,
                BaseApplication.getInstance().getString(R.string.s_share_cancel));
    }


    /**
     * 微博分享回调处理
     */

    public void handleResponse(Intent data) {
        // Before any share() there is no client, so the result Intent is ignored.
        if (weiboApi != null) {
            weiboApi.a(data, this);
        }
    }

    @Override
    public void recycleBitmap() {
        // Only a bitmap that is still live is recycled, and the reference is then cleared, so a
        // second call does nothing.
        if (shareConfig != null) {
            if (shareConfig.getBitmap() != null && !shareConfig.getBitmap().isRecycled()) {
                shareConfig.getBitmap().recycle();
                shareConfig.setBitmap(null);
            }
        }
    }

    @Override
    public void detachActivity() {
        // Only the activity reference is dropped; weiboApi, which was built from that activity, is
        // kept.
        activity = null;
    }
}
