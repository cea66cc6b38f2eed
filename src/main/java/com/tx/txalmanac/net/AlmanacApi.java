/*
 * Builds parameter maps for the almanac backend and hands each one to the NetworkClient singleton,
 * which returns an rx Subscription (one upload method returns a retrofit Call instead). Public
 * methods fill a HashMap and pass it to one of a few private or public senders:
 * appendAppIdAndPost, appendAppIdAndGet, post, postWithFlag or postSignedWithTime. Each sender
 * puts app_id "32" into the caller's map, and postSignedWithTime also adds request_time in seconds
 * to both the map and the query string. The merge and save methods flatten lists into indexed form
 * keys and build a sign_string through JumpUrlUtils, and the uploads build a multipart body that
 * signRequest completes. Many later public methods only forward to earlier ones under another
 * name.
 */
package com.tx.txalmanac.net;

import android.text.TextUtils;

import com.dh.commonlibrary.BaseApplication;
import com.dh.commonlibrary.net.NetworkClient;
import com.dh.commonlibrary.net.RequestCallback;
import com.dh.commonlibrary.utils.JumpUrlUtils;
import com.dh.commonutilslib.AppInfoUtils;
import com.dh.commonutilslib.DateNames;
import com.dh.commonutilslib.FileUtils;
import com.dh.commonutilslib.PreferenceHelper;
import com.tx.loginmodule.session.UserSession;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.AlarmBeanTemp;
import com.tx.txalmanac.bean.FileAddBean;
import com.tx.txalmanac.bean.FileAddBeanTemp;
import com.tx.txalmanac.bean.User;
import com.tx.txalmanac.enums.FileType;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

import rx.Subscription;

/**
 * Almanac API helper.
 */
public class AlmanacApi {
    /**
     * Sends bid and limit, both as strings, to the datablock list path. Going through postWithFlag
     * means app_id is added before NetworkClient.getQueryWithCallback sends it.
     */
    public static Subscription getDataBlockPageByBid(String blockId, String limit, RequestCallback<String> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("bid", blockId);
        map.put("limit", limit);
        return AlmanacApi.postWithFlag("v1/app.datablock/getlist.html", map, listener, true);
    }

    /**
     * Same datablock list request as getDataBlockPageByBid, but no limit key is put in the map.
     */
    public static Subscription getDataBlockByBid(String blockId, RequestCallback<String> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("bid", blockId);
        return AlmanacApi.postWithFlag("v1/app.datablock/getlist.html", map, listener, true);
    }

    /**
     * Same path and keys as getDataBlockPageByBid, built in the same order.
     */
    public static Subscription getDataBlockPageByBidAlt(String blockId, String limit, RequestCallback<String> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("bid", blockId);
        map.put("limit", limit);
        return AlmanacApi.postWithFlag("v1/app.datablock/getlist.html", map, listener, true);
    }

    /**
     * The pid and limit strings go through post, which adds app_id and sends with
     * getQueryWithCallback.
     */
    public static Subscription getYunshiListByPid(String pid, String limit, RequestCallback<String> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("pid", pid);
        map.put("limit", limit);
        return AlmanacApi.post("v1/app.scbz/yunshilist.html", map, listener);
    }

    /**
     * The sex key takes the isMan int as given. This is the only caller of appendAppIdAndGet here,
     * so it is the one request sent through getWithDomain1.
     */
    public static Subscription getYunshiIndex(String time, int isMan, String otime, RequestCallback<String> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("time", time);
        map.put("sex", isMan);
        map.put("otime", otime);
        return AlmanacApi.appendAppIdAndGet("v1/txhl.yunshi/index.html", map, listener);
    }

    /**
     * Sends the three strings unchanged under big, pid and limit.
     */
    public static Subscription getInfoBigList(String big, String pid, String limit, RequestCallback<String> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("big", big);
        map.put("pid", pid);
        map.put("limit", limit);
        return AlmanacApi.post("v1/app.scbz/infobig.html", map, listener);
    }

    /**
     * The id argument is sent under the key article_id.
     */
    public static Subscription getArticleInfo(String id, RequestCallback<String> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("article_id", id);
        return AlmanacApi.post("v1/app.scbz/info.html", map, listener);
    }

    /**
     * A single id string goes under the plural key ids. The path's query already asks for the
     * access token.
     */
    public static Subscription deleteFfsmUser(String id, RequestCallback<String> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("ids", id);
        return AlmanacApi.appendAppIdAndPost("v1/ffsm.user/delete.html?is_need_access_token=1", map, listener);
    }

    /**
     * Same path and keys as getDataBlockPageByBid.
     */
    public static Subscription getDataBlockPageLimited(String blockId, String limit, RequestCallback<String> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("bid", blockId);
        map.put("limit", limit);
        return AlmanacApi.postWithFlag("v1/app.datablock/getlist.html", map, listener, true);
    }

    /**
     * The relation argument is sent under the key sn.
     */
    public static Subscription getPayInfo(String relation, RequestCallback<String> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("sn", relation);
        return AlmanacApi.post("v2/ffsm/payinfo.html?is_need_access_token=1", map, listener);
    }

