package com.tx.txalmanac.callback;

/**
 * Gets a rich-text element (e.g. an audio note) to play or show.
 */
public interface RichTextListener {
    void onRichTextReady(com.sendtion.xrichtext.a_2 element);
}
