/*
 * Part of the stand-in for the app's own servers (see StandInServer): the account server (the
 * pass.* paths of com.tx.loginmodule.api.LoginApi and the one-click login token check). A plain
 * sign-in stand-in: it sends no SMS; the code it makes for a phone is in the send call's answer
 * and in its log. It issues a token for the phone, keeps the users it created (found by phone or
 * by a bound third-party openid) and answers info, edit, bind and logout for the token's user.
 * Other stand-in servers ask accountOf for the account (phone) a token signs in as.
 * An unknown token answers error 401, the session-expiry code.
 */
package standin.server;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps accounts in memory and answers the account paths from them. sendCode stores a random
 * six-digit code per phone in the static SENT_CODES, and checkCode compares a code against it. The
 * sign-in routes then find or create a user record by phone, or find one by a bound openid, and
 * hand it to issueToken. issueToken maps a random 32-hex-digit token to the uid in this instance's
 * tokens, passes the sign-in to SyncRoutes and records the phone in the static ACCOUNTS that
 * accountOf reads. Signed-in routes look the user up through user(request), which throws the 401
 * error for a token not in tokens, and logout removes the token from both maps. register also
 * wraps the two block routes, filling any empty item list in their answers with meBlock items.
 */
public final class AccountRoutes {

    static final int SESSION_EXPIRED = 401;
    static final long EXPIRES_IN = 30L * 24 * 3600;
    private static final String[] PLATFORMS = {"QQ", "weixin", "weibo"};
    private static final String[] EDITABLE = {"username", "nickname", "gender", "birthday"};

    /** The codes last sent, by phone (shared by every server, so a test can read what was "sent"). */
    private static final Map<String, String> SENT_CODES = new ConcurrentHashMap<>();
    /** The account (phone) each token that is still signed in stands for, on every server. */
    private static final Map<String, String> ACCOUNTS = new ConcurrentHashMap<>();

    private final SecureRandom random = new SecureRandom();
    private final Map<Integer, Map<String, Object>> users = new ConcurrentHashMap<>();
    private final Map<Integer, Map<String, String>> extras = new ConcurrentHashMap<>();
    private final Map<String, Integer> tokens = new ConcurrentHashMap<>();
    private final List<Map<String, Object>> feedback = new java.util.concurrent.CopyOnWriteArrayList<>();
    private int nextUid = 10001;

    private AccountRoutes() {
    }

    /** The code the stand-in last "sent" to the phone, or null. */
    public static String codeSentTo(String phone) {
        return SENT_CODES.get(phone);
    }

    /** The account (phone) the access token signs in as, or "" for none. */
    static String accountOf(String token) {
        String phone = ACCOUNTS.get(token);
        return phone == null ? "" : phone;
    }