    /**
     * request_time is whole seconds by integer division, so 12345678 ms is sent as "12345".
     */
    public static Subscription updateDiscount(String ordersn, RequestCallback<String> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("ordersn", ordersn);
        map.put("request_time", String.valueOf(System.currentTimeMillis()/1000));
        return AlmanacApi.appendAppIdAndPost("v1/ffsm.qr/updatediscount.html?is_need_access_token=1", map, listener);
    }

    /**
     * Same body as updateDiscount (ordersn plus request_time in seconds), sent to the v3 bindorder
     * path.
     */
    public static Subscription bindOrder(String ordersn, RequestCallback<String> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("ordersn", ordersn);
        map.put("request_time", String.valueOf(System.currentTimeMillis()/1000));
        return AlmanacApi.appendAppIdAndPost("v3/ffsm/bindorder.html?is_need_access_token=1", map, listener);
    }

    /**
     * Only sn is added here. app_id comes from appendAppIdAndPost.
     */
    public static Subscription getOrderInfo(String sn, RequestCallback<String> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("sn", sn);
        return AlmanacApi.appendAppIdAndPost("v2/ffsm/getorderinfo.html?is_need_access_token=1", map, listener);
    }

    /**
     * Keys are filled from other parameters than their names suggest. business goes under detail,
     * the cache argument goes under limit, and the cache key is always 0. status is added only
     * when type is not -1, so -1 leaves the status filter out of the request.
     */
    public static Subscription getMyOrders(int business, int cache, int page, int type, RequestCallback listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("detail", business);
        map.put("cache", 0);
        map.put("limit", cache);
        map.put("page", page);
        if (type != -1) {
            map.put("status", type);
        }
        return AlmanacApi.post("v2/ffsm/my.html?is_need_access_token=1", map, listener);
    }

    /**
     * Puts app_id "32" into the caller's own map, so that map is changed after the call. The
     * request is then sent through NetworkClient.getWithToolApi2, whatever the method name says.
     */
    private static Subscription appendAppIdAndPost(String path, Map<String, Object> params, RequestCallback listener) {
        params.put("app_id", String.valueOf(32));
        return NetworkClient.getInstance().getWithToolApi2(path, params, listener);

    }

    /**
     * money takes price and price takes orderPrice, so the two floats swap key names. pay_type is
     * fixed at "5", and extraData goes under referer.
     */
    public static Subscription launchPay(String orderTitle, String payType, int business, String relation,
                                                float price, float orderPrice, String extraData, RequestCallback listener) {

        Map<String, Object> map = new HashMap<>();
        map.put("payment", payType);
        map.put("business", business);
        map.put("relation", relation);
        map.put("order_title", orderTitle);
        map.put("money", price);
        map.put("price", orderPrice);
        map.put("pay_type", "5");
        map.put("referer", extraData);
        return AlmanacApi.post("v2/pay.launch/pay.html?is_need_access_token=1", map, listener);

    }

    /**
     * Asks for a whole year's holidays with isdetail fixed at 0. It overloads getHolidays(String,
     * int, ...), which asks by start date instead.
     */
    public static Subscription getHolidays(int year, RequestCallback<String> listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("year", year);
        params.put("isdetail", 0);
        return AlmanacApi.appendAppIdAndPost("v1/base.jiejiari/getlist.html", params, listener);
    }

    /**
     * The home holiday card's call: the holidays from a date on (getlistbydate).
     */
    public static Subscription getHolidays(String date, int size, RequestCallback<String> listener) {
        return getHolidaysByDate(date, size, listener);
    }

    /**
     * The date string is passed unchanged and size becomes limit. isdetail is fixed at 0 as in the
     * year lookup.
     */
    public static Subscription getHolidaysByDate(String date, int size, RequestCallback<String> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("date", date);
        map.put("limit", size);
        map.put("isdetail", 0);
        return AlmanacApi.appendAppIdAndPost("v1/base.jiejiari/getlistbydate.html", map, listener);
    }


    /**
     * Same app_id addition as appendAppIdAndPost, but the map is sent through getWithDomain1.
     */
    private static Subscription appendAppIdAndGet(String path, Map<String, Object> map, RequestCallback listener) {
        map.put("app_id", String.valueOf(32));
        return NetworkClient.getInstance().getWithDomain1(path, map, listener);
    }

    /**
     * homeplace and domicile are added only when non-empty, so an empty or null place leaves its
     * key out of the request.
     */
    public static Subscription addUserData(String username, String datetime, int gender, String borthplace,
                                String place, RequestCallback<String> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("username", username);
        map.put("birthday", datetime);
        map.put("gender", gender);
        if (!TextUtils.isEmpty(borthplace)) {
            map.put("homeplace", borthplace);
        }
        if (!TextUtils.isEmpty(place)) {
            map.put("domicile", place);
        }
        return AlmanacApi.appendAppIdAndPost("v1/app.txhl.userdata/add.html?is_need_access_token=1", map, listener);
    }

    /**
     * Unlike addUserData, homeplace and domicile are always put, even when empty or null. The
     * record is chosen by the id key.
     */
    public static Subscription editUserData(int userId, String username, String birthTime, int gender,
                                 String borthPlace, String livePlace, RequestCallback<String> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", userId);
        map.put("username", username);
        map.put("birthday", birthTime);
        map.put("gender", gender);
        map.put("homeplace", borthPlace);
        map.put("domicile", livePlace);
        return AlmanacApi.appendAppIdAndPost("v1/app.txhl.userdata/edit.html?is_need_access_token=1", map, listener);
    }

