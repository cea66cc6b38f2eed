/*
 * Static wrappers for the account endpoints, each of which builds a parameter map and hands it to
 * one of two senders. postRequest adds app_id and calls NetworkClient's getQueryWithCallback.
 * postRequestWithTime also stamps request_time in seconds, mirrors both values into the URL's
 * query string, and sends the map as form fields with postFormFieldsWithCallback. Each wrapper
 * returns the Subscription so that callers such as WebWhiteListPresenter can register it. Every
 * endpoint wrapper except editUser and request builds its own fresh map.
 */
package com.tx.loginmodule.api;

import android.text.TextUtils;

import com.dh.commonlibrary.net.NetworkClient;
import com.dh.commonlibrary.net.RequestCallback;
import com.dh.commonlibrary.utils.JumpUrlUtils;
import com.dh.commonutilslib.PreferenceHelper;
import com.tx.loginmodule.bean.ExtendItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

/**
 * 登录与授权页面接口
 */
public class LoginApi {

    /**
     * 注册接口
     * @param username 用户名
     * @param password 密码
     * @param pwdconfirm 确认密码
     * @param mobile 手机
     */
    public static Subscription register(int appId, String username, String password, String pwdconfirm, int aulogin,
                                          String mobile,  RequestCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("mobile", mobile);
        params.put("pwdconfirm", pwdconfirm);
        // aulogin goes in as an Integer, while app_id and request_time are added later as strings
        // by postRequestWithTime.
        params.put("aulogin", aulogin);

        return postRequestWithTime(appId, "v1/pass.user/register.html", params, callback);
    }

    /**
     * 根据openid 登录用户
     */
    public static Subscription authorizeLogin(int appId, String openid, String appid, RequestCallback<String> callback) {
        // openid and appid here are request fields, separate from the numeric appId that becomes
        // app_id.
        Map<String, Object> params = new HashMap<>();
        params.put("openid", openid);
        params.put("appid", appid);

        return postRequest(appId, "v1/pass.login/authorize.html", params, callback);
    }

    /**
     * 绑定用户
     */
    public static Subscription bindAuthorize(int appId, String openid, String appid, RequestCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("openid", openid);
        params.put("appid", appid);

        return postRequest(appId, "v1/pass.authorize/bind.html?is_need_access_token=1", params, callback);
    }

    /**
     * 是否已绑定
     */
    public static Subscription isAppIdBound(int appId, String appid, RequestCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("appid", appid);

        return postRequest(appId, "v1/pass.helper/isAppIdBind.html?is_need_access_token=1", params, callback);
    }

    /**
     * 解除绑定用户
     */
    public static Subscription unbindAuthorize(int appId, String openid, String appid, RequestCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("openid", openid);
        params.put("appid", appid);

        return postRequest(appId, "v1/pass.authorize/unBind.html?is_need_access_token=1", params, callback);
    }
	
    /**
     * 获取用户信息
     */
    public static Subscription getUserInfo(int appId, RequestCallback<String> callback) {
        // Starts from an empty map, so the only parameter sent is the app_id that postRequest
        // adds.
        return postRequest(appId, "v1/pass.user/info.html?is_need_access_token=1", new HashMap<String, Object>(), callback);
    }

    /**
     * 通过手机登录
     * @param captcha 验证码
     * @param mobile 手机号码
     */
    public static Subscription loginByMobile(int appId, String captcha, String mobile, RequestCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("captcha", captcha);
        params.put("mobile", mobile);

        return postRequest(appId, "v1/pass.login/mobile.html", params, callback);
    }

    /**
     * 更新头像
     * @param data base64编码
     */
    public static Subscription uploadAvatar(int appId, String data, RequestCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("data", data);

        // Uses the timed sender, so the base64 data is sent as form fields rather than through
        // getQueryWithCallback.
        return postRequestWithTime(appId, "v1/pass.avatar/base64.html?is_need_access_token=1", params, callback);
    }

    /**
     * 发送验证码
     * @param phone 手机号
     */
    public static Subscription sendVerificationCode(int appId, String phone, RequestCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);

        String driver = PreferenceHelper.getInstance().getString("m_driver");
        // Driver and template come from stored preferences. TextUtils.isEmpty treats a null or ""
        // value as unset, so the fixed default is used in that case.
        if (TextUtils.isEmpty(driver)) {
            driver = "Sendcloud";
        }

        String template = PreferenceHelper.getInstance().getString("m_template");
        if (TextUtils.isEmpty(template)) {
            template = "16098";
        }
        params.put("template", template);
        params.put("driver", driver);

