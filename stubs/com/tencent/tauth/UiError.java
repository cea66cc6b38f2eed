// Stand-in for the QQ open SDK's com.tencent.tauth.UiError: b is the error message.
package com.tencent.tauth;

public class UiError {

    public String b;

    public UiError(String message) {
        this.b = message;
    }
}
