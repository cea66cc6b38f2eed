/*
 * Shows a ShareDialog, and when the user picks a target, copies the shared BaseShareConfig into a
 * platform config and runs it through a fresh WeChat, Weibo or QQ helper. The dialog reports its
 * choice as a label string. A DialogCallback may claim that choice through onValidate; otherwise
 * shareTo matches it against localized labels. setShareConfig must be called before the field
 * setters or shareTo have any effect. onActivityResult and handleIntent pass data on only while a
 * QQ or Weibo helper exists. cleanup frees helper images, while destroy detaches and drops every
 * helper.
 */
package com.dh.mysharelib.a;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.dh.mysharelib.StringRes;
import com.dh.mysharelib.b.DialogCallback;
import com.dh.mysharelib.b.ResultCallback;
import com.dh.mysharelib.b.ShareLifecycle;
import com.dh.mysharelib.config.BaseShareConfig;
import com.dh.mysharelib.config.QQShareConfig;
import com.dh.mysharelib.config.WeiboShareConfig;
import com.dh.mysharelib.config.WxShareConfig;
import com.dh.mysharelib.share.SHARE_MEDIA;
import com.dh.mysharelib.share.SHARE_TYPE;
import com.dh.mysharelib.share.ShareDialog;
import com.dh.commonutilslib.PropertyCopyUtils;
import com.tencent.tauth.Tencent;

public class ShareController{
    private Activity activity;
    private ShareDialog shareDialog;
    private QqShareHelper qqHelper;
    private String wxAppId;
    private String qqAppId;
    private WxShareHelper wxHelper;
    private WeiboShareHelper weiboHelper;
    private BaseShareConfig shareConfig;
    /**
     * Optional; every use is null-checked, so without it dialog events are ignored and every
     * choice goes straight to shareTo.
     */
    DialogCallback listener;



    public ShareController(Activity activity, String qqAppId, String wxAppId) {
        this.activity = activity;
        this.qqAppId = qqAppId;
        this.wxAppId = wxAppId;
        // The dialog is created here, so show() works right after construction; the null guard in
        // initDialog makes a repeat call a no-op.
        initDialog();
    }


    public void setShareConfig(BaseShareConfig shareConfig) {
        this.shareConfig = shareConfig;
    }
    public void setShareType(SHARE_TYPE shareType) {
        // Each setter writes into the current shareConfig, which the next shareTo copies from, and
        // is silently dropped while no config is set.
        if(shareConfig!=null)
            this.shareConfig.setShare_type(shareType);
    }

    public void setShareImageUrl(String shareImageUrl) {
        if(shareConfig!=null)
            this.shareConfig.setShareImageUrl(shareImageUrl);
    }

    public void setShareTitle(String shareTitle) {
        if(shareConfig!=null)
            this.shareConfig.setShareTitle(shareTitle);
    }

    public void setShareSubtitle(String shareSubtitle) {
        if(shareConfig!=null)
            this.shareConfig.setShareSubtitle(shareSubtitle);
    }

    public void setShareUrl(String shareUrl) {
        if(shareConfig!=null)
            this.shareConfig.setShareUrl(shareUrl);
    }


    public DialogCallback getListener() {
        return listener;
    }

    public void setListener(DialogCallback listener) {
        this.listener = listener;
    }