    static void register(StandInServer server) {
        final AccountRoutes account = new AccountRoutes();
        // The Me tab's data blocks (152 tool grid, 157 header grid, 158 ad), over the blocks the
        // routes registered before answer.
        for (String path : new String[]{"v1/app.datablock/getlist.html", "v1/app.scbz/infobig.html"}) {
            final StandInServer.Route before = server.routeOf(path);
            server.route(path, new StandInServer.Route() {
                @Override
                @SuppressWarnings("unchecked")
                public Object answer(StandInServer.Request request) throws StandInServer.ApiError {
                    Object answer = before != null ? before.answer(request)
                            : ContentRoutes.blocks(request.param("bid"), request.param("big"));
                    if (answer instanceof Map) {
                        for (Map.Entry<String, Object> entry : ((Map<String, Object>) answer).entrySet()) {
                            if (entry.getValue() instanceof List && ((List<?>) entry.getValue()).isEmpty()) {
                                entry.setValue(meBlock(entry.getKey()));
                            }
                        }
                        return answer;
                    }
                    String id = request.param("bid").isEmpty() ? request.param("big") : request.param("bid");
                    return answer instanceof List && ((List<?>) answer).isEmpty() ? meBlock(id) : answer;
                }
            });
        }
        server.route("v1/pass.login/sendVerificationCode.html", new StandInServer.Route() {
            @Override
            public Object answer(StandInServer.Request request) throws StandInServer.ApiError {
                return account.sendCode(request.param("phone"));
            }
        });
        server.route("v1/pass.login/verificationCheck.html", new StandInServer.Route() {
            @Override
            public Object answer(StandInServer.Request request) throws StandInServer.ApiError {
                account.checkCode(request.param("phone"), request.param("code"));
                return true;
            }
        });
        server.route("v1/pass.login/mobile.html", new StandInServer.Route() {
            @Override
            public Object answer(StandInServer.Request request) throws StandInServer.ApiError {
                String mobile = request.param("mobile");
                account.checkCode(mobile, request.param("captcha"));
                return account.issueToken(account.userByMobile(mobile, true));
            }
        });
        server.route("v1/pass.user/register.html", new StandInServer.Route() {
            @Override
            public Object answer(StandInServer.Request request) throws StandInServer.ApiError {
                String mobile = request.param("mobile");
                if (mobile.isEmpty()) {
                    throw new StandInServer.ApiError(10001, "手机号不能为空");
                }
                if (account.userByMobile(mobile, false) != null) {
                    throw new StandInServer.ApiError(10004, "该手机号已注册");
                }
                Map<String, Object> user = account.userByMobile(mobile, true);
                if (!request.param("username").isEmpty()) {
                    user.put("username", request.param("username"));
                }
                return account.issueToken(user);
            }
        });
        server.route("v1/pass.verification/mobile.html", new StandInServer.Route() {
            @Override
            public Object answer(StandInServer.Request request) {
                // true: the number already has an account.
                return account.userByMobile(request.param("mobile"), false) != null;
            }
        });
        server.route("v1/pass.verification/username.html", new StandInServer.Route() {
            @Override
            public Object answer(StandInServer.Request request) {
                // true: the user name is still free.
                return account.find("username", request.param("username")) == null;
            }
        });
        server.route("v1/app.txhl.jiguang.jverification/loginTokenVerify.html", new StandInServer.Route() {
            @Override
            public Object answer(StandInServer.Request request) throws StandInServer.ApiError {
                // Only the carrier could turn a login token into a phone number; none is reachable.
                throw new StandInServer.ApiError(10005, "一键登录不可用");
            }
        });
        server.route("v1/pass.login/authorize.html", new StandInServer.Route() {
            @Override
            public Object answer(StandInServer.Request request) throws StandInServer.ApiError {
                String key = openIdKey(request.param("appid"));
                Map<String, Object> user = key == null ? null : account.find(key, request.param("openid"));
                if (user == null) {
                    // The app's code for a third-party account with no user yet: bind it to a phone.
                    throw new StandInServer.ApiError(-3, "该帐号未绑定手机号");
                }
                return account.issueToken(user);
            }
        });
        server.route("v1/pass.authorize/bind.html", new StandInServer.Route() {
            @Override
            public Object answer(StandInServer.Request request) throws StandInServer.ApiError {
                String key = openIdKey(request.param("appid"));
                if (key == null || request.param("openid").isEmpty()) {
                    throw new StandInServer.ApiError(10006, "绑定参数错误");
                }
                account.user(request).put(key, request.param("openid"));
                return true;
            }
        });
        server.route("v1/pass.authorize/unBind.html", new StandInServer.Route() {
            @Override
            public Object answer(StandInServer.Request request) throws StandInServer.ApiError {
                String key = openIdKey(request.param("appid"));
                Map<String, Object> user = account.user(request);
                if (key == null || !request.param("openid").equals(user.get(key))) {
                    return false;
                }
                user.remove(key);
                return true;
            }
        });
        server.route("v1/pass.helper/isAppIdBind.html", new StandInServer.Route() {
            @Override
            public Object answer(StandInServer.Request request) throws StandInServer.ApiError {
                Map<String, Object> user = account.user(request);
                Map<String, Object> answer = new LinkedHashMap<>();
                for (String appid : request.param("appid").split(",")) {
                    String key = openIdKey(appid.trim());
                    Object openid = key == null ? null : user.get(key);
                    if (openid == null) {
                        answer.put(appid.trim(), false);
                    } else {
                        Map<String, Object> bound = new LinkedHashMap<>();
                        bound.put("uid", user.get("uid"));
                        bound.put("openid", openid);
                        answer.put(appid.trim(), bound);
                    }
                }
                return answer;
            }
        });
        server.route("v1/pass.user/info.html", new StandInServer.Route() {
            @Override
            public Object answer(StandInServer.Request request) throws StandInServer.ApiError {
                return account.user(request);
            }
        });
        server.route("v1/pass.user/edit.html", new StandInServer.Route() {
            @Override
            public Object answer(StandInServer.Request request) throws StandInServer.ApiError {
                Map<String, Object> user = account.user(request);
                for (String field : EDITABLE) {
                    if (request.params.containsKey(field)) {
                        String value = request.param(field);
                        user.put(field, "username".equals(field) || "nickname".equals(field) ? value : Long.parseLong(value));
                    }
                }
                return true;
            }
        });
        server.route("v1/pass.avatar/base64.html", new StandInServer.Route() {
            @Override
            public Object answer(StandInServer.Request request) throws StandInServer.ApiError {
                Map<String, Object> user = account.user(request);
                if (request.param("data").isEmpty()) {
                    throw new StandInServer.ApiError(10007, "头像数据为空");
                }
                String url = "data:image/jpeg;base64," + request.param("data");
                user.put("avatar", url);
                Map<String, Object> answer = new LinkedHashMap<>();
                answer.put("url", url);
                return answer;
            }
        });
        server.route("v1/pass.other/info.html", new StandInServer.Route() {
            @Override
            public Object answer(StandInServer.Request request) throws StandInServer.ApiError {
                return account.extraItems(account.user(request));
            }
        });
        server.route("v1/pass.other/save.html", new StandInServer.Route() {
            @Override
            public Object answer(StandInServer.Request request) throws StandInServer.ApiError {
                Map<String, String> items = account.extras((Integer) account.user(request).get("uid"));
                for (int i = 0; request.params.containsKey("title[" + i + "][key]"); i++) {
                    String prefix = "title[" + i + "]";
                    items.put(request.param(prefix + "[key]"), request.param(prefix + "[title]") + "\n" + request.param(prefix + "[value]"));
                }
                return true;
            }
        });
        server.route("forms.index/push.html", new StandInServer.Route() {
            @Override
            public Object answer(StandInServer.Request request) throws StandInServer.ApiError {
                // The feedback form: kept with the sender's uid; the signed-in user only.
                Map<String, Object> user = account.user(request);
                if (request.param("content").trim().isEmpty()) {
                    throw new StandInServer.ApiError(10008, "反馈内容不能为空");
                }
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("uid", user.get("uid"));
                entry.put("form_id", request.param("form_id"));
                entry.put("content", request.param("content"));
                entry.put("mobile", request.param("mobile"));
                account.feedback.add(entry);
                System.out.println("[account stand-in] feedback " + entry);
                return true;
            }
        });
        server.route("v1/pass.login/logout.html", new StandInServer.Route() {
            @Override
            public Object answer(StandInServer.Request request) throws StandInServer.ApiError {
                account.user(request);
                account.tokens.remove(request.param("access_token"));
                ACCOUNTS.remove(request.param("access_token"));
                return true;
            }
        });
    }