    /**
     * Only id is sent; app_id is appended by the helper.
     */
    public static Subscription deleteUserData(int userId, RequestCallback<String> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", userId);
        return AlmanacApi.appendAppIdAndPost("v1/app.txhl.userdata/delete.html?is_need_access_token=1", map, listener);
    }

    /**
     * Flattens every user into indexed form keys and builds a two-level signature over the same
     * values. Each user's field list is signed on its own, and the list of those results is signed
     * again to form sign_string.
     */
    public static Subscription mergeUserData(List<User> users, RequestCallback<String> listener) {
        // The same key literal is passed to JumpUrlUtils in mergeAlarms, signRequest and
        // saveAlarm, so changing it means changing all four places.
        final String keyCode = "YOUR_SIGN_KEY";
        // Holds the "data=[" prefix; the closing bracket is appended only after the outer
        // signature is built.
        StringBuilder stringBuilder = new StringBuilder("data=[");
        Map<String, Object> map = new HashMap<>();
        List<String> dataSign = new ArrayList<>();
        for (int i = 0; i < users.size(); i++) {
            User user = users.get(i);

            // Keys follow the data[i][field] pattern, so the first user's name goes under
            // data[0][username], the second's under data[1][username], and so on.
            map.put("data[" + i + "][username]", user.getUsername());
            // The stored time is formatted to minute precision ("yyyy-MM-dd HH:mm"). The same
            // string feeds both the form field and the signed list, so the two cannot differ.
            String birthday = DateNames.format(new Date(user.getTime()),
                    "yyyy-MM-dd HH:mm");
            map.put("data[" + i + "][birthday]", birthday);
            map.put("data[" + i + "][gender]", user.getGender());
            // A null homeplace or domicile is sent as an empty string, and the signed items below
            // use the same substitution.
            map.put("data[" + i + "][homeplace]",
                    user.getHomeplace() == null ? "" : user.getHomeplace());
            map.put("data[" + i + "][domicile]",
                    user.getDomicile() == null ? "" : user.getDomicile());

            // The field order here (username, birthday, gender, homeplace, domicile) is the order
            // handed to buildSignature with the flag true.
            List<String> item = new ArrayList<>();
            item.add("username=" + user.getUsername());
            item.add("birthday=" + birthday);
            item.add("gender=" + user.getGender());
            item.add("homeplace="
                    + (user.getHomeplace() == null ? "" : user.getHomeplace()));
            item.add("domicile="
                    + (user.getDomicile() == null ? "" : user.getDomicile()));
            // Each user's signature is wrapped as index=[signature]. With two users the list holds
            // "0=[...]" and "1=[...]".
            dataSign.add(i + "=["
                    + JumpUrlUtils.buildSignature(item, keyCode, true) + "]");
        }
        // The per-user entries are signed again with the flag false. The result closes "data=[" to
        // become sign_string. With an empty list no data keys are sent, and only this outer
        // signature of an empty list remains.
        map.put(
                "sign_string",
                stringBuilder
                        .append(JumpUrlUtils.buildSignature(dataSign, keyCode,
                                false)).append("]").toString());
        // Goes through postSignedWithTime, so app_id and request_time are added to both the map
        // and the query string.
        return AlmanacApi.postSignedWithTime(
                "v1/app.txhl.userdata/merge.html?is_need_access_token=1", map, listener);
    }

