/*
 * Adapts the Tencent SDK listener for TencentLoginHelper. a(Object) casts the response to a
 * JSONObject and passes it to onJson, which subclasses override, so a response of any other type
 * throws ClassCastException. The other two callbacks do nothing.
 */
package com.dh.mysharelib.c;

import org.json.JSONObject;

class TencentBaseListener implements com.tencent.tauth.b {
    final TencentLoginHelper helper;

    TencentBaseListener(TencentLoginHelper helper) {
        this.helper = helper;
    }


    @Override
    public void a(com.tencent.tauth.d uiError) {

    }

    @Override
    public void a() {

    }

    @Override
    public void a(Object response) {
        JSONObject values = (JSONObject) response;
        onJson(values);
    }

    protected void onJson(JSONObject values) {
        onJson(values);
    }
}
