/*
 * Loads almanac data for AlmanacView, either on a worker thread via ThreadUtils or through
 * AlmanacApi requests, and hands each result to a view method from the callback. Hourly fortune
 * and day messages are built from AlmanacManager's in-memory data plus the bundled jixiongyj
 * SQLite database. Holidays and alarms come from the server: alarms are uploaded first when a
 * logged-in user has stored ones, and the "remind_flag" preference then picks local or remote
 * reading. Solar-term and day-background images are cached through AlmanacDbHelper and refreshed
 * from the server when the cache is stale, missing or outdated by the "bgversion" preference.
 * Network work registered through addSubscription is chained so that each server callback starts
 * the next background step.
 */
package com.tx.txalmanac.presenter;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.text.TextUtils;

import com.dh.commonlibrary.net.RequestCallback;
import com.dh.commonutilslib.DateNames;
import com.dh.commonutilslib.LogUtils;
import com.dh.commonutilslib.PreferenceHelper;
import com.dh.commonutilslib.ScaleCalculator;
import com.dh.commonutilslib.ThreadUtils;
import com.dh.commonutilslib.callback.AsyncCallback;
import com.dh.commonutilslib.time.SolarTermUtils;
import com.tx.loginmodule.session.UserSession;
import com.tx.txalmanac.MyApplication;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.AlmanacCurrentShiChenYJ;
import com.tx.txalmanac.bean.AlmanacLocalData;
import com.tx.txalmanac.bean.AlmanacShichenJXData;
import com.tx.txalmanac.bean.DayMsgBean;
import com.tx.txalmanac.bean.DayMsgBgBean;
import com.tx.txalmanac.bean.JiejiariBean;
import com.tx.txalmanac.bean.ShichenJXBean;
import com.tx.txalmanac.bean.SolarTermBgItem;
import com.tx.txalmanac.bean.SolarTermJson;
import com.tx.txalmanac.bean.SolarTermTemp;
import com.tx.txalmanac.bean.YangshenBean;
import com.tx.txalmanac.net.AlmanacApi;
import com.tx.txalmanac.utils.AlarmJsonParser;
import com.tx.txalmanac.utils.AlmanacDbHelper;
import com.tx.txalmanac.utils.AlmanacManager;
import com.tx.txalmanac.utils.DatabaseHelper;
import com.tx.txalmanac.utils.LunarCalendar;
import com.updrv.po.lifecalendar.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The view field and addSubscription come from BaseAlarmPresenter; every view call here is made
 * from onPostExecute or a request callback, never from doInBackground.
 */
public class CalendarPresenter3 extends BaseAlarmPresenter<AlmanacView> implements HolidayPresenterContract {

    /**
     * Created with the presenter, so it binds to the Looper of the constructing thread; it is
     * passed to AlarmJsonParser when alarms are parsed.
     */
    Handler handler = new Handler();