    /**
     * Converts each local alarm into indexed data[i][...] form fields and also into an
     * AlarmBeanTemp. The list of temps is serialized with the key into sign_string, and the form
     * fields and temps carry the same converted values.
     */
    public static Subscription mergeAlarms(List<AlarmBean> alarmBeans, RequestCallback<String> listener) {
        final String keyCode = "YOUR_SIGN_KEY";
        List<AlarmBeanTemp> items = new ArrayList<>();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("data=[");
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < alarmBeans.size(); i++) {
            AlarmBeanTemp alarmBeanTemp = new AlarmBeanTemp();

            AlarmBean alarmBean = alarmBeans.get(i);
            // The creation time is formatted to minute precision and sent as stime.
            String stime = DateNames.format(alarmBean.getCreateTime(), "yyyy-MM-dd HH:mm");
            String repeat = alarmBean.getRepeat();
            // Starts at 0 so that an empty or null repeat label is sent the same way as the
            // no-repeat label.
            int repeatInt = 0;
            String cr_days = null;
            // The yearly label maps to 1, the monthly label to 2 and the no-repeat label to 0. Any
            // other text is treated as a comma-separated weekday list and maps to 3.
            if (!TextUtils.isEmpty(repeat)) {
                if ("按年重复".equals(repeat)) {
                    repeatInt = 1;
                } else if ("按月重复".equals(repeat)) {
                    repeatInt = 2;
                } else if ("不重复".equals(repeat)) {
                    repeatInt = 0;
                } else {
                    repeatInt = 3;
                    // Each piece is tested with contains in Sunday-to-Saturday order, mapping to 0
                    // through 6, and at most one number is appended per piece. For example, the
                    // Monday and Wednesday labels joined by a comma give "1,3,".
                    String[] split = repeat.split(",");
                    StringBuilder sb = new StringBuilder();
                    for (String s : split) {
                        if (s.contains("周日")) {
                            sb.append(0);
                            sb.append(",");
                        } else if (s.contains("周一")) {
                            sb.append(1);
                            sb.append(",");
                        } else if (s.contains("周二")) {
                            sb.append(2);
                            sb.append(",");
                        } else if (s.contains("周三")) {
                            sb.append(3);
                            sb.append(",");
                        } else if (s.contains("周四")) {
                            sb.append(4);
                            sb.append(",");
                        } else if (s.contains("周五")) {
                            sb.append(5);
                            sb.append(",");
                        } else if (s.contains("周六")) {
                            sb.append(6);
                            sb.append(",");
                        }
                    }
                    // stays null when no weekday matched
                    String days = sb.toString();
                    // Drops the trailing comma, so "1,3," becomes "1,3". If nothing matched, days
                    // is "" and the test fails.
                    if (days.endsWith(",")) {
                        cr_days = days.substring(0, days.length() - 1);
                    }
                }
            }

            // Each reminder label is matched exactly and turned into seconds before the alarm.
            // Five minutes gives 300, fifteen gives 900, thirty gives 1800, one day gives 86400,
            // three days gives 259200, and the on-time label gives 0. Labels that match none are
            // dropped.
            String alarmrule = alarmBean.getAlarmRule();
            if (!TextUtils.isEmpty(alarmrule)) {
                String[] items1 = alarmrule.split(",");
                StringBuilder sb1 = new StringBuilder();
                for (String s1 : items1) {
                    if ("提前5分钟".equals(s1)) {
                        sb1.append(5 * 60);
                        sb1.append(",");
                    } else if ("提前15分钟".equals(s1)) {
                        sb1.append(15 * 60);
                        sb1.append(",");
                    } else if ("提前30分钟".equals(s1)) {
                        sb1.append(30 * 60);
                        sb1.append(",");
                    } else if ("提前一天".equals(s1)) {
                        sb1.append(24 * 60 * 60);
                        sb1.append(",");
                    } else if ("提前三天".equals(s1)) {
                        sb1.append(3 * 24 * 60 * 60);
                        sb1.append(",");
                    } else if ("正点提醒".equals(s1)) {
                        sb1.append(0);
                        sb1.append(",");
                    }
                }
                // When no label matched, alarmrule becomes "". The temp still receives "", but the
                // form key is skipped later because the string is empty.
                alarmrule = sb1.toString();
                if (alarmrule.endsWith(",")) {
                    alarmrule = alarmrule.substring(0, alarmrule.length() - 1);
                }
            }

            // An id is sent only for alarms that already have a positive server id, so alarms not
            // yet on the server go without one.
            if (alarmBean.getServerAlarmId() > 0) {
                map.put("data[" + i + "][id]", alarmBean.getServerAlarmId());
                alarmBeanTemp.setId(alarmBean.getServerAlarmId());
            }
            // The temp mirrors the form fields so that the serialized signature matches what is
            // posted.
            alarmBeanTemp.setStype(alarmBean.getType());
            String title = alarmBean.getTitle();
            alarmBeanTemp.setTitle(title);

            alarmBeanTemp.setStime(stime);
            // The delay is converted from milliseconds to seconds by integer division, so 90500 ms
            // becomes 90.
            alarmBeanTemp.setDtime(alarmBean.getDelayTime() / 1000L);
            alarmBeanTemp.setStatus(alarmBean.getIsOpen());
            alarmBeanTemp.setRepeat(String.valueOf(repeatInt));
            alarmBeanTemp.setCrdays(cr_days);
            alarmBeanTemp.setRingpath(alarmBean.getRingPath());
            alarmBeanTemp.setAlarmrule(alarmrule);
            alarmBeanTemp.setMsg(alarmBean.getContent());
            alarmBeanTemp.setBgfilepath(alarmBean.getBgFilePath());
            alarmBeanTemp.setUselunar(String.valueOf(alarmBean.getUseLunar()));
            items.add(alarmBeanTemp);

            // stype and dtime keep their numeric types, while status, repeat and uselunar are sent
            // as strings.
            map.put("data[" + i + "][stype]", alarmBean.getType());
            map.put("data[" + i + "][title]", alarmBean.getTitle());
            map.put("data[" + i + "][stime]", stime);
            map.put("data[" + i + "][dtime]", alarmBean.getDelayTime() / 1000L);
            map.put("data[" + i + "][status]", String.valueOf(alarmBean.getIsOpen()));
            map.put("data[" + i + "][repeat]", String.valueOf(repeatInt));
            // Optional fields such as weekdays, ring path, reminder rule and message are put only
            // when non-empty, which keeps empty keys out of the request.
            if (!TextUtils.isEmpty(cr_days)) {
                map.put("data[" + i + "][crdays]", cr_days);
            }
            if (!TextUtils.isEmpty(alarmBean.getRingPath())) {
                map.put("data[" + i + "][ringpath]", alarmBean.getRingPath());
            }
            if (!TextUtils.isEmpty(alarmrule)) {
                map.put("data[" + i + "][alarmrule]", alarmrule);
            }
            if (!TextUtils.isEmpty(alarmBean.getContent())) {
                map.put("data[" + i + "][msg]", alarmBean.getContent());
            }

            // Attachments are nested as data[i][option][j][path|type|second]. Each duration is
            // converted from milliseconds to whole seconds, as for dtime.
            List<FileAddBean> list = alarmBean.getFileList();
            if (list != null) {
                List<FileAddBeanTemp> files = new ArrayList<>();
                for (int j = 0; j < list.size(); j++) {
                    FileAddBeanTemp fileAddBeanTemp = new FileAddBeanTemp();
                    FileAddBean fileAddBean = list.get(j);
                    fileAddBeanTemp.setPath(fileAddBean.getPath());
                    fileAddBeanTemp.setType(fileAddBean.getType());
                    map.put("data[" + i + "][option][" + j + "][path]", fileAddBean.getPath());
                    map.put("data[" + i + "][option][" + j + "][type]",
                            String.valueOf(fileAddBean.getType()));
                    fileAddBeanTemp.setSecond(fileAddBean.getDuration() / 1000L);
                    map.put(
                            "data[" + i + "][option][" + j + "][second]",
                            String.valueOf(fileAddBean.getDuration()
                                    / 1000L));
                    files.add(fileAddBeanTemp);
                }
                alarmBeanTemp.setOption(files);
            }

            // The background path is optional, while uselunar below is always sent.
            if (!TextUtils.isEmpty(alarmBean.getBgFilePath())) {
                map.put("data[" + i + "][bgfilepath]", alarmBean.getBgFilePath());
            }

            map.put("data[" + i + "][uselunar]", String.valueOf(alarmBean.getUseLunar()));
        }
        // If serializeList throws one of these reflection exceptions, the stack trace is printed.
        // sign_string is then just "data=[]" and the request is still sent.
        try {
            String json = JumpUrlUtils.serializeList(items, keyCode);
            stringBuilder.append(json);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        // The closing bracket is appended whether or not serialization succeeded.
        map.put("sign_string", stringBuilder.append("]").toString());
        return AlmanacApi.postSignedWithTime(
                "v1/app.txhl.alarmbeans/merge.html?is_need_access_token=1", map, listener);
    }

