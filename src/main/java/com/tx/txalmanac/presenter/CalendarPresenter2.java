/*
 * Backs a calendar screen: it picks which stored user to show, builds holiday rest-day markers for
 * a year, and loads the alarm list. Database and JSON work runs in ThreadUtils.runAsync background
 * steps, and results reach the view in onPostExecute. Network calls go through AlmanacApi, and
 * most of their subscriptions are passed to addSubscription. Holiday JSON is cached per year in
 * the database for one hour; a stale cache is shown first and then replaced by the server result.
 * Alarm loading depends on login state and on the "remind_flag" preference, which
 * fetchAlarmsFromServer sets to 1 so later loads read local alarms instead of calling the server.
 */
package com.tx.txalmanac.presenter;

import android.os.Handler;
import android.text.TextUtils;

import com.dh.commonlibrary.net.RequestCallback;
import com.dh.commonutilslib.DateNames;
import com.dh.commonutilslib.PreferenceHelper;
import com.dh.commonutilslib.ScaleCalculator;
import com.dh.commonutilslib.ThreadUtils;
import com.dh.commonutilslib.callback.AsyncCallback;
import com.google.gson.Gson;
import com.tx.loginmodule.callback.LoginCallback;
import com.tx.loginmodule.session.UserSession;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.JieriJsonBean;
import com.tx.txalmanac.bean.JiejiariBean;
import com.tx.txalmanac.bean.SchemeData;
import com.tx.txalmanac.bean.User;
import com.tx.txalmanac.bean.UserTemp;
import com.tx.txalmanac.net.AlmanacApi;
import com.tx.txalmanac.utils.AlarmJsonParser;
import com.tx.txalmanac.utils.AlmanacDbHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;

public class CalendarPresenter2 extends BaseAlarmPresenter<AlarmView> implements AlarmPresenterContract {

    /**
     * Created with the no-argument constructor, so it is bound to the Looper of the thread that
     * builds the presenter; it is handed to AlarmJsonParser for every parsed alarm.
     */
    Handler handler = new Handler();

    /**
     * Chooses the user shown on the calendar. When logged in, it searches users stored under the
     * current uid for the selected one and refreshes it from the server, or pulls the first server
     * record if none is selected. When logged out, it searches local users only and falls back to
     * the first one.
     */
    public void loadSelectedUser() {
        UserSession.getInstance().checkLogin(new LoginCallback() {
            @Override
            public void onResult(boolean isLogin) {
                if (isLogin) {
                    //已登录
                    ThreadUtils.runAsync(new AsyncCallback<User, Integer>() {
                        @Override
                        public User doInBackground(Integer integer) {
                            // Only reached after checkLogin reported a login, so the session's
                            // current user is relied on here for its uid.
                            List<User> userList = AlmanacDbHelper.getUsersByUid(UserSession.getInstance().getCurrentUser().getUid());
                            User selectedUser = null;
                            for (User user : userList) {
                                if (user.isSelected()) {
                                    selectedUser = user;
                                    break;
                                }
                            }

                            return selectedUser;
                        }

                        @Override
                        public void onPostExecute(User selectedUser) {
                            // The dialog is dismissed before either branch, although both branches
                            // still start a network request whose result arrives later through the
                            // view.
                            view.dismissDialog();
                            if (selectedUser == null) {
                                // No locally selected user exists, so the user list is requested
                                // from the server; loadCalendarData saves the first record as the
                                // selected user.
                                loadCalendarData(1, 1);
                            } else {
                                updateUser(selectedUser);
                            }
                        }
                    });
                } else {
                    //加载未登录用户
                    Subscription subscription = ThreadUtils.runAsync(new AsyncCallback<User, Integer>() {
                        @Override
                        public User doInBackground(Integer integer) {
                            // Users with uid 0 are the ones stored without a login, so they are
                            // searched first.
                            List<User> userList = AlmanacDbHelper.getUsersByUid(0);
                            int uid = PreferenceHelper.getInstance().getInt("lastLoginUserUid");
                            // A stored uid of 0 is treated as no earlier login, and only the uid 0
                            // users are searched.
                            if (uid != 0) {
                                userList.addAll(AlmanacDbHelper.getUsersByUid(uid));
                            }

                            User selectedUser = null;
                            for (User user : userList) {
                                if (user.isSelected()) {
                                    selectedUser = user;
                                    break;
                                }
                            }

                            // Fallback when nothing is marked selected: with three unselected
                            // users the first one added wins, which is a uid 0 user if any exist;
                            // with an empty list null reaches showUser.
                            if (selectedUser == null && userList.size() > 0) {
                                selectedUser = userList.get(0);
                            }
                            return selectedUser;
                        }

                        @Override
                        public void onPostExecute(User selectedUser) {
                            view.showUser(selectedUser);
                        }
                    });

                    addSubscription(subscription);
                }
            }
        });
    }

