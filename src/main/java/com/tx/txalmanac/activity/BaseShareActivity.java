/*
 * Builds the share configuration for an activity from saved state or launch extras and hands it to
 * a ShareController, which it also drives through the activity lifecycle. initData creates the
 * controller, settles the four share strings, then pushes them in one BaseShareConfig.
 * onSaveInstanceState writes the same four keys, so a recreated activity restores them before the
 * extras are consulted. onActivityResult and onDestroy forward to the controller only when it
 * exists.
 */
package com.tx.txalmanac.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dh.commonlibrary.mvp.Presenter;
import com.dh.mysharelib.config.BaseShareConfig;
import com.dh.mysharelib.a.ShareController;
import com.updrv.po.lifecalendar.R;

public abstract class BaseShareActivity<T extends Presenter> extends
        BaseMVPActivity<T> {

    /**
     * Created in initData and null before that, which is why the lifecycle callbacks below check
     * it.
     */
    public ShareController shareHelper;
    protected String shareSubtitle;
    protected String shareTitle;
    public String shareImageUrl;
    protected String shareUrl;

    @Override
    public void initData(Bundle savedInstanceState) {
        shareHelper = new ShareController(this, "YOUR_QQ_APP_ID", "YOUR_WECHAT_APP_ID");
        // Saved values are read first, so the extras below only fill fields that are still empty;
        // a restored title wins over a different one in the launch intent.
        if (null != savedInstanceState) {
            shareUrl = savedInstanceState.getString("shareUrl");
            shareTitle = savedInstanceState.getString("shareTitle");
            shareSubtitle = savedInstanceState.getString("shareSubtitle");
            shareImageUrl = savedInstanceState.getString("shareImageUrl");
        }

        // Extra keys differ by subclass: ArticleActivity reads url and pic, WebActivity reads
        // jumpUrl and shareImageUrl; any other subclass keeps only restored values, possibly null.
        if (this instanceof ArticleActivity) {
            if (TextUtils.isEmpty(shareUrl)) shareUrl = getIntent().getStringExtra("url");
            if (TextUtils.isEmpty(shareTitle)) shareTitle = getIntent().getStringExtra("title");
            if (TextUtils.isEmpty(shareSubtitle))
                shareSubtitle = getIntent().getStringExtra("subtitle");
            if (TextUtils.isEmpty(shareImageUrl))
                shareImageUrl = getIntent().getStringExtra("pic");
        } else if (this instanceof WebActivity) {
            if (TextUtils.isEmpty(shareUrl)) shareUrl = getIntent().getStringExtra("jumpUrl");
            if (TextUtils.isEmpty(shareTitle)) shareTitle = getIntent().getStringExtra("title");
            if (TextUtils.isEmpty(shareSubtitle))
                shareSubtitle = getIntent().getStringExtra("subtitle");
            if (TextUtils.isEmpty(shareImageUrl))
                shareImageUrl = getIntent().getStringExtra("shareImageUrl");
        }
        // The config receives the string values as they stand now, so reassigning a field later
        // does not reach the controller unless setShareConfig is called again.
        BaseShareConfig info = new BaseShareConfig();
        info.setAppName(getResources().getString(R.string.app_name));
        info.setShareImageUrl(shareImageUrl);
        info.setShareSubtitle(shareSubtitle);
        info.setShareTitle(shareTitle);
        info.setShareUrl(shareUrl);
        shareHelper.setShareConfig(info);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("shareUrl", shareUrl);
        outState.putString("shareTitle", shareTitle);
        outState.putString("shareSubtitle", shareSubtitle);
        outState.putString("shareImageUrl", shareImageUrl);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != shareHelper) {
            shareHelper.cleanup();
            shareHelper.destroy();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null != shareHelper) {
            shareHelper.handleIntent(data);
            shareHelper.onActivityResult(requestCode, resultCode, data);
        }
    }
}