    /**
     * Adds the shared device and session fields to the multipart builder. It also collects the
     * same name=value pairs in a list and signs them with the key, adding the result as sign2.
     */
    private static RequestBody signRequest(MultipartBody.Builder builder,
                                                    long currentTimeMillis) {
        builder.addFormDataPart("app_id", String.valueOf(32));
        builder.addFormDataPart("request_time", String.valueOf(currentTimeMillis));
        final String keyCode = "YOUR_SIGN_KEY";
        String systemVersion = AppInfoUtils.getSystemVersion();
        String phoneId = "";
        try {
            // If getPhoneId throws, phone_id stays "" and is still both sent and signed.
            phoneId = AppInfoUtils.getPhoneId(
                    BaseApplication.getInstance());
        } catch (Exception e) {
        }
        // Items are added in the order app_id, request_time, optional access_token, app_system,
        // phone_id, notice_platform, platform_type, business, optional notice_regid, optional
        // spread. This is the order buildSignature receives them in.
        List<String> dataSign = new ArrayList<>();
        dataSign.add("app_id=" + 32);
        dataSign.add("request_time=" + currentTimeMillis);
        String mipushRegId = PreferenceHelper.getInstance().getString(
                "mipush_regid");
        // business is fixed at "13" for every signed upload.
        String business = String.valueOf(13);
        String accessToken = PreferenceHelper.getInstance().getString(
                "access_token");
        // access_token is both sent and signed only when a token is stored in preferences.
        if (!TextUtils.isEmpty(accessToken)) {
            builder.addFormDataPart("access_token", accessToken);
            dataSign.add("access_token=" + accessToken);
        }
        dataSign.add("app_system=" + systemVersion);
        dataSign.add("phone_id=" + phoneId);
        dataSign.add("notice_platform="
                + (AppInfoUtils.isMiPushSupported() ? "1" : "2"));
        dataSign.add("platform_type=Android");
        dataSign.add("business=" + business);

        // notice_platform is "1" when MiPush is supported and "2" otherwise, the same test used
        // for the signed entry above.
        builder.addFormDataPart("app_system", systemVersion).addFormDataPart("phone_id", phoneId).addFormDataPart("notice_platform",
                AppInfoUtils.isMiPushSupported() ? "1" : "2").addFormDataPart("platform_type", "Android").addFormDataPart("business", String.valueOf(business));

        // The push registration id is included only when stored, and the same rule applies to
        // spread below.
        if (!TextUtils.isEmpty(mipushRegId)) {
            dataSign.add("notice_regid=" + mipushRegId);
            builder.addFormDataPart("notice_regid", mipushRegId);
        }

        String spread = JumpUrlUtils.resolveChannel(String.valueOf(32));
        if (!TextUtils.isEmpty(spread)) {
            dataSign.add("spread=" + spread);
            builder.addFormDataPart("spread", spread);
        }
        // sign2 is added only when buildSignature returns a non-empty value.
        String value = JumpUrlUtils.buildSignature(dataSign, keyCode, true);
        if (!TextUtils.isEmpty(value)) {
            builder.addFormDataPart("sign2", value).build();
        }
        return builder.build();
    }