    @Override
    public void loadHourlyFortune(final int year, final int month, final int day, final boolean isLoadMore2, final int lastDayOfMonth) {
        // doInBackground builds the whole bean off the calling thread; onPostExecute only forwards
        // it with the isLoadMore2 and lastDayOfMonth values passed through unchanged.
        ThreadUtils.execute(new AsyncCallback<ShichenJXBean, Integer>() {
            @Override
            public ShichenJXBean doInBackground(Integer integer) {
                ShichenJXBean shichenJXBean = new ShichenJXBean();
                DatabaseHelper databaseHelper = new DatabaseHelper();
                // The database stays open for the whole matching loop and is closed after it; each
                // cursor opened inside the loop is closed in the same iteration.
                SQLiteDatabase localDbReader = databaseHelper.openDatabase("", R.raw.jixiongyj);
                // This day ganzhi is the key matched against each entry's rizhu; if no entry
                // matches, the returned bean holds only the yangsheng map.
                String currentDayStr =LunarCalendar.getDayGanzhi(year,month,day);
                AlmanacManager manager = AlmanacManager.getInstance();
                AlmanacLocalData almanacLocalData = manager.getLocalData();
                List<AlmanacShichenJXData.ShichenJxBean> list = manager.getShichenJxData().getShichen_jx();

                // The returned list is not used here; the same getter is called again per hour
                // below.
                almanacLocalData.getData().getShengxiao_hehui();
                // 查询的字段
                String[] columns = {"rizhu", "sheng"};
                String[] columns1 = {"shizhu", "zhengchong"};
                // Only the first entry whose rizhu equals the day ganzhi is used, because of the
                // break at the end of the match block.
                for (AlmanacShichenJXData.ShichenJxBean shichenJxBean : list) {
                    String rizhu = shichenJxBean.getRizhu();
                    if(currentDayStr.equals(rizhu)){
                        List<String> jx = shichenJxBean.getJx();//吉凶
                        List<String> days24 = shichenJxBean.getShichen_ganzhi();//干支
                        List<String> hours = shichenJxBean.getHour();//时辰

                        List<String> wuxingList = new ArrayList<>();//五行纳音列表

                        AlmanacCurrentShiChenYJ almanacCurrentShiChenYJ = new AlmanacCurrentShiChenYJ();
                        almanacCurrentShiChenYJ.setRizhu(currentDayStr);
                        // jx, shichen_ganzhi and hour are read by the same index i, so the other
                        // two lists must be at least as long as jx.
                        for(int i=0;i<jx.size();i++){

                            String jxStr = jx.get(i);//吉凶
                            String days24Str = days24.get(i);//干支

                            List<AlmanacLocalData.DataBean.WuxingBean> wuxingBeans = almanacLocalData.getData().getWuxing();//本地五行纳音数据
                            // Linear search for the nayin of this hour's ganzhi; when nothing
                            // matches, nothing is added, so wuxingList can end up shorter than jx
                            // and its positions no longer line up with the hours.
                            for(AlmanacLocalData.DataBean.WuxingBean wuxingBean : wuxingBeans){
                                if(days24Str.equals(wuxingBean.getDay_ganzhi())){
                                    wuxingList.add(wuxingBean.getWuxing_nayin());
                                    break;
                                }
                            }


                            String hour = hours.get(i);

                            AlmanacCurrentShiChenYJ.Item almanacCurrentShiChenYJItem = new AlmanacCurrentShiChenYJ.Item();
                            almanacCurrentShiChenYJItem.setHour(hour);
                            almanacCurrentShiChenYJItem.setShichen_ganzhi(days24Str);
                            almanacCurrentShiChenYJItem.setJx(jxStr);
                            //神方位
                            String gan = days24Str.substring(0, 1);
                            // The first bean whose day_gan equals the gan wins; if none matches,
                            // the item keeps no ShenFangweiBean.
                            List<AlmanacLocalData.DataBean.ShenFangweiBean> shenFangweiBeans = manager.getLocalData().getData().getShen_fangwei();
                            for (AlmanacLocalData.DataBean.ShenFangweiBean shenFangweiBean : shenFangweiBeans) {
                                if (shenFangweiBean.getDay_gan().equals(gan)) {
                                    almanacCurrentShiChenYJItem.setShenFangweiBean(shenFangweiBean);
                                    break;
                                }
                            }

                            //生门
                            Cursor cursor = localDbReader.query("bamen", columns, "rizhu like ?",
                                    new String[]{days24Str}, null, null, null);
                            // Every matching row overwrites the previous value, so the last row's
                            // sheng is kept; the zhengchong query below keeps only the first row
                            // instead. "like ?" without wildcards matches the whole value.
                            while (cursor.moveToNext()){
                                String sheng = cursor.getString(cursor.getColumnIndex("sheng"));
                                almanacCurrentShiChenYJItem.setShengmen(sheng);
                            }
                            cursor.close();
                            //相冲生肖
                            String shengxiao = days24Str.substring(1, 2);
                            // Looked up by the hour's zhi; the xiangchong of the first matching
                            // dizhi is stored, and none is stored when nothing matches.
                            for(AlmanacLocalData.DataBean.ShengxiaoHehuiBean hehuiBean : manager.getLocalData().getData().getShengxiao_hehui()){
                                if(shengxiao.equals(hehuiBean.getDizhi())){
                                    almanacCurrentShiChenYJItem.setShengxiao_chong(hehuiBean.getXiangchong());
                                    break;
                                }
                            }
                            //三煞方位
                            for (AlmanacLocalData.DataBean.SanshaBean sanshaBean : manager.getLocalData().getData().getSansha()) {
                                if(shengxiao.equals(sanshaBean.getDay_zhi())){
                                    almanacCurrentShiChenYJItem.setSha_fangwei(sanshaBean.getSha_fang());
                                    break;
                                }
                            }
                            //时辰正冲
                            Cursor cursor2 = localDbReader.query("shichen_zhengchong", columns1, "shizhu like ?",
                                    new String[]{days24Str}, null, null, null);
                            if (cursor2.moveToNext()){
                                String rs = cursor2.getString(cursor2.getColumnIndex("zhengchong"));
                                almanacCurrentShiChenYJItem.setZhengchong(rs);
                            }
                            cursor2.close();
                            // Items are appended in the order of the jx list, so the view receives
                            // them in hour order.
                            almanacCurrentShiChenYJ.getList().add(almanacCurrentShiChenYJItem);
                        }
                        String date = year +"-"+ String.format("", month) +"-"+ String.format("", day);
                        //设置吉凶
                        shichenJXBean.setJx(jx);
                        //设置五行
                        shichenJXBean.setWuxing(wuxingList);
                        //设置时辰干支
                        shichenJXBean.setShichen_ganzhi(days24);
                        //设置当日的时间
                        shichenJXBean.setShichenHour(hours);
                        //设置十二时辰宜忌
                        shichenJXBean.setAlmanacCurrentShiChenYJ(almanacCurrentShiChenYJ);
                        //设置日期
                        shichenJXBean.setYearMonthDay(date);
                        break;
                    }
                }
                localDbReader.close();

                // The three resource arrays are read by the same index as
                // LunarCalendar.YANGSHENG_KEYS, so each must have at least as many entries as
                // there are keys.
                String[] qiguanArray = MyApplication.getInstance().getResources().getStringArray(R.array.yangsheng_qiguan);
                String[] yiArray = MyApplication.getInstance().getResources().getStringArray(R.array.yangsheng_yi);
                String[] jiArray = MyApplication.getInstance().getResources().getStringArray(R.array.yangsheng_ji);
                for (int index = 0; index < LunarCalendar.YANGSHENG_KEYS.length; index++) {
                    String name = LunarCalendar.YANGSHENG_KEYS[index];
                    String qiguan = qiguanArray[index];
                    String yi = yiArray[index];
                    String ji = jiArray[index];

                    YangshenBean yangshenBean = new YangshenBean();
                    yangshenBean.setQiguan(qiguan);
                    yangshenBean.setYi(yi);
                    yangshenBean.setJi(ji);
                    // Keyed by the key name, so a repeated name in YANGSHENG_KEYS leaves only its
                    // last entry in the map.
                    shichenJXBean.getYangshengMap().put(name, yangshenBean);
                }
                return shichenJXBean;
            }

            @Override
            public void onPostExecute(ShichenJXBean shichenJXBean) {
                view.showShichen(shichenJXBean, isLoadMore2, lastDayOfMonth);
            }
        });
    }