    /**
     * Requests one page of server users and turns only the first record into a local User for the
     * current uid. That user is saved as the only selected one and shown; a request error or empty
     * result shows null.
     */
    public void loadCalendarData(int page, int type) {
        addSubscription(AlmanacApi.getUserDataList(page, type, new RequestCallback<String>() {
            @Override
            public void onSuccess(String json) {
                ThreadUtils.runAsync(new AsyncCallback<User, Integer>() {
                    @Override
                    public User doInBackground(Integer integer) {
                        User user = null;
                        try {
                            // An empty array leaves user null, so the view is told there is no
                            // user.
                            List<UserTemp> userTempList = ScaleCalculator.parseArray(new JSONArray(json), UserTemp.class);
                            if (userTempList.size() > 0) {
                                UserTemp userTemp = userTempList.get(0);
                                user = new User();
                                user.setCreateTime(System.currentTimeMillis());
                                user.setUid(UserSession.getInstance().getCurrentUser().getUid());
                                user.setServerUserId(userTemp.getId());
                                user.setUsername(userTemp.getBuy_name());
                                user.setGender(userTemp.getBuy_gender());
                                // The server birthday is in seconds; multiplying by 1000L forces
                                // long arithmetic, so a value such as 1,600,000,000 seconds
                                // becomes 1,600,000,000,000 ms instead of overflowing int.
                                user.setTime(userTemp.getBuy_birthday() * 1000L);
                                user.setIs_no_edit(userTemp.getIs_no_edit());
                                user.setHomeplace(userTemp.getUser_spread().getHomeplace());
                                user.setDomicile(userTemp.getUser_spread().getDomicile());
                                user.setSelected(true);

                                // Runs before saveUser so the reset cannot clear the flag on the
                                // record being saved as selected.
                                AlmanacDbHelper.resetSelectedUsers();
                                AlmanacDbHelper.saveUser(user);
                            }
                        } catch (JSONException e) {
                            // A malformed response ends with user still null, and onPostExecute
                            // shows null just as the error path does.
                            e.printStackTrace();
                        }

                        return user;
                    }

                    @Override
                    public void onPostExecute(User user) {
                        view.showUser(user);
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                view.showUser(null);
            }

            @Override
            public void onComplete() {

            }
        }));
    }

    /**
     * Looks up one stored user by name and uid in the background and hands whatever the database
     * returns to showLoginUser.
     */
    public void loadLocalUser(final String name, final int uid) {
        ThreadUtils.runAsync(new AsyncCallback<User, Integer>() {
            @Override
            public User doInBackground(Integer integer) {
                return AlmanacDbHelper.getUserByNameAndUid(name, uid);
            }

            @Override
            public void onPostExecute(User user) {
                view.showLoginUser(user);
            }
        });
    }

    /**
     * Refreshes a stored user from its server copy. The new User keeps the caller's selected flag
     * and the current uid, but only three fields are written back to the database before the
     * server copy is shown.
     */
    public void updateUser(final User user) {
        addSubscription(AlmanacApi.getUserData(user.getServerUserId(), new RequestCallback<String>() {
            @Override
            public void onSuccess(String json) {
                ThreadUtils.runAsync(new AsyncCallback<User, Integer>() {
                    @Override
                    public User doInBackground(Integer integer) {
                        // The single-user endpoint returns one JSON object, so Gson maps it
                        // directly, unlike the array parsed in loadCalendarData.
                        UserTemp userTemp = new Gson().fromJson(json, UserTemp.class);
                        User userFromService = new User();
                        userFromService.setSelected(user.isSelected());
                        userFromService.setCreateTime(System.currentTimeMillis());
                        userFromService.setUid(UserSession.getInstance().getCurrentUser().getUid());
                        userFromService.setUsername(userTemp.getBuy_name());
                        userFromService.setGender(userTemp.getBuy_gender());
                        userFromService.setTime(userTemp.getBuy_birthday() * 1000L);
                        userFromService.setHomeplace(userTemp.getUser_spread().getHomeplace());
                        userFromService.setDomicile(userTemp.getUser_spread().getDomicile());
                        // Both the local id and serverUserId take the server's id.
                        userFromService.setId(userTemp.getId());
                        userFromService.setServerUserId(userTemp.getId());
                        userFromService.setIs_no_edit(userTemp.getIs_no_edit());

                        // Only gender, birth time in milliseconds and is_no_edit are written to
                        // the database as strings; name, homeplace and domicile appear only in the
                        // object shown to the view.
                        Map<String, String> deltaFields = new HashMap<>();
                        deltaFields.put("gender", String.valueOf(userFromService.getGender()));
                        deltaFields.put("time", String.valueOf(userFromService.getTime()));
                        deltaFields.put("is_no_edit", String.valueOf(userFromService.getIs_no_edit()));

                        // The database row is matched by the server's name and the current uid,
                        // not by id.
                        AlmanacDbHelper.updateUserFields(userTemp.getBuy_name(), UserSession.getInstance().getCurrentUser().getUid(), deltaFields);
                        return userFromService;
                    }

                    @Override
                    public void onPostExecute(User userFromService) {
                        view.showRegisteredUser(userFromService);
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                view.showSaveError(code, msg);
            }

            @Override
            public void onComplete() {

            }
        }));
    }


    /**
     * Loads rest-day markers for a year. A cache entry at most one hour old is shown and ends the
     * call; an older entry is shown and then a server fetch follows; with no usable cache only the
     * server fetch runs. month, day, needFetchFromServer and regetLocalIfFailed pass unchanged to
     * every showCalendar call.
     */
    public void loadHolidayScheme(final int year, final int month, final int day, final boolean needFetchFromServer, final int regetLocalIfFailed) {
        ThreadUtils.runAsync(new AsyncCallback<SchemeData, Integer>() {
            @Override
            public SchemeData doInBackground(Integer integer) {
                JieriJsonBean jieriJsonBean = AlmanacDbHelper.getJieriByYear(year);
                SchemeData schemeData = null;
                if (jieriJsonBean != null) {
                    long cacheTime = jieriJsonBean.getCacheTime();
                    // 3,600,000 ms is one hour: an entry cached 59 minutes ago counts as fresh,
                    // one cached 61 minutes ago takes the stale branch.
                    if (System.currentTimeMillis() - cacheTime <= 3600000) {
                        String cache = jieriJsonBean.getJieriJson();
                        try {
                            JSONArray jsonArray = new JSONArray(cache);
                            ArrayList<JiejiariBean> yearList = ScaleCalculator.parseArray(jsonArray, JiejiariBean.class);
                            schemeData = new SchemeData();
                            schemeData.setJiariList(buildYearHolidays(yearList, year));
                            schemeData.setAllJiejiariList(buildAllHolidays(yearList));
                            schemeData.setNeedFetchFromServer(false);
                        } catch (JSONException e) {
                            // Unparsable cached JSON leaves schemeData null, which onPostExecute
                            // treats like a missing cache and fetches from the server.
                            e.printStackTrace();
                        }

                    } else {
                        // cache time expired, fetch from server
                        String cache = jieriJsonBean.getJieriJson();
                        // Stale data is parsed the same way but flagged for a server fetch, so the
                        // screen shows old holidays until the fresh response arrives.
                        try {
                            JSONArray jsonArray = new JSONArray(cache);
                            ArrayList<JiejiariBean> yearList = ScaleCalculator.parseArray(jsonArray, JiejiariBean.class);
                            schemeData = new SchemeData();
                            schemeData.setNeedFetchFromServer(true);
                            schemeData.setAllJiejiariList(buildAllHolidays(yearList));
                            schemeData.setJiariList(buildYearHolidays(yearList, year));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                return schemeData;
            }

            @Override
            public void onPostExecute(SchemeData schemeData) {
                // A fresh cache ends the call here with no network request.
                if (schemeData != null && !schemeData.isNeedFetchFromServer()) {
                    view.showCalendar(schemeData.getJiariList(), schemeData.getAllJiejiariList(), year, month, day, needFetchFromServer, regetLocalIfFailed);
                } else {
                    if (schemeData != null) {
                        //first, return the cache data
                        view.showCalendar(schemeData.getJiariList(), schemeData.getAllJiejiariList(), year, month, day, needFetchFromServer, regetLocalIfFailed);
                    }

                    // Reached when the cache is missing, unparsable or stale; the server result
                    // triggers a second showCalendar call.
                    Subscription subscription = AlmanacApi.getHolidays(year, new RequestCallback<String>() {
                        @Override
                        public void onSuccess(String json) {
                            ThreadUtils.runAsync(new AsyncCallback<SchemeData, Integer>() {
                                @Override
                                public SchemeData doInBackground(Integer integer) {
                                    // The raw response is saved with a new cache time before
                                    // parsing, so it is cached even when parsing below fails.
                                    JieriJsonBean jieriJsonBean = new JieriJsonBean();
                                    jieriJsonBean.setYear(year);
                                    jieriJsonBean.setJieriJson(json);
                                    jieriJsonBean.setCacheTime(System.currentTimeMillis());
                                    AlmanacDbHelper.saveJieri(jieriJsonBean);

                                    SchemeData schemeData = null;
                                    try {
                                        JSONArray jsonArray = new JSONArray(json);
                                        ArrayList<JiejiariBean> yearList = ScaleCalculator.parseArray(jsonArray, JiejiariBean.class);
                                        schemeData = new SchemeData();
                                        schemeData.setAllJiejiariList(buildAllHolidays(yearList));
                                        schemeData.setJiariList(buildYearHolidays(yearList, year));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    return schemeData;
                                }

                                @Override
                                public void onPostExecute(SchemeData schemeData) {
                                    if (schemeData != null) {
                                        view.showCalendar(schemeData.getJiariList(), schemeData.getAllJiejiariList(), year, month, day, needFetchFromServer, regetLocalIfFailed);
                                    } else {
                                        // On a parse failure the view still gets a callback, with
                                        // empty lists, so it is never left waiting.
                                        view.showCalendar(new ArrayList<>(), new ArrayList<>(), year, month, day, needFetchFromServer, regetLocalIfFailed);
                                    }

                                }
                            });
                        }

                        // On a server error nothing is shown: a stale cache stays on screen, and
                        // with no cache the view receives no showCalendar call at all.
                        @Override
                        public void onError(int code, String msg) {
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                    addSubscription(subscription);
                }
            }
        });
    }

    /**
     * Logged out, every local alarm is shown. Logged in, alarms stored under uid 0 (made while
     * logged out) are uploaded first; if there are none, remind_flag chooses between the local
     * database and the server.
     */
    public void loadAlarms(final boolean needFetchFromServer) {
        if (UserSession.getInstance().hasUser()) {
            ThreadUtils.runAsync(new AsyncCallback<List<AlarmBean>, Integer>() {
                @Override
                public List<AlarmBean> doInBackground(Integer integer) {
                    // Only uid 0 alarms are checked here, because those are the ones still missing
                    // from the server account.
                    List<AlarmBean> localRemindDates = AlmanacDbHelper.getAlarmsByUid(0);
                    return localRemindDates;
                }

                @Override
                public void onPostExecute(List<AlarmBean> localRemindDates) {
                    if (localRemindDates == null || localRemindDates.size() == 0) {
                        // no local alarm data
                        int remindFlag = PreferenceHelper.getInstance().getInt("remind_flag");
                        if (remindFlag == 1) {
                            // alarms were fetched from server before, read local data
                            showLocalAlarms(needFetchFromServer);
                        } else {
                            fetchAlarmsFromServer(needFetchFromServer);
                        }
                    } else {
                        // there are local alarm data before login, upload to server
                        uploadAlarms(localRemindDates, needFetchFromServer);
                    }
                }
            });
        } else {
            showLocalAlarms(needFetchFromServer);
        }
    }

    /**
     * Merges uid 0 alarms into the server account. Whether the upload succeeds or fails,
     * remind_flag then picks the same local-or-server path as loadAlarms; on failure the uid 0
     * alarms are kept, so the next loadAlarms uploads them again.
     */
    private void uploadAlarms(List<AlarmBean> localRemindDates, final boolean needFetchFromServer) {
        addSubscription(AlmanacApi.mergeAlarms(localRemindDates, new RequestCallback<String>() {
            @Override
            public void onSuccess(String json) {
                ThreadUtils.runAsync(new AsyncCallback<Object, Integer>() {
                    @Override
                    public Object doInBackground(Integer integer) {
                        // Each merged item is handed to AlarmJsonParser. A non-object item stops
                        // everything before local data is deleted; an item that fails to parse is
                        // logged and skipped, and the rest are still parsed.
                        try {
                            JSONObject[] items = AlarmJsonParser.readItems(json);
                            // upload success, then delete local data
                            AlmanacDbHelper.deleteAlarmsByUid(0);
                            AlarmJsonParser.parseAll(items, handler);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Nothing is returned; onPostExecute runs the follow-up whatever happened
                        // in the background, since every exception is caught above.
                        return null;
                    }

                    @Override
                    public void onPostExecute(Object setAlarm) {
                        // Same choice as in loadAlarms, made after the merge so the list shown
                        // includes the uploaded alarms.
                        int remindFlag = PreferenceHelper.getInstance().getInt("remind_flag");
                        if (remindFlag == 1) {
                            // alarms were fetched from server before, read local data
                            showLocalAlarms(needFetchFromServer);
                        } else {
                            fetchAlarmsFromServer(needFetchFromServer);
                        }
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                // upload failed
                int remindFlag = PreferenceHelper.getInstance().getInt("remind_flag");
                if (remindFlag == 1) {
                    // alarms were fetched from server before, read local data
                    showLocalAlarms(needFetchFromServer);
                } else {
                    fetchAlarmsFromServer(needFetchFromServer);
                }
            }

            @Override
            public void onComplete() {

            }
        }));
    }

    /**
     * Reads every stored alarm through getAllAlarms and passes it to the view along with the
     * caller's flag.
     */
    final void showLocalAlarms(final boolean needFetchFromServer) {
        ThreadUtils.runAsync(new AsyncCallback<List<AlarmBean>, Integer>() {
            @Override
            public List<AlarmBean> doInBackground(Integer integer) {
                return AlmanacDbHelper.getAllAlarms();
            }

            @Override
            public void onPostExecute(List<AlarmBean> localAlarms) {
                view.showAlarms(localAlarms, needFetchFromServer);
            }
        });
    }

    /**
     * Fetches the alarm list, parses each element on its own, sorts the result by remind time and
     * shows it; a request error goes to showAlarmError instead.
     */
    final void fetchAlarmsFromServer(final boolean needFetchFromServer) {
        Subscription subscription = AlmanacApi.getAlarmList(new RequestCallback<String>() {
            @Override
            public void onSuccess(final String json) {
                ThreadUtils.runAsync(new AsyncCallback<List<AlarmBean>, Integer>() {
                    @Override
                    public List<AlarmBean> doInBackground(Integer integer) {
                        List<AlarmBean> list = new ArrayList<>();
                        try {
                            JSONArray jsonArray = new JSONArray(json);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                try {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    AlarmBean alarmBean = AlarmJsonParser.parse(jsonObject, handler);
                                    list.add(alarmBean);
                                } catch (Exception e) {
                                    // One bad element is logged and skipped, so the other alarms
                                    // are still listed.
                                    e.printStackTrace();
                                }
                            }

                            // Set once the response parsed as an array, even if every element was
                            // skipped, so later loads read the database.
                            PreferenceHelper.getInstance().putInt("remind_flag", 1);
                        } catch (JSONException e) {
                            // A response that is not a JSON array leaves the flag unset, and an
                            // empty list is shown.
                            e.printStackTrace();
                        }
                        // Ascending remind time: times 300, 100, 200 come out as 100, 200, 300.
                        // Long.compare avoids the overflow that subtracting two longs into an int
                        // could cause.
                        Collections.sort(list, new Comparator<AlarmBean>() {
                            @Override
                            public int compare(AlarmBean o1, AlarmBean o2) {
                                return Long.compare(o1.getRemindTime(), o2.getRemindTime());
                            }
                        });
                        return list;
                    }

                    @Override
                    public void onPostExecute(List<AlarmBean> list) {
                        view.showAlarms(list, needFetchFromServer);
                    }
                });

            }

            @Override
            public void onError(int code, String msg) {
                view.showAlarmError(code, msg, needFetchFromServer);
            }

            @Override
            public void onComplete() {
            }
        });
        addSubscription(subscription);
    }

    /**
     * Makes one calendar day per entry from its yyyy-MM-dd field d and uses the entry title as the
     * festival name. One java.util.Calendar is reused for every entry.
     */
    private List<com.haibin.calendarview.Calendar> buildAllHolidays(ArrayList<JiejiariBean> yearList) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        List<com.haibin.calendarview.Calendar> schemes = new ArrayList<>();
        for (JiejiariBean jiejiariBean : yearList) {
            calendar.setTime(DateNames.parse(jiejiariBean.getD(), "yyyy-MM-dd"));
            com.haibin.calendarview.Calendar calendarDay = new com.haibin.calendarview.Calendar();
            calendarDay.setYear(calendar.get(java.util.Calendar.YEAR));
            // java.util.Calendar counts months from 0, so a January date gives 0 and is stored as
            // 1.
            calendarDay.setMonth(calendar.get(java.util.Calendar.MONTH) + 1);
            calendarDay.setDay(calendar.get(java.util.Calendar.DATE));
            calendarDay.setGregorianFestival(jiejiariBean.getTitle());
            schemes.add(calendarDay);
        }
        return schemes;
    }

    /**
     * Marks every rest day of each holiday with "休", starting at start_time and running dayCount
     * days. Entries missing either bound are skipped. The start's month and day are put on the
     * requested year, except for 元旦, whose break can begin in December of the previous year.
     */
    private List<com.haibin.calendarview.Calendar> buildYearHolidays(ArrayList<JiejiariBean> yearList, int year) {
        List<com.haibin.calendarview.Calendar> schemes = new ArrayList<>();
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        for (JiejiariBean jiejiariBean : yearList) {
            String start = jiejiariBean.getStart_time();
            String end = jiejiariBean.getEnd_time();
            if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)) {
                long startLong = DateNames.parseToMillis(start, "yyyy-MM-dd");
                long endLong = DateNames.parseToMillis(end, "yyyy-MM-dd");
                // Whole days between the bounds, rounded so a one-hour daylight-saving shift still
                // gives a whole day, plus one because both ends count: bounds three days apart
                // give 4 days, equal bounds give 1.
                long dayCount = Math.round((endLong - startLong) / (double) (24 * 60 * 60 * 1000)) + 1;

                // Only month and day are kept; the year is supplied again below, depending on
                // which branch runs.
                String startStr = DateNames.format(startLong, "MM月dd日");
                if ("元旦".equals(jiejiariBean.getTitle())) {
                    calendar.setTime(DateNames.parse(jiejiariBean.getD(), "yyyy-MM-dd"));
                    int festivalYear = calendar.get(java.util.Calendar.YEAR);
                    // A 元旦 entry is used only when its date d falls in the requested year;
                    // otherwise it adds no days at all.
                    if (festivalYear == year) {
                        if (startStr.contains("12月")) {
                            // 跨年且从12月开始，起始日期属于上一年
                            calendar.setTime(DateNames.parse(String.format("%1$s年%2$s", String.valueOf(festivalYear - 1), startStr), "yyyy年MM月dd日"));
                            schemes.add(toCalendarDay(calendar));

                            // Adding to DATE rolls over month and year ends, so a December start
                            // walks on into January of festivalYear.
                            for (int i = 0; i < dayCount - 1; i++) {
                                calendar.add(java.util.Calendar.DATE, 1);
                                schemes.add(toCalendarDay(calendar));
                            }
                        } else {
                            calendar.setTime(DateNames.parse(String.format("%1$s年%2$s", String.valueOf(festivalYear), startStr), "yyyy年MM月dd日"));
                            schemes.add(toCalendarDay(calendar));

                            for (int i = 0; i < dayCount - 1; i++) {
                                calendar.add(java.util.Calendar.DATE, 1);
                                schemes.add(toCalendarDay(calendar));
                            }
                        }
                    }
                } else {
                    // Other holidays always take the requested year, not the year in the entry's
                    // own dates.
                    calendar.setTime(DateNames.parse(String.format("%1$s年%2$s", String.valueOf(year), startStr), "yyyy年MM月dd日"));
                    schemes.add(toCalendarDay(calendar));

                    // The start day is already added, so dayCount - 1 more days follow it.
                    for (int i = 0; i < dayCount - 1; i++) {
                        calendar.add(java.util.Calendar.DATE, 1);
                        schemes.add(toCalendarDay(calendar));
                    }
                }
            }
        }

        return schemes;
    }

    /**
     * Copies year, month (shifted from zero-based) and day into a view calendar day and tags it
     * with the "休" scheme, both as a scheme entry and as the scheme text.
     */
    private com.haibin.calendarview.Calendar toCalendarDay(java.util.Calendar calendar) {
        com.haibin.calendarview.Calendar calendarDay = new com.haibin.calendarview.Calendar();
        calendarDay.setYear(calendar.get(java.util.Calendar.YEAR));
        calendarDay.setMonth(calendar.get(java.util.Calendar.MONTH) + 1);
        calendarDay.setDay(calendar.get(java.util.Calendar.DATE));
        calendarDay.addScheme(1, -1, "休");
        calendarDay.setScheme("休");
        return calendarDay;
    }
}