    /**
     * Puts every file under the repeated part name file[]. Each path first gets a suffix from
     * getPathWithSuffix: ".aac" for audio, ".jpg" for images and "" for other types.
     */
    public static Subscription uploadFiles(List<FileAddBean> list, RequestCallback<String> listener) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        for (FileAddBean fileAddBean : list) {
            String fileName = "";
            if (fileAddBean.getType() == FileType.AUDIO.getType()) {
                fileName = ".aac";
            } else if (fileAddBean.getType() == FileType.IMAGE.getType()) {
                fileName = ".jpg";
            }
            String otherFilePath = FileUtils.getPathWithSuffix(fileAddBean.getPath(), fileName);
            File file = new File(otherFilePath);
            builder.addFormDataPart(
                    "file[]",
                    file.getName(),
                    RequestBody.create(
                            MediaType.parse("multipart/form-data; charset=utf-8"),
                            file));
        }
        // Computed once in seconds and used for both the query string and the signed body, so the
        // two request_time values always agree.
        long currentTimeMillis = System.currentTimeMillis() / 1000L;
        String url = "v1/app.txhl.upload.file/upload.html";
        // The path is a fixed literal, and app_id and request_time are appended as query
        // parameters.
        if (url.contains("?")) {
            url = url + "&app_id=" + 32 + "&request_time=" + currentTimeMillis;
        } else {
            url = url + "?app_id=" + 32 + "&request_time=" + currentTimeMillis;
        }
        // Must run after all file parts are added, because signRequest calls build() on the same
        // builder.
        RequestBody requestBody = signRequest(builder, currentTimeMillis);

