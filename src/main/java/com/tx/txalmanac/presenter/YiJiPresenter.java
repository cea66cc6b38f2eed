/*
 * Finds the days in an inclusive date range whose yi list (or ji list when type is 1) contains an
 * activity, using the huanglijx table in the bundled jixiongyj.db. Each day is matched on its
 * lunar month index and its day ganzhi. For every hit it builds a DetailBean with lunar and solar
 * dates, ganzhi pairs, xingsu, zhishen and jianchu entries from AlmanacManager's local data, and
 * the day's offset from the start. It reads the activity's explanation from huangliyj_explain as
 * the title. All work runs in one background Action, and the finished YiJiBean is posted to the
 * view.
 */
package com.tx.txalmanac.presenter;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dh.commonutilslib.DateNames;
import com.dh.commonutilslib.LogUtils;
import com.dh.commonutilslib.ThreadUtils;
import com.dh.commonutilslib.callback.Action;
import com.tx.txalmanac.MyApplication;
import com.tx.txalmanac.bean.AlmanacLocalData;
import com.tx.txalmanac.bean.YiJiBean;
import com.tx.txalmanac.bean.YiJiBean.DetailBean;
import com.tx.txalmanac.utils.AlmanacManager;
import com.tx.txalmanac.utils.DatabaseHelper;
import com.tx.txalmanac.utils.LunarCalendar;
import com.tx.txalmanac.utils.LunarDate;
import com.updrv.po.lifecalendar.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class YiJiPresenter extends BasePresenter<YiJiView> implements YiJiPresenterContract {
    /**
     * 获取宜忌
     */
    public void loadYiJi(final String dateFrom, final String dateEnd, final String category, final int type, final int workday) {
        // Three UI categories are renamed to the terms stored in the table; any other category is
        // searched as given.
        String kind = category;
        if ("搬家".equals(category)) {
            kind = "移徙";
        } else if ("装修".equals(category)) {
            kind = "修置产室";
        } else if ("结婚".equals(category)) {
            kind = "结婚姻";
        }
        final String finalKind = kind;
        // 转义单引号后再拼入查询语句
        final String quotedKind = String.valueOf(finalKind).replace("'", "''");
        ThreadUtils.execute(new Action() {
            @Override
            public void execute() {
                long start = System.currentTimeMillis();
                Date startDate = DateNames.parseDate(dateFrom, "yyyy-MM-dd");
                Date endDate = DateNames.parseDate(dateEnd, "yyyy-MM-dd");

                Calendar calendarStart = Calendar.getInstance();
                calendarStart.setTime(startDate);
                // startTime is the fixed baseline for each hit's day offset, while calStart below
                // is advanced one day per pass.
                long startTime = calendarStart.getTimeInMillis();

                Calendar calStart = Calendar.getInstance();
                calStart.setTime(startDate);
                Calendar calEnd = Calendar.getInstance();
                calEnd.setTime(endDate);

                DatabaseHelper helper = new DatabaseHelper();
                SQLiteDatabase database = helper.openDatabase("jixiongyj.db", R.raw.jixiongyj);

                String[] columns = new String[]{"gz", "yue", "jishen", "xiong", "yi", "ji"};

                //农历
                LunarDate lunarDate = new LunarDate(1);

                final YiJiBean yiJi = new YiJiBean();

                AlmanacManager instance = AlmanacManager.getInstance();

                // num rises only alongside detail.add, so it always equals the number of
                // DetailBeans.
                int num = 0;
                List<DetailBean> detail = new ArrayList<>();
                // The body runs before the end check, so a three-day range takes three passes, and
                // an end before the start still evaluates the start day once.
                while (true) {
                    int year = calStart.get(Calendar.YEAR);
                    int month = calStart.get(Calendar.MONTH) + 1;
                    int day = calStart.get(Calendar.DAY_OF_MONTH);
                    lunarDate.setDate(year, month, day);
                    // The month index is 1-based. It is used both as the yue column value and,
                    // minus one, as the index into the day_dizhi and jianchu lists.
                    int lunarMonthIndex = LunarCalendar.getMonthIndex(year, month, day, com.haibin.calendarview.g.a(year));
                    String ganzhiDay = LunarCalendar.getGanzhiDay(year, month, day);
                    // The second character of the day ganzhi is matched against DIZHI_CHARS and
                    // the zhishen day_dizhi lists further down.
                    String remark = ganzhiDay.substring(1, 2);

                    Cursor cursor;
                    // LIKE '%kind%' only narrows the rows to those whose text contains the term.
                    // The exact match against the split list below drops longer words that merely
                    // contain it.
                    if (type == 1) {
                        cursor = database.query("huanglijx", columns, "yue=" + lunarMonthIndex + " and ji like '%" + quotedKind + "%'",
                                null, null, null, null);
                    } else {
                        cursor = database.query("huanglijx", columns, "yue=" + lunarMonthIndex + " and yi like '%" + quotedKind + "%'",
                                null, null, null, null);
                    }
                    // Rows are scanned until one has the day's ganzhi. The break at the end stops
                    // after that row whether or not the activity was found in it.
                    while (cursor.moveToNext()) {
                        String gz = cursor.getString(cursor.getColumnIndex("gz"));
                        if (gz.equals(ganzhiDay)) {
                            String yiJiText;
                            if (type == 1) {
                                yiJiText = cursor.getString(cursor.getColumnIndex("ji"));
                            } else {
                                yiJiText = cursor.getString(cursor.getColumnIndex("yi"));
                            }
                            // The yi and ji texts list their terms separated by 、.
                            String[] split = yiJiText.split("、");
                            for (String s : split) {
                                if (finalKind.equals(s)) {
                                    int weekDay = calStart.get(Calendar.DAY_OF_WEEK);
                                    // A workday value of 1 keeps only Saturdays and Sundays; any
                                    // other value accepts every day.
                                    if (workday != 1 || weekDay == Calendar.SUNDAY || weekDay == Calendar.SATURDAY) {
                                        num++;
                                        // 每个卡片
                                        DetailBean detailBean = new DetailBean();
                                        /* 农历 */
                                        DetailBean.NongliBean nongli = new DetailBean.NongliBean();
                                        nongli.setY(String.valueOf(lunarDate.getLunarYear()));
                                        nongli.setM(LunarCalendar.getLunarMonth(year, month, day));
                                        nongli.setD(LunarCalendar.getLunarDay(year, month, day));
                                        detailBean.setNongli(nongli);
                                        /* 属相 */
                                        detailBean.setShengxiao(LunarCalendar.getShengxiao(year, month, day));

                                        /* 干支 */
                                        DetailBean.JinianBean jinian = new DetailBean.JinianBean();
                                        String ganZhiYear = LunarCalendar.getYearGanzhi(year, month, day)[1];
                                        String ganZhiMonth = LunarCalendar.getGanzhiMonth(year, month, day, lunarMonthIndex);
                                        /* 年 */
                                        List<String> y = new ArrayList<>();
                                        // Each two-character ganzhi is stored as a list of its two
                                        // separate characters.
                                        y.add(ganZhiYear.substring(0, 1));
                                        y.add(ganZhiYear.substring(1, 2));
                                        jinian.setY(y);
                                        /* 月 */
                                        List<String> m = new ArrayList<>();
                                        m.add(ganZhiMonth.substring(0, 1));
                                        m.add(ganZhiMonth.substring(1, 2));
                                        jinian.setM(m);
                                        /* 日 */
                                        List<String> d = new ArrayList<>();
                                        d.add(ganzhiDay.substring(0, 1));
                                        d.add(ganzhiDay.substring(1, 2));
                                        jinian.setD(d);
                                        detailBean.setJinian(jinian);
                                        /* 节日 */
                                        detailBean.setJie_ri(lunarDate.getJieRi());
                                        /* 星期 */
                                        detailBean.setWeek(DateNames.getWeekName(weekDay));

                                        /* 阳历 */
                                        DetailBean.TimeBean time = new DetailBean.TimeBean();
                                        time.setY(String.valueOf(year));
                                        time.setM(String.format("%02d", month));
                                        time.setD(String.format("%02d", day));
                                        detailBean.setTime(time);

                                        AlmanacLocalData localData = instance.getLocalData();

                                        /* 星宿 */
                                        int xingsuIndex = AlmanacManager.getXingsuIndex(year, month, day);
                                        // getXingsuIndex is 1-based, hence the minus one when
                                        // indexing the xingsu list.
                                        AlmanacLocalData.DataBean.XingsuBean bean = localData.getData().getXingsu().get(xingsuIndex - 1);
                                        detailBean.setXing_su(bean.getName());

                                        /* 值日 */
                                        List<AlmanacLocalData.DataBean.ZhishenBean> zhishen = localData.getData().getZhishen();

                                        // The first zhishen whose day_dizhi entry for this month
                                        // equals the day character is used. If none matches,
                                        // zhi_ri stays unset.
                                        for (AlmanacLocalData.DataBean.ZhishenBean zhishenBean : zhishen) {
                                            String dizhi = zhishenBean.getDay_dizhi().get(lunarMonthIndex - 1);
                                            if (!remark.equals(dizhi)) {
                                                continue;
                                            }
                                            DetailBean.ZhiRiBean zhiRi = new DetailBean.ZhiRiBean();
                                            zhiRi.setShen_sha(zhishenBean.getName());
                                            zhiRi.setHuan_dao(zhishenBean.getHuangdao());
                                            detailBean.setZhi_ri(zhiRi);
                                            break;
                                        }
                                        /* 建除 */
                                        List<String> strings = localData.getData().getJianchu().get(lunarMonthIndex - 1);
                                        // If the day character is not in DIZHI_CHARS, index stays
                                        // 0 and the first jianchu entry is used.
                                        int index = 0;
                                        for (int i = 0; i < LunarCalendar.DIZHI_CHARS.length; i++) {
                                            String dizhi = LunarCalendar.DIZHI_CHARS[i];
                                            if (dizhi.equals(remark)) {
                                                index = i;
                                                break;
                                            }
                                        }
                                        detailBean.setJian_chu(strings.get(index));

                                        /* 天 */
                                        long time1 = calStart.getTimeInMillis();
                                        // Whole days since dateFrom, dividing by 86,400,000 and
                                        // rounding to the nearest day. The third day of the range
                                        // gives 2 * 86,400,000 / 86,400,000 = 2.
                                        int tian = (int) Math.round((time1 - startTime) / (double) (1000 * 60 * 60 * 24));
                                        detailBean.setTian(tian);
                                        detail.add(detailBean);
                                    }
                                    // Stops at the first exact term match, so a day is counted at
                                    // most once.
                                    break;
                                }
                            }
                            break;
                        }
                    }
                    cursor.close();

                    // Advances before the check, and stops once calStart is later than calEnd. The
                    // end day is included because both calendars come from dates parsed with the
                    // same pattern.
                    calStart.add(Calendar.DAY_OF_MONTH, 1);
                    if (calEnd.compareTo(calStart) < 0) {
                        break;
                    }
                }
                // Without wildcards, this LIKE only matches the whole escaped term. The title
                // stays unset when no row exists.
                Cursor cursor = helper.queryDatabase(database, "huangliyj_explain", new String[]{"explain"}, "yj_word like '" + quotedKind + "'");
                if (cursor.moveToNext()) {
                    String aDefault = cursor.getString(cursor.getColumnIndex("explain"));
                    yiJi.setTitle(aDefault);
                }
                cursor.close();
                //关闭数据连接
                database.close();

                yiJi.setDetail(detail);
                yiJi.setNum(num);


                long end = System.currentTimeMillis();
                LogUtils.info("dh", "time:" + (end - start));
                LogUtils.info("dh", "num:" + num);

                // Posting to the application's handler runs showYiJi on that handler's thread, not
                // on the background Action.
                MyApplication.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        view.showYiJi(yiJi);
                    }
                });
            }
        });
    }
}
