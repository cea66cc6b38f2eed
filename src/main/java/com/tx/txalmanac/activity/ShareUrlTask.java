/*
 * Posted by WebActivity.onShareUrl to run on the UI thread; a non-empty URL is stored on the
 * activity and its share helper, and the share icon is shown.
 */
package com.tx.txalmanac.activity;

import android.text.TextUtils;

import com.dh.commonutilslib.ViewUtils;

class ShareUrlTask implements Runnable {
    final WebActivity activity;
    final String url;

    ShareUrlTask(WebActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        if (!TextUtils.isEmpty(this.url)) {
            this.activity.shareUrl = this.url;
            this.activity.shareHelper.setShareUrl(this.url);
            ViewUtils.show(this.activity.mIvRight);
        }
    }
}