    @Override
    public void loadHolidays(int year, int month, int day) {
        // The date is zero-padded, so month 3 and day 7 become "03" and "07". The response is
        // parsed off the request thread in onSuccess.
        addSubscription(AlmanacApi.getHolidays(String.format("%1$d-%2$02d-%3$02d", year, month, day), 3, new RequestCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(final int rspStatCode, String rspDesc) {
                // The server status code is dropped; the view always receives -1 with the
                // description.
                view.showAlmanacError(-1, rspDesc);
            }

            @Override
            public void onSuccess(final String content) {
                ThreadUtils.execute(new AsyncCallback<List<JiejiariBean>, Integer>() {
                    @Override
                    public List<JiejiariBean> doInBackground(Integer integer) {
                        List<JiejiariBean> jiejiariBeans;
                        try {
                            JSONArray jsonArray = new JSONArray(content);
                            jiejiariBeans = ScaleCalculator.parseArray(jsonArray, JiejiariBean.class);
                            // Only the first three holidays, in server order, reach the view.
                            if (jiejiariBeans.size() > 3) {
                                jiejiariBeans = jiejiariBeans.subList(0, 3);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            jiejiariBeans = new ArrayList<>();
                        }
                        return jiejiariBeans;
                    }

                    @Override
                    public void onPostExecute(List<JiejiariBean> jiejiariBeans) {
                        view.showHolidays(jiejiariBeans);
                    }
                });
            }
        }));
    }

    /**
     * With a logged-in user, stored alarms for uid 0 are pushed to the server before any are
     * displayed; without a user, only the local database is read. Every path ends in showAlarms
     * or, on a remote fetch error, showAlmanacStatus.
     */
    public void loadAlarms(final boolean needScrollToNexYear) {
        UserSession userSession = UserSession.getInstance();
        if (userSession.hasUser()) {
            ThreadUtils.execute(new AsyncCallback<List<AlarmBean>, Integer>() {
                @Override
                public List<AlarmBean> doInBackground(Integer integer) {
                    return AlmanacDbHelper.getAlarmsByUid(0);
                }

                @Override
                public void onPostExecute(List<AlarmBean> alarmBeans) {
                    // Nothing to upload: remind_flag decides the source. fetchRemoteAlarms sets it
                    // to 1 after a parsed response, so after the first such fetch, later loads
                    // read the local database.
                    if (alarmBeans == null || alarmBeans.size() == 0) {
                        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance();

                        if (preferenceHelper.getInt("remind_flag") == 1) {
                            loadLocalAlarms(needScrollToNexYear);
                        } else {
                            fetchRemoteAlarms(needScrollToNexYear);
                        }
                    } else {
                        // The upload callbacks end in the same remind_flag choice, so the display
                        // always follows the upload attempt.
                        uploadAlarms(alarmBeans, needScrollToNexYear);
                    }
                }
            });
        } else {
            // No user means no upload and no server fetch.
            loadLocalAlarms(needScrollToNexYear);
        }
    }

