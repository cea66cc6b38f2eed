/*
 * Carries either a Uri or some text taken from the clipboard, with a flag saying whether the
 * content came from the clipboard. Nothing ties the three fields together, so a caller may set any
 * mix of them.
 */
package com.tx.txalmanac.bean;

import android.net.Uri;

public class ClipboardBean {

    private Uri uri;
    private String textFromClipboard;
    private boolean isFromClipboard;

    /**
     * Sets all three fields at once; the values are stored as given, with no null check.
     */
    public ClipboardBean(Uri uri,String textFromClipboard,boolean isFromClipboard){
        this.uri = uri;
        this.textFromClipboard = textFromClipboard;
        this.isFromClipboard = isFromClipboard;
    }

    /**
     * Leaves uri and text null and the flag false, for callers that fill the bean through the
     * setters.
     */
    public ClipboardBean(){}

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public String getTextFromClipboard() {
        return textFromClipboard;
    }

    public void setTextFromClipboard(String textFromClipboard) {
        this.textFromClipboard = textFromClipboard;
    }

    public boolean isFromClipboard() {
        return isFromClipboard;
    }

    public void setFromClipboard(boolean fromClipboard) {
        isFromClipboard = fromClipboard;
    }
}
