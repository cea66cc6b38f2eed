/*
 * Callback that reports which SHARE_MEDIA target was selected.
 */
package com.dh.mysharelib.b;

import com.dh.mysharelib.share.SHARE_MEDIA;

public interface ShareMediaCallback {
    void onMediaSelected(SHARE_MEDIA shareMedia);
}