    private void initDialog(){
        if(shareDialog == null){
            shareDialog = new ShareDialog(activity);
            shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if(listener!=null)listener.onDialogDismiss(dialog);
                }
            });
            shareDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    if(listener!=null)listener.onDialogShow(dialog);
                }
            });
            shareDialog.setShareListener(new ResultCallback<String>() {
                @Override
                public void onResult(String result) {
                    // onValidate returning true means the caller has handled the choice. shareTo
                    // is then skipped, and since dismiss happens only inside shareTo, the dialog
                    // stays open.
                    boolean r = false;
                    if(listener!=null){
                        r = listener.onValidate(result);
                    }

                    if(!r){
                        shareTo(result);
                    }
                }
            });
        }
    }

    public void shareTo(String result){
        // The dialog is dismissed first, so the dismiss listener fires even when there is no
        // config or the result matches no label.
        shareDialog.dismiss();
        if(shareConfig!=null){
            // The result is compared with localized string resources, so the dialog must report
            // exactly these labels; any other string only dismisses the dialog.
            if(activity.getString(StringRes.wx).equals(result)){
                //创建微信分享的实体类
                //微信分享 shareConfig
                WxShareConfig wxShareConfig = new WxShareConfig();
                // Copies into a new platform config, so the media and app id set next are written
                // to that object and never to shareConfig.
                PropertyCopyUtils.copy(shareConfig,wxShareConfig);
                wxShareConfig.setShare_media(SHARE_MEDIA.WEIXIN);
                wxShareConfig.setAppId(wxAppId);
                // The previous helper's activity is detached before it is replaced; its bitmap may
                // be the caller's own, which this share reuses. Only one helper per platform stays
                // live.
                if (wxHelper != null) wxHelper.detachActivity();
                wxHelper = null;
                wxHelper = new WxShareHelper(activity,wxShareConfig);
                wxHelper.share();
            }else if(activity.getString(StringRes.wx_friends).equals(result)){
                // Differs from the WeChat branch only in WEIXIN_CIRCLE media; WxShareHelper itself
                // checks whether the timeline is supported.
                WxShareConfig wxShareConfig= new WxShareConfig();
                PropertyCopyUtils.copy(shareConfig,wxShareConfig);
                wxShareConfig.setShare_media(SHARE_MEDIA.WEIXIN_CIRCLE);
                wxShareConfig.setAppId(wxAppId);
                if (wxHelper != null) wxHelper.detachActivity();
                wxHelper = null;
                wxHelper = new WxShareHelper(activity,wxShareConfig);
                wxHelper.share();
            }else if(activity.getString(StringRes.sina_wb).equals(result)){
                //微博分享
                WeiboShareConfig weiboShareConfig = new WeiboShareConfig();
                PropertyCopyUtils.copy(shareConfig,weiboShareConfig);
                weiboShareConfig.setShare_media(SHARE_MEDIA.SINA);
                // Weibo gets no app id from this controller, unlike the WeChat and QQ branches.
                if (weiboHelper != null) weiboHelper.detachActivity();
                weiboHelper = null;
                weiboHelper = new WeiboShareHelper(activity,weiboShareConfig);
                weiboHelper.share();
            }
            else if(activity.getString(StringRes.qq).equals(result)){
                //qq分享
                QQShareConfig qqShareConfig = new QQShareConfig();
                PropertyCopyUtils.copy(shareConfig,qqShareConfig);
                qqShareConfig.setShare_media(SHARE_MEDIA.QQ);
                // The callback is set explicitly for both QQ branches, because QqShareHelper
                // reports success to it.
                qqShareConfig.setCallback(shareConfig.getCallback());
                qqShareConfig.setAppId(qqAppId);
                // An old QQ helper goes through releaseTask, which deletes its image file before
                // detaching it, whereas old WeChat and Weibo helpers are only detached.
                releaseTask(qqHelper);
                qqHelper = null;
                qqHelper = new QqShareHelper(activity, qqShareConfig);
                qqHelper.share();
            }
            else if(activity.getString(StringRes.qzone).equals(result)){
                QQShareConfig qqShareConfig = new QQShareConfig();
                PropertyCopyUtils.copy(shareConfig,qqShareConfig);
                qqShareConfig.setShare_media(SHARE_MEDIA.QZONE);
                qqShareConfig.setCallback(shareConfig.getCallback());
                qqShareConfig.setAppId(qqAppId);
                releaseTask(qqHelper);
                qqHelper = null;
                qqHelper = new QqShareHelper(activity, qqShareConfig);
                qqHelper.share();
            }
        }
    }
    /**
     * Recycles before detaching, and skips a null helper, so it is safe on the first QQ share.
     */
    private void releaseTask(ShareLifecycle shareLifecycle){
        if(shareLifecycle!=null){
            shareLifecycle.recycleBitmap();
            shareLifecycle.detachActivity();
        }
    }


    public void handleIntent(Intent intent) {
        // Only the Weibo helper receives intents, so this is a no-op before the first Weibo share
        // or after destroy.
        if (weiboHelper != null)
            weiboHelper.handleResponse(intent);
    }

    /**
     * 如果不再使用回收分享的结果图片
     */
    public void cleanup() {
        // Frees only image resources and leaves every helper attached, so a later shareTo still
        // replaces them as usual.
        if (weiboHelper != null) weiboHelper.recycleBitmap();
        if (qqHelper != null) qqHelper.recycleBitmap();
        if (wxHelper != null) wxHelper.recycleBitmap();
    }

    /**
     * 活动销毁时摘除引用. 避免内存泄漏
     */
    public void destroy() {
        // Helpers are nulled after detaching, so cleanup, handleIntent and onActivityResult do
        // nothing afterwards. The controller's own activity and dialog are kept.
        if (weiboHelper != null) {
            weiboHelper.detachActivity();
            weiboHelper = null;
        }
        if (qqHelper != null) {
            qqHelper.detachActivity();
            qqHelper = null;
        }
        if (wxHelper != null) {
            wxHelper.detachActivity();
            wxHelper = null;
        }
    }
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(qqHelper != null){
            // Passes the listener of the most recent QQ or Zone helper; nothing is forwarded
            // before the first QQ share or after destroy.
            Tencent.a(requestCode, resultCode, data, qqHelper.getListener());
        }
    }

    public void show() {
        if (shareDialog != null) {
            shareDialog.show();
        }
    }
}
