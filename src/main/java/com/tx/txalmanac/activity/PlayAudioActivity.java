/*
 * Base for alarm activities that play audio items from rich text in a PlayAudioDialog. The dialog
 * is created on the first onRichTextReady and reused afterwards. Pause, resume and destroy are
 * passed on to it only once it exists.
 */
package com.tx.txalmanac.activity;

import com.dh.commonlibrary.mvp.Presenter;
import com.tx.txalmanac.callback.RichTextListener;
import com.tx.txalmanac.dialog.PlayAudioDialog;

public abstract class PlayAudioActivity<T extends Presenter> extends BaseAlarmActivity<T> implements RichTextListener {

    private PlayAudioDialog audioDialog;

    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (audioDialog != null) {
            audioDialog.setup();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (audioDialog != null) {
            audioDialog.resumePlayback();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (audioDialog != null) {
            audioDialog.stopPlayback();
        }
    }

    /**
     * Left empty, so these activities get no status bar change from this method.
     */
    public void setTransparentStatusBar() {

    }

    @Override
    public void onRichTextReady(com.sendtion.xrichtext.a_2 element) {
        // The dialog is built lazily and kept, so later elements play in the same dialog, which is
        // shown again only if it is not already showing.
        if (audioDialog == null) {
            audioDialog = new PlayAudioDialog(PlayAudioActivity.this);
        }
        if (!audioDialog.isShowing()) {
            audioDialog.show();
        }
        audioDialog.startPlayback(element);
    }
}
