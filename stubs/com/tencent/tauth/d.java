// Stand-in for the QQ open SDK's UiError under its shrunk name com.tencent.tauth.d:
// a the error code, b the message, c the detail.
package com.tencent.tauth;

public class d {

    public int a;
    public String b;
    public String c;

    public d(int code, String message, String detail) {
        a = code;
        b = message;
        c = detail;
    }
}