    /** Items {title, image, url, isshow} whose urls are the app's own routes (UrlRouter). */
    static List<Map<String, Object>> meBlock(String id) {
        List<Map<String, Object>> items = new ArrayList<>();
        if ("157".equals(id.trim())) {
            items.add(item("我的测算", "txhl://user/ffsmorder/list/"));
            items.add(item("我的提醒", "txhl://user/remind/"));
            items.add(item("今日运势", "txhl://tool/jinriyunshi/"));
            items.add(item("吉日查询", "txhl://tool/jirichaxun/"));
        } else if ("152".equals(id.trim())) {
            items.add(item("吉神罗盘", "txhl://tool/jishenluopan/"));
            items.add(item("老黄历", "txhl://huangli/home/"));
            items.add(item("万年历", "txhl://wnl/home/"));
            items.add(item("吉日查询", "txhl://tool/jirichaxun/"));
        }
        // 158 (the ad) stays empty: the stand-in has no ad image, so the app hides the ad.
        return items;
    }

    private static Map<String, Object> item(String title, String url) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("title", title);
        item.put("subtitle", "");
        item.put("image", "");
        item.put("url", url);
        item.put("isshow", "1");
        return item;
    }

    private Map<String, Object> sendCode(String phone) throws StandInServer.ApiError {
        if (!phone.matches("1\\d{10}")) {
            throw new StandInServer.ApiError(10001, "手机号格式不正确");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        SENT_CODES.put(phone, code);
        System.out.println("[account stand-in] no SMS sent; code for " + phone + ": " + code);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("phone", phone);
        answer.put("code", code);
        return answer;
    }

    private void checkCode(String phone, String code) throws StandInServer.ApiError {
        if (phone.isEmpty()) {
            throw new StandInServer.ApiError(10001, "手机号不能为空");
        }
        String sent = SENT_CODES.get(phone);
        if (sent == null || !sent.equals(code)) {
            throw new StandInServer.ApiError(10002, "验证码错误");
        }
    }

    private synchronized Map<String, Object> userByMobile(String mobile, boolean create) {
        Map<String, Object> user = find("mobile", mobile);
        if (user == null && create) {
            int uid = nextUid++;
            user = new ConcurrentHashMap<>();
            user.put("uid", uid);
            user.put("username", "u" + mobile);
            user.put("nickname", "");
            user.put("mobile", mobile);
            user.put("avatar", "");
            user.put("gender", 0);
            user.put("birthday", 0L);
            users.put(uid, user);
        }
        return user;
    }

    private Map<String, Object> find(String field, String value) {
        for (Map<String, Object> user : users.values()) {
            if (value.equals(String.valueOf(user.get(field)))) {
                return user;
            }
        }
        return null;
    }

    private Map<String, Object> issueToken(Map<String, Object> user) {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        tokens.put(token.toString(), (Integer) user.get("uid"));
        SyncRoutes.signedIn(token.toString(), (Integer) user.get("uid"));
        ACCOUNTS.put(token.toString(), (String) user.get("mobile"));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("token", token.toString());
        answer.put("expires_in", EXPIRES_IN);
        return answer;
    }

    /** The user of the request's access_token; an unknown token has expired (error 401). */
    private Map<String, Object> user(StandInServer.Request request) throws StandInServer.ApiError {
        Integer uid = tokens.get(request.param("access_token"));
        Map<String, Object> user = uid == null ? null : users.get(uid);
        if (user == null) {
            throw new StandInServer.ApiError(SESSION_EXPIRED, "登录已过期，请重新登录");
        }
        return user;
    }

    private Map<String, String> extras(int uid) {
        Map<String, String> items = extras.get(uid);
        if (items == null) {
            items = new ConcurrentHashMap<>();
            extras.put(uid, items);
        }
        return items;
    }

    private Map<String, Object> extraItems(Map<String, Object> user) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map.Entry<String, String> entry : extras((Integer) user.get("uid")).entrySet()) {
            String[] titleValue = entry.getValue().split("\n", 2);
            Map<String, String> item = new LinkedHashMap<>();
            item.put("title", titleValue[0]);
            item.put("key", entry.getKey());
            item.put("value", titleValue[1]);
            list.add(item);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("title", list);
        return answer;
    }

    /** The user field that keeps the platform's openid ("QQ", "weixin", "weibo"), or null. */
    private static String openIdKey(String appid) {
        for (String platform : PLATFORMS) {
            if (platform.equalsIgnoreCase(appid)) {
                return platform.equals("QQ") ? "qqOpenId" : platform + "OpenId";
            }
        }
        return null;
    }
}