        // Sent through postJsonWithCallback with app id "32" as a separate argument, and the
        // listener receives the reply.
        return NetworkClient.getInstance().postJsonWithCallback(url, String.valueOf(32),
                requestBody, listener);
    }

    /**
     * Builds the same signed multipart body as uploadFiles but returns a retrofit Call from
     * postJsonCallWithDomain. The caller must execute or enqueue it for anything to be sent.
     */
    public static Call<ResponseBody> uploadFilesCall(List<FileAddBean> fileAddBeans) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        for (FileAddBean fileAddBean : fileAddBeans) {
            String fileName = "";
            if (fileAddBean.getType() == FileType.AUDIO.getType()) {
                fileName = ".aac";
            } else if (fileAddBean.getType() == FileType.IMAGE.getType()) {
                fileName = ".jpg";
            }
            String otherFilePath = FileUtils.getPathWithSuffix(fileAddBean.getPath(), fileName);
            File file = new File(otherFilePath);
            builder.addFormDataPart(
                    "file[]",
                    file.getName(),
                    RequestBody.create(
                            MediaType.parse("multipart/form-data; charset=utf-8"),
                            file));
        }
        long currentTimeMillis = System.currentTimeMillis() / 1000L;
        String url = "v1/app.txhl.upload.file/upload.html";
        if (url.contains("?")) {
            url = url + "&app_id=" + 32 + "&request_time=" + currentTimeMillis;
        } else {
            url = url + "?app_id=" + 32 + "&request_time=" + currentTimeMillis;
        }
        RequestBody requestBody = signRequest(builder, currentTimeMillis);

        return NetworkClient.getInstance().postJsonCallWithDomain(url, String.valueOf(32),
                requestBody);
    }


    /**
     * The map starts empty, so only the helper's app_id is sent, together with the token flag in
     * the path.
     */
    public static Subscription getAlarmList(RequestCallback<String> listener) {
        Map<String, Object> map = new HashMap<>();
        return AlmanacApi.appendAppIdAndPost("v1/app.txhl.alarmbeans/getlist.html?is_need_access_token=1", map, listener);
    }

    /**
     * Returns null rather than an empty list when the input is null or empty. Durations are turned
     * into whole seconds as in mergeAlarms.
     */
    private static List<FileAddBeanTemp> toFileAddBeanTemps(List<FileAddBean> fileAddBeans) {
        List<FileAddBeanTemp> optional = null;
        if (fileAddBeans != null && fileAddBeans.size() > 0) {
            optional = new ArrayList<>();
            for (int i = 0; i < fileAddBeans.size(); i++) {
                FileAddBeanTemp temp = new FileAddBeanTemp();
                FileAddBean bean = fileAddBeans.get(i);
                temp.setPath(bean.getPath());
                temp.setType(bean.getType());
                temp.setSecond(bean.getDuration() / 1000L);
                optional.add(temp);
            }
        }
        return optional;
    }

    /**
     * Adds an alarm when id is 0 and edits one otherwise. Sentinels leave fields out: id must be
     * above 0, type, status and uselunar must not be -1, dtime must be above 0, and strings must
     * be non-empty. extra must not be null because its entries are iterated.
     */
    public static Subscription saveAlarm(int id, int type, String title,
                                                String stime, long dtime, int status, String repeat,
                                                String crdays, String ringpath, String alarmrule,
                                                String msg, Map<String, String> extra,
                                                String bgfilepath, int uselunar, List<FileAddBean> files, RequestCallback<String> listener) {
        Map<String, Object> map = new HashMap<>();
        if (id > 0) {
            map.put("id", id);
        }
        if (type != -1) {
            map.put("stype", type);
        }
        if (!TextUtils.isEmpty(title)) {
            map.put("title", title);
        }
        if (!TextUtils.isEmpty(stime)) {
            map.put("stime", stime);
        }
        if (dtime > 0) {
            map.put("dtime", dtime);
        }
        if (status != -1) {
            map.put("status", status);
        }
        if (!TextUtils.isEmpty(repeat)) {
            map.put("repeat", repeat);
        }
        if (!TextUtils.isEmpty(crdays)) {
            map.put("crdays", crdays);
        }
        if (!TextUtils.isEmpty(ringpath)) {
            map.put("ringpath", ringpath);
        }
        if (!TextUtils.isEmpty(alarmrule)) {
            map.put("alarmrule", alarmrule);
        }
        if (!TextUtils.isEmpty(msg)) {
            map.put("msg", msg);
        }
        // Entries from extra are copied after the named fields, so an extra key such as title
        // overwrites the value set above.
        for (Map.Entry<String, String> entry : extra.entrySet()) {
            map.put(entry.getKey(), entry.getValue());
        }

        if (!TextUtils.isEmpty(bgfilepath)) {
            map.put("bgfilepath", bgfilepath);
        }
        if (uselunar != -1) {
            map.put("uselunar", uselunar);
        }

        // When files are given, their serialized temps become sign_string as "option=[...]". If
        // serialization throws, the stack trace is printed and sign_string is left out.
        if (files != null && files.size() > 0) {
            try {
                final String keyCode = "YOUR_SIGN_KEY";
                List<FileAddBeanTemp> list =
                        toFileAddBeanTemps(files);
                StringBuilder b = new StringBuilder();
                b.append("option=[");
                b.append(JumpUrlUtils.serializeList(list, keyCode));
                b.append("]");
                map.put("sign_string", b.toString());
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        // Only an id of exactly 0 selects the add path. A negative id goes to the edit path with
        // no id key, because the id was put only when positive.
        if (id == 0) {
            return AlmanacApi.postSignedWithTime(
                    "v1/app.txhl.alarmbeans/add.html?is_need_access_token=1", map, listener);
        } else {
            return AlmanacApi.postSignedWithTime(
                    "v1/app.txhl.alarmbeans/edit.html?is_need_access_token=1", map, listener);
        }
    }

    /**
     * Edits only the background of an alarm. An empty path sends just the id.
     */
    public static Subscription updateAlarmBgPath(int id, String path, RequestCallback<String> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        if (!TextUtils.isEmpty(path)) {
            map.put("bgfilepath", path);
        }
        return AlmanacApi.postSignedWithTime("v1/app.txhl.alarmbeans/edit.html?is_need_access_token=1", map, listener);
    }

    /**
     * Sends id and status to the same edit path that saveAlarm uses for existing alarms.
     */
    public static Subscription updateAlarmStatus(int id, int status, RequestCallback<String> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("status", status);
        return AlmanacApi.postSignedWithTime("v1/app.txhl.alarmbeans/edit.html?is_need_access_token=1", map, listener);
    }

    /**
     * Deletion uses appendAppIdAndPost, with no request_time, unlike the edit calls.
     */
    public static Subscription deleteAlarm(int alarmId, RequestCallback<String> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", alarmId);
        return AlmanacApi.appendAppIdAndPost("v1/app.txhl.alarmbeans/delete.html?is_need_access_token=1", map, listener);
    }

    /**
     * page and limit are sent as ints, with app_id added by the helper.
     */
    public static Subscription getUserDataList(int page, int pageSize, RequestCallback<String> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("limit", pageSize);
        return AlmanacApi.appendAppIdAndPost("v1/app.txhl.userdata/getlist.html?is_need_access_token=1", map, listener);
    }

    /**
     * Fetches one record by id through the same helper as the list call.
     */
    public static Subscription getUserData(int userId, RequestCallback<String> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", userId);
        return AlmanacApi.appendAppIdAndPost("v1/app.txhl.userdata/get.html?is_need_access_token=1", map, listener);
    }

    /**
     * Puts app_id and request_time into the caller's map and also appends them to the path. The
     * path already contains "?", so "...merge.html?is_need_access_token=1" becomes
     * "...?is_need_access_token=1&app_id=32&request_time=12345". The fields are then sent with
     * postFormFieldsWithCallback.
     */
    private static Subscription postSignedWithTime(String path,
                                         Map<String, Object> params, RequestCallback listener) {
        params.put("app_id", String.valueOf(32));
        long currentTimeMillis = System.currentTimeMillis() / 1000L;
        params.put("request_time", String.valueOf(currentTimeMillis));
        if (path.contains("?")) {
            path = path + "&app_id=" + 32 + "&request_time="
                    + currentTimeMillis;
        } else {
            path = path + "?app_id=" + 32 + "&request_time="
                    + currentTimeMillis;
        }

        return NetworkClient.getInstance().postFormFieldsWithCallback(path, params, listener);
    }

    /**
     * The hash argument is sent under logintoken, with no access-token flag in the path.
     */
    public static Subscription verifyLoginToken(String hash, RequestCallback<String> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("logintoken", hash);
        return AlmanacApi.appendAppIdAndPost("v1/app.txhl.jiguang.jverification/loginTokenVerify.html", map, listener);
    }

    /**
     * Adds app_id to the caller's map and sends it through getQueryWithCallback, despite the
     * method name.
     */
    public static Subscription post(String path, Map<String, Object> params, RequestCallback listener) {
        params.put("app_id", String.valueOf(32));
        return NetworkClient.getInstance().getQueryWithCallback(path, params, listener);

    }

    /**
     * Same app_id addition and getQueryWithCallback call as post.
     */
    public static Subscription postWithFlag(String path, Map<String, Object> params, RequestCallback listener, boolean what) {
        params.put("app_id", String.valueOf(32));
        return NetworkClient.getInstance().getQueryWithCallback(path, params, listener);
    }


    /**
     * Uses app_id "25" rather than "32", in both the body and the query string. The mobile number
     * is added only when UserSession has a current user. request_time in seconds goes into both
     * the body and the query, and the request is sent with postFeedbackWithCallback.
     */
    public static Subscription pushForm(int uid, int formId, String name, String content, RequestCallback<String> listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("app_id", "25");
        params.put("form_id", formId);
        params.put("_ajax", "1");
        params.put("uid", String.valueOf(uid));
        params.put("username", name);
        params.put("content", content);
        if (UserSession.getInstance().hasUser()) {
            params.put("mobile", UserSession.getInstance().getCurrentUser().getMobile());
        }
        long currentTimeMils = System.currentTimeMillis() / 1000;
        params.put("request_time", String.valueOf(currentTimeMils));
        String path = "forms.index/push.html?is_need_access_token=1";
        if (path.contains("?")) {
            path = path + "&app_id=25&request_time=" + currentTimeMils;
        } else {
            path = path + "?app_id=25&request_time=" + currentTimeMils;
        }
        return NetworkClient.getInstance().postFeedbackWithCallback(path, params, listener);
    }

    /**
     * The feedback form's post under the name ReportPresenter calls it by (FeedbackActivity):
     * pushForm's request, with the same arguments.
     */
    public static Subscription submitReport(int uid, int formId, String name, String content, RequestCallback<String> listener) {
        return pushForm(uid, formId, name, content, listener);
    }

    /**
     * Uploads the local alarms for merging (alarmbeans/merge); the reply is the merged list.
     */
    public static Subscription uploadAlarms(List<AlarmBean> alarmBeans, RequestCallback<String> listener) {
        return mergeAlarms(alarmBeans, listener);
    }

    /**
     * The reminders page's sync: the same merge request as uploadAlarms.
     */
    public static Subscription syncAlarms(List<AlarmBean> alarmBeans, RequestCallback<String> listener) {
        return mergeAlarms(alarmBeans, listener);
    }

    /**
     * The account's alarms from the server (alarmbeans/getlist).
     */
    public static Subscription getAlarms(RequestCallback<String> listener) {
        return getAlarmList(listener);
    }

    /**
     * Solar-term backgrounds: a data block read as an array of {name, icon, image}.
     */
    public static Subscription getSolarTermBackgrounds(String blockId, String limit, RequestCallback<String> listener) {
        return getDataBlockPageByBid(blockId, limit, listener);
    }

    /**
     * Day-message backgrounds: a data block read as an array of {title, image}, one per solar
     * term and per day pillar.
     */
    public static Subscription getDayBackgrounds(String blockId, String limit, RequestCallback<String> listener) {
        return getDataBlockPageByBid(blockId, limit, listener);
    }

    /**
     * The background version: a data block whose first item carries "bgversion".
     */
    public static Subscription getBackgroundVersion(String blockId, RequestCallback<String> listener) {
        return getDataBlockByBid(blockId, listener);
    }

    /**
     * The daily message page's backgrounds, the same block as getDayBackgrounds.
     */
    public static Subscription loadDayBgs(String blockId, String limit, RequestCallback<String> listener) {
        return getDayBackgrounds(blockId, limit, listener);
    }

    /**
     * The daily message page's background version, the same block as getBackgroundVersion.
     */
    public static Subscription loadBgVersion(String blockId, RequestCallback<String> listener) {
        return getBackgroundVersion(blockId, listener);
    }

    /**
     * Fortune-telling items of a data block, read as an array.
     */
    public static Subscription loadCsItems(String blockId, String limit, RequestCallback<String> listener) {
        return getDataBlockPageByBid(blockId, limit, listener);
    }

    /**
     * Sent through appendAppIdAndPost, with no access-token flag in the path.
     */
    public static Subscription employCoupon(String ordersn, String code, RequestCallback<String> listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("ordersn", ordersn);//平台订单号
        params.put("code", code);//优惠券code
        return AlmanacApi.appendAppIdAndPost("v1/ffsm.coupon/employ.html", params, listener);
    }

    /**
     * order_type stays an int and order_sn a string, and app_id is added by the helper.
     */
    public static Subscription selectCoupon(int orderType, String orderSn, RequestCallback<String> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("order_type", orderType);
        map.put("order_sn", orderSn);
        return AlmanacApi.appendAppIdAndPost("v1/app.tx.coupon/select.html", map, listener);
    }


}
