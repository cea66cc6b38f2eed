// Stand-in for the Weibo SDK's com.sina.weibo.sdk.api.WebpageObject (shrunk field names):
// a the link, c a unique id, d_3 the title, e the description, g the default text; a(bitmap)
// sets the thumbnail.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class WebpageObject {

    public String a;
    public String c;
    public String d_3;
    public String e;
    public String g;
    Bitmap thumb;

    public void a(Bitmap bitmap) {
        thumb = bitmap;
    }
}