        return postRequest(appId, "v1/pass.login/sendVerificationCode.html", params, callback);
    }

    /**
     * 验证验证码
     * @param phone 手机号
     * @param code 验证码
     */
    public static Subscription checkVerificationCode(int appId, String phone, String code, RequestCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        // String.valueOf turns a null code into the text "null", whereas
        // checkVerificationCodeWithToken puts code in unchanged.
        params.put("code", String.valueOf(code));

        return postRequest(appId, "v1/pass.login/verificationCheck.html", params, callback);
    }

    /**
     * 验证手机号码
     * @param mobile 手机号码
     */
    public static Subscription checkMobile(int appId, String mobile, RequestCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);

        return postRequest(appId, "v1/pass.verification/mobile.html", params, callback);
    }

    /**
     * 验证验证码
     * @param phone 手机号码
     * @param code 验证码
     */
    public static Subscription checkVerificationCodeWithToken(int appId, String phone, String code, RequestCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);

        return postRequest(appId, "v1/pass.login/verificationCheck.html?is_need_access_token=1", params, callback);
    }

    /**
     * 验证用户名
     *
     * @param username 用户名
     */
    public static Subscription checkUsername(int appId, String username, RequestCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("username", username);

        return postRequest(appId, "v1/pass.verification/username.html", params, callback);
    }

    /**
     * 获取其他信息
     */
    public static Subscription getOtherInfo(int appId, RequestCallback<String> callback) {
        return postRequest(appId, "v1/pass.other/info.html?is_need_access_token=1", new HashMap<String, Object>(), callback);
    }

    /**
     * 保存其他扩展信息
     */
    public static Subscription saveExtendItems(int appId, List<ExtendItem> extendItems, RequestCallback<String> callback) {
        String secretKey = "YOUR_SIGN_SECRET";
        Map<String, Object> params = new HashMap<>();
        StringBuilder stringBuilder = new StringBuilder("title=[");
        List<String> signKookStrings = new ArrayList<>();
        // Each item i becomes three indexed fields, title[i][title], title[i][key] and
        // title[i][value], plus a per-item signature over its title=, key= and value= strings,
        // built with the flag set to true.
        for (int i = 0; i < extendItems.size(); i++) {
            ExtendItem extendItem = extendItems.get(i);
            params.put("title[" + i + "][title]", extendItem.getTitle());
            params.put("title[" + i + "][key]", extendItem.getKey());
            params.put("title[" + i + "][value]", extendItem.getValue());

            List<String> signArrays = new ArrayList<>();
            signArrays.add("title=" + extendItem.getTitle());
            signArrays.add("key=" + extendItem.getKey());
            signArrays.add("value=" + extendItem.getValue());
            String sign = JumpUrlUtils.buildSignature(signArrays, secretKey, true);
            signKookStrings.add(i + "=[" + sign + "]");
        }
        // The per-item results, for example "0=[s0]" and "1=[s1]" for two items, are signed again
        // with the flag set to false and wrapped as title=[...]. An empty list adds no indexed
        // fields but still sends a sign_string built from an empty list.
        stringBuilder.append(JumpUrlUtils.buildSignature(signKookStrings, secretKey, false));
        stringBuilder.append("]");
        params.put("sign_string", stringBuilder.toString());

        // The timed sender adds app_id and request_time to params after sign_string is built, so
        // neither is covered by it.
        return postRequestWithTime(appId, "v1/pass.other/save.html?is_need_access_token=1", params, callback);
    }

    /**
     * 编辑用户资料
     */
    public static Subscription editUser(int appId, Map<String, Object> params, RequestCallback<String> callback) {

        // Passes on the caller's own map, which postRequestWithTime then modifies by adding app_id
        // and request_time.
        return postRequestWithTime(appId, "v1/pass.user/edit.html?is_need_access_token=1", params, callback);
    }

    /**
     * Submits a map of user fields (the same request as editUser); the caller gets its map back.
     */
    public static Subscription request(int appId, Map<String, Object> params, RequestCallback<String> callback) {
        // Because of this delegation, the map handed in is modified in the same way before
        // sending.
        return editUser(appId, params, callback);
    }

    /**
     * 用户登出
     */
    public static Subscription logout(int appId, RequestCallback<String> callback) {
        return postRequestWithTime(appId, "v1/pass.login/logout.html?is_need_access_token=1", new HashMap<String, Object>(), callback);
    }

    /**
     * Writes app_id into the given map, replacing any earlier value, and leaves the URL unchanged.
     */
    public static Subscription postRequest(int appId, String url, Map<String, Object> params, RequestCallback callback) {
        params.put("app_id", String.valueOf(appId));
        return NetworkClient.getInstance().getQueryWithCallback(url, params, callback);
    }

    public static Subscription postRequestWithTime(int appId, String url, Map<String, Object> params, RequestCallback callback) {
        params.put("app_id", String.valueOf(appId));
        // Seconds since the epoch by integer division; for example, 12,345 ms gives 12.
        long currentTime = System.currentTimeMillis() / 1000;
        params.put("request_time", String.valueOf(currentTime));
        // Picks the separator by whether url already has a query: "v1/pass.user/register.html"
        // gets "?", while "v1/pass.user/edit.html?is_need_access_token=1" gets "&", so the
        // appended pairs stay in one query string.
        if (url.contains("?")) {
            url += "&app_id=25&request_time=" + currentTime;
        } else {
            url += "?app_id=25&request_time=" + currentTime;
        }
        // Unlike postRequest, this sends params as form fields, while app_id and request_time also
        // travel in the URL.
        return NetworkClient.getInstance().postFormFieldsWithCallback(url, params, callback);
    }
}