    private void uploadAlarms(final List<AlarmBean> alarms, final boolean needScrollToNextYear) {
        addSubscription(AlmanacApi.uploadAlarms(alarms, new RequestCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(int rspStatCode, String rspDesc) {
                // A failed upload does not stop the display; it falls through to the same source
                // choice as a successful one.
                PreferenceHelper preferenceHelper = PreferenceHelper.getInstance();

                if (preferenceHelper.getInt("remind_flag") == 1) {
                    loadLocalAlarms(needScrollToNextYear);
                } else {
                    fetchRemoteAlarms(needScrollToNextYear);
                }
            }

            @Override
            public void onSuccess(final String content) {
                ThreadUtils.execute(new AsyncCallback<Object, Integer>() {
                    @Override
                    public Object doInBackground(Integer integer) {
                        try {
                            // readItems runs before the delete, so a JSONException from it leaves
                            // the stored rows untouched; once the delete has run, an exception
                            // from parseAll is swallowed and the rows stay deleted.
                            JSONObject[] jsonObjects = AlarmJsonParser.readItems(content);
                            AlmanacDbHelper.deleteAlarmsByUid(0);
                            AlarmJsonParser.parseAll(jsonObjects, handler);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                        }
                        return null;
                    }

                    @Override
                    public void onPostExecute(Object result) {
                        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance();

                        // Runs whether or not parsing succeeded, since doInBackground catches
                        // everything and returns null.
                        if (preferenceHelper.getInt("remind_flag") == 1) {
                            loadLocalAlarms(needScrollToNextYear);
                        } else {
                            fetchRemoteAlarms(needScrollToNextYear);
                        }
                    }
                });
            }
        }));
    }

    private void loadLocalAlarms(final boolean needScrollToNextYear) {
        addSubscription(ThreadUtils.execute(new AsyncCallback<List<AlarmBean>, Integer>() {
            @Override
            public List<AlarmBean> doInBackground(Integer integer) {
                // Reads every stored alarm, not only those of one uid.
                return AlmanacDbHelper.getAllAlarms();
            }

            @Override
            public void onPostExecute(List<AlarmBean> alarms) {
                view.showAlarms(alarms, needScrollToNextYear);
            }
        }));
    }

    private void fetchRemoteAlarms(final boolean needScrollToNextYear) {
        addSubscription(AlmanacApi.getAlarms(new RequestCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(int rspStatCode, String rspDesc) {
                // Unlike the holiday error, the real status code is passed to the view along with
                // the scroll flag.
                view.showAlmanacStatus(rspStatCode, rspDesc, needScrollToNextYear);
            }

            @Override
            public void onSuccess(final String content) {
                ThreadUtils.execute(new AsyncCallback<List<AlarmBean>, Integer>() {
                    @Override
                    public List<AlarmBean> doInBackground(Integer integer) {
                        // Each array element is parsed in its own try, so one bad element is
                        // skipped without losing the others.
                        List<AlarmBean> alarmBeans = new ArrayList<>();
                        try {
                            JSONArray jsonArray = new JSONArray(content);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject;
                                try {
                                    jsonObject = jsonArray.getJSONObject(i);
                                    AlarmBean alarmBean = AlarmJsonParser.parse(jsonObject, handler);
                                    alarmBeans.add(alarmBean);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // Set only when the top-level array parsed, even if every element
                            // failed; a malformed response leaves the flag unchanged and yields an
                            // empty list.
                            PreferenceHelper prefHelper = PreferenceHelper.getInstance();
                            prefHelper.putInt("remind_flag", 1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Truncation happens before sorting, so the four kept alarms are the first
                        // four in server order, then ordered by remind time ascending. With six
                        // alarms whose times run 6,5,4,3,2,1, the view gets 3,4,5,6.
                        if (alarmBeans.size() > 4) {
                            alarmBeans = alarmBeans.subList(0, 4);
                        }

                        Collections.sort(alarmBeans, new Comparator<AlarmBean>() {
                            @Override
                            public int compare(AlarmBean alarmBean1, AlarmBean alarmBean2) {
                                // Long.compare avoids the overflow that subtracting two long times
                                // and casting to int could cause.
                                return Long.compare(alarmBean1.getRemindTime(), alarmBean2.getRemindTime());
                            }
                        });
                        return alarmBeans;
                    }

                    @Override
                    public void onPostExecute(List<AlarmBean> alarmBeans) {
                        view.showAlarms(alarmBeans, needScrollToNextYear);
                    }
                });
            }
        }));
    }

    @Override
    public void loadSolarTerm(final int year, final int month, final int day) {
        ThreadUtils.execute(new AsyncCallback<SolarTermTemp, Integer>() {
            @Override
            public SolarTermTemp doInBackground(Integer integer) {
                // The current-term item is created up front because fillSolarTerm only sets fields
                // on it; the date is kept so a later server refresh can recompute the term.
                SolarTermTemp solarTermTemp = new SolarTermTemp();
                solarTermTemp.setCurrentSolarTerm(new SolarTermBgItem());
                solarTermTemp.setYear(year);
                solarTermTemp.setMonth(month);
                solarTermTemp.setDay(day);

                // With no cache row, the list stays null and onPostExecute goes to the server.
                SolarTermJson solarTermJson = AlmanacDbHelper.getSolarTerm();
                if (solarTermJson != null) {
                    long cacheTime = solarTermJson.getCacheTime();
                    try {
                        List<SolarTermBgItem> list = ScaleCalculator.parseArray(new JSONArray(solarTermJson.getJsonContent()), SolarTermBgItem.class);
                        solarTermTemp.setList(list);
                        resolveSolarTerm(solarTermTemp, year, month, day);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // 24 * 60 * 60 * 1000 is 86,400,000 ms, one day. A younger cache is shown as
                    // is; an older one is still shown first and then refreshed. In this code
                    // fromServer means "refresh needed".
                    if (System.currentTimeMillis() - cacheTime < 24 * 60 * 60 * 1000) {
                        solarTermTemp.setFromServer(false);
                    } else {
                        solarTermTemp.setFromServer(true);
                    }
                }
                return solarTermTemp;
            }

            @Override
            public void onPostExecute(SolarTermTemp solarTermTemp) {
                boolean isRequestServer = false;
                // Cached data is shown at once whenever the list is non-empty; an unparsable cache
                // leaves the list null and falls to the server request.
                if (solarTermTemp != null && solarTermTemp.getList() != null && solarTermTemp.getList().size() != 0) {
                    view.showSolarTerms(solarTermTemp.getList(), solarTermTemp.getCurrentSolarTerm());
                    if (solarTermTemp.isFromServer()) {
                        isRequestServer = true;
                    }
                } else {
                    isRequestServer = true;
                }
                if (isRequestServer) {
                    // The same object goes to the server path, which replaces its list and
                    // recomputes the current term before showing it again.
                    fetchSolarTermFromServer(solarTermTemp);
                }
            }
        });
    }

    /**
     * jqName carries the term date in its first 8 characters and the term name in its last 2. The
     * date is parsed into the caller's calendar to get the term time in milliseconds. Icon and
     * image are copied from the first list item with that name; with no match they keep their
     * previous values.
     */
    private void fillSolarTerm(SolarTermTemp solarTermTemp, List<SolarTermBgItem> list, Calendar calendar, String jqName) {
        // 前8位为日期，后2位为节气名
        String name = jqName.substring(jqName.length() - 2, jqName.length());
        String jqTime = (String) jqName.subSequence(0, 8);
        Date jqDate = DateNames.parse(jqTime, "");
        calendar.setTime(jqDate);
        solarTermTemp.getCurrentSolarTerm().setSolarterm_time(calendar.getTimeInMillis());
        for (SolarTermBgItem solarTermBgItem : list) {
            if (name.equals(solarTermBgItem.getName())) {
                solarTermTemp.getCurrentSolarTerm().setIcon(solarTermBgItem.getIcon());
                solarTermTemp.getCurrentSolarTerm().setImage(solarTermBgItem.getImage());
                break;
            }
        }
    }

    private void fetchSolarTermFromServer(final SolarTermTemp solarTermTemp) {
        // Errors are ignored: any cached terms stay on screen, and when nothing was cached the
        // view gets nothing.
        addSubscription(AlmanacApi.getSolarTermBackgrounds("", "", new RequestCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(int rspStatCode, String rspDesc) {

            }

            @Override
            public void onSuccess(final String content) {
                ThreadUtils.execute(new AsyncCallback<SolarTermTemp, Integer>() {
                    @Override
                    public SolarTermTemp doInBackground(Integer integer) {
                        try {
                            List<SolarTermBgItem> list = ScaleCalculator.parseArray(new JSONArray(content), SolarTermBgItem.class);
                            solarTermTemp.setList(list);
                            // The term is recomputed from the date saved in loadSolarTerm, since
                            // the new list may have different icons and images.
                            resolveSolarTerm(solarTermTemp, solarTermTemp.getYear(), solarTermTemp.getMonth(), solarTermTemp.getDay());

                            // Saved with the current time, which starts a new one-day window for
                            // loadSolarTerm.
                            SolarTermJson solarTermJson = new SolarTermJson();
                            solarTermJson.setCacheTime(System.currentTimeMillis());
                            solarTermJson.setJsonContent(content);
                            AlmanacDbHelper.saveSolarTerm(solarTermJson);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // On a parse failure the object is returned unchanged, and onPostExecute
                        // still shows whatever list and term it already held.
                        return solarTermTemp;
                    }

                    @Override
                    public void onPostExecute(SolarTermTemp solarTermTemp) {
                        view.showSolarTerms(solarTermTemp.getList(), solarTermTemp.getCurrentSolarTerm());
                    }
                });
            }
        }));
    }

    /**
     * Picks the solar term that applies to the given date and fills solarTermTemp's current term
     * with its time and matching image. Entries 22 and 23 of the year's list are moved to the
     * front, so the year's list must have at least 24 entries. The scan keeps the last index whose
     * term date is strictly before the target midnight; in an ascending list that is the latest
     * term already passed, and the following entry is chosen. So a term falling on the target day
     * itself is the one chosen.
     */
    public void resolveSolarTerm(SolarTermTemp solarTermTemp, int year, int month, int day) {
        List<SolarTermBgItem> list = solarTermTemp.getList();
        Calendar instance = Calendar.getInstance();
        instance.set(Calendar.YEAR, year);
        instance.set(Calendar.MONTH, month - 1);
        instance.set(Calendar.DAY_OF_MONTH, day);
        instance.set(Calendar.HOUR_OF_DAY, 0);
        instance.set(Calendar.MINUTE, 0);
        instance.set(Calendar.SECOND, 0);
        instance.set(Calendar.MILLISECOND, 0);
        // Captured now because the same Calendar is reused below for every term date and later by
        // fillSolarTerm.
        long targetTimeInMillis = instance.getTimeInMillis();
        String[] jqs = SolarTermUtils.getSolarTerms(year);
        String solarTermFirstString = jqs[22];
        String solarTermSecondString = jqs[23];
        // 将最后两个节气移到列表开头
        List<String> jqList = new ArrayList<>();
        jqList.addAll(Arrays.asList(jqs));
        // The two removals drop entries 22 and 23, which were saved above and are re-inserted at
        // positions 0 and 1 in their original order.
        jqList.remove(jqList.size() - 1);
        jqList.remove(jqList.size() - 1);
        jqList.add(0, solarTermSecondString);
        jqList.add(0, solarTermFirstString);

        int index = -1;
        for (int i = 0; i < jqList.size(); i++) {
            String solarTermName = jqList.get(i);
            String solarTermTime = (String) solarTermName.subSequence(0, 8);
            Date solarTermDate = DateNames.parse(solarTermTime, "");
            instance.setTime(solarTermDate);
            long jqTimeInMillis = instance.getTimeInMillis();
            if (targetTimeInMillis > jqTimeInMillis) {
                index = i;
            }
        }

        // Target not after any term: the first entry of the reordered list is used.
        if (index == -1) {
            String solarTermName = jqList.get(0);
            fillSolarTerm(solarTermTemp, list, instance, solarTermName);
        } else {
            int maxSize = jqList.size();
            // The target is past the last entry, so the next year's list is built the same way and
            // its first entry is used. With 24 entries that is index 23.
            if (index == maxSize - 1) {
                jqs = SolarTermUtils.getSolarTerms(year + 1);
                solarTermFirstString = jqs[22];
                solarTermSecondString = jqs[23];
                jqList.clear();
                jqList.addAll(Arrays.asList(jqs));
                jqList.remove(jqList.size() - 1);
                jqList.remove(jqList.size() - 1);
                jqList.add(0, solarTermSecondString);
                jqList.add(0, solarTermFirstString);

                String solarTermName = jqList.get(0);
                fillSolarTerm(solarTermTemp, list, instance, solarTermName);

            } else {
                // Otherwise the entry after the last passed one, e.g. index 5 gives entry 6.
                String solarTermName = jqList.get(index + 1);
                fillSolarTerm(solarTermTemp, list, instance, solarTermName);
            }
        }
    }

    public void loadDayMessage(final Calendar calendar) {
        addSubscription(ThreadUtils.execute(new AsyncCallback<DayMsgBean, Integer>() {
            @Override
            public DayMsgBean doInBackground(Integer integer) {
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DAY_OF_MONTH);

                DayMsgBean dayMsgBean = new DayMsgBean();

                // The lunar month and day strings are joined as they are, month first, into a
                // single label.
                String[] lunarArray = LunarCalendar.getLunarMonthDay(year, month, day);
                String month_forign = lunarArray[0];
                String day_forign = lunarArray[1];
                String chineseMonthDay = month_forign + day_forign;
                dayMsgBean.setLunarMonthDayString(chineseMonthDay);

                String currentSolarTerm = LunarCalendar.getSolarTermName(year, month, day);
                DatabaseHelper databaseHelper = new DatabaseHelper();
                SQLiteDatabase localDbReader = databaseHelper.openDatabase("", R.raw.jixiongyj);
                String[] columns = {"rizhu", "", "message"};
                String rizhu = LunarCalendar.getDayGanzhi(year, month, day);
                String message = "";
                // A day with a solar term takes its message from a lookup on the term; any other
                // day matches rizhu as a substring via the %rizhu% pattern. Both loops stop at the
                // first row, and message stays empty when no row matches.
                if (!TextUtils.isEmpty(currentSolarTerm)) {
                    LogUtils.d("", "solarTerm:" + currentSolarTerm);
                    Cursor cursor = localDbReader.query("day_message", columns, "" + currentSolarTerm + "%'",
                            null, null, null, null);
                    while (cursor.moveToNext()) {
                        message = cursor.getString(cursor.getColumnIndex("message"));
                        break;
                    }
                    cursor.close();
                } else {
                    Cursor cursor = localDbReader.query("day_message", columns, "rizhu like ?",
                            new String[]{"%" + rizhu + "%"}, null, null, null);
                    while (cursor.moveToNext()) {
                        message = cursor.getString(cursor.getColumnIndex("message"));
                        break;
                    }
                    cursor.close();
                }
                dayMsgBean.setMessage(message);

                // Rows for this huangli index are scanned until the stored rizhu equals the day
                // ganzhi; only that row's yi is split and set, and setYi is never called when no
                // row matches.
                int jieqi_time = LunarCalendar.getHuangliIndex(year, month, day);
                String[] columns_items = {"", "", "", "", "", ""};
                Cursor cursor2 = localDbReader.query("huanglijx", columns_items, "" + jieqi_time, null, null, null, null);
                while (cursor2.moveToNext()) {
                    String cursor_rizhu = cursor2.getString(cursor2.getColumnIndex(""));
                    if (cursor_rizhu.equals(rizhu)) {
                        String yi = cursor2.getString(cursor2.getColumnIndex(""));
                        dayMsgBean.setYi(yi.split(""));
                        break;
                    }
                }
                cursor2.close();

                // Closed only after both the message and the huangli queries, which share this
                // reader.
                localDbReader.close();
                return dayMsgBean;
            }

            @Override
            public void onPostExecute(DayMsgBean dayMsgBean) {
                view.showDayDetail(dayMsgBean, calendar);
            }
        }));
    }

    /**
     * Reads a cached background for the day, keyed by the solar term name or, when the date has
     * none, by the day ganzhi.
     */
    @Override
    public void loadDayBackground(final Calendar calendar) {
        final int year = calendar.get(Calendar.YEAR);
        final int month = calendar.get(Calendar.MONTH)+1;
        final int day = calendar.get(Calendar.DAY_OF_MONTH);
        ThreadUtils.execute(new AsyncCallback<DayMsgBgBean, Integer>() {
            @Override
            public DayMsgBgBean doInBackground(Integer integer) {
                DayMsgBgBean bgBean = null;
                // Only an empty table returns null, which makes onPostExecute ask the server; a
                // filled table with no matching title gives an empty bean, which is shown with no
                // server request.
                if (AlmanacDbHelper.countDayMsgBgs() > 0) {
                    String currentSolarTerm = LunarCalendar.getSolarTermName(year, month, day);
                    if (TextUtils.isEmpty(currentSolarTerm)) {
                        currentSolarTerm = LunarCalendar.getDayGanzhi(year, month, day);
                    }
                    bgBean = AlmanacDbHelper.getDayMsgBgByTitle(currentSolarTerm);
                    LogUtils.d("", "title:" + currentSolarTerm + ";image:" + (bgBean == null ? null : bgBean.getImage()));
                    if (bgBean == null) {
                        bgBean = new DayMsgBgBean();
                    }
                }
                return bgBean;
            }

            @Override
            public void onPostExecute(DayMsgBgBean dayMsgBgBean) {
                if (dayMsgBgBean != null) {
                    view.showDayBackground(dayMsgBgBean, calendar);
                } else {
                    requestDayBackground(calendar);
                }
            }
        });
    }

    @Override
    public void requestDayBackground(final Calendar calendar) {
        // The fetched background is shown as soon as it arrives.
        fetchDayBackground(calendar,true);
    }

    /**
     * showBackgroundInD false refreshes the cache without touching the view, as
     * checkBackgroundVersion does. The date fields are read up front so the lookup uses the
     * calendar's date at request time.
     */
    private void fetchDayBackground(final Calendar calendar, final boolean showBackgroundInD) {
        final int year = calendar.get(Calendar.YEAR);
        final int month = calendar.get(Calendar.MONTH)+1;
        final int day = calendar.get(Calendar.DAY_OF_MONTH);
        addSubscription(AlmanacApi.getDayBackgrounds("112", "84", new RequestCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess(final String s) {
                ThreadUtils.execute(new AsyncCallback<DayMsgBgBean, Integer>() {
                    @Override
                    public DayMsgBgBean doInBackground(Integer integer) {
                        DayMsgBgBean bean = null;
                        try {
                            List<DayMsgBgBean> msgBgBeanList = ScaleCalculator.parseArray(new JSONArray(s), DayMsgBgBean.class);
                            //入库
                            AlmanacDbHelper.replaceDayMsgBgs(msgBgBeanList);
                            String currentSolarTerm = LunarCalendar.getSolarTermName(year, month, day);
                            if(TextUtils.isEmpty(currentSolarTerm)){
                                currentSolarTerm = LunarCalendar.getDayGanzhi(year, month, day);
                            }
                            bean = AlmanacDbHelper.getDayMsgBgByTitle(currentSolarTerm);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Null when parsing fails or no title matches; with showBackgroundInD true
                        // that null is passed to showDayBackground.
                        return bean;
                    }

                    @Override
                    public void onPostExecute(DayMsgBgBean dayMsgBgBean) {
                        if (showBackgroundInD) {
                            view.showDayBackground(dayMsgBgBean, calendar);
                        }
                    }
                });
            }
        }));
    }

    /**
     * Compares the server's background version with the stored one and refetches backgrounds only
     * when the number grew. An empty response array or a JSON error leads to no view call.
     */
    @Override
    public void checkBackgroundVersion(final Calendar calendar) {
        addSubscription(AlmanacApi.getBackgroundVersion("", new RequestCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(int i, String s) {
                // On a request error the day is still shown and refreshed with the existing
                // backgrounds.
                view.showCalendarDay(calendar);
                view.refreshDay(calendar);
            }

            @Override
            public void onSuccess(String s) {
                try {
                    JSONArray jsonArray = new JSONArray(s);
                    if (jsonArray.length() > 0) {
                        JSONObject jsonObject = (JSONObject) jsonArray.get(0);
                        String version = jsonObject.getString("bgversion");
                        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance();
                        boolean needUpdate = false;
                        String v_old = preferenceHelper.getString("bgversion");
                        // The new value is stored before the comparison, so the next check
                        // compares against it whether or not the fetch below succeeds.
                        PreferenceHelper.getInstance().putString("bgversion",version);
                        // With no stored version, the value is only recorded and no fetch happens.
                        if(TextUtils.isEmpty(v_old)){
                            needUpdate = false;
                        }else{
                            // Versions compare as integers, so stored "3" and received "5" set
                            // needUpdate; an equal or lower number does not.
                            Integer ver_new = Integer.valueOf(version);
                            Integer ver_old = Integer.valueOf(v_old);
                            if (ver_new.intValue()>ver_old.intValue()) {
                                needUpdate = true;
                            }else{
                                needUpdate = false;
                            }
                        }
                        // When updating, showCalendarDay is not called here and the fetch runs
                        // silently; refreshDay below runs in both cases without waiting for it.
                        if(needUpdate){
                            fetchDayBackground(calendar,false);
                        }else {
                            view.showCalendarDay(calendar);
                        }
                        view.refreshDay(calendar);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }));
    }
}
