/*
 * Loads two JSON assets into a shared singleton on a background thread, then builds one day's
 * almanac record from that data, from LunarCalendarUtil and from a bundled SQLite database.
 * loadData must have finished before getAlmanacData runs, because getAlmanacData reads localData
 * and shichenJxData through getInstance. The handler receives message 1 once both are parsed.
 * getAlmanacData first derives the lunar date and the stem-branch pillars, then uses the day stem
 * and branch as keys for each section in turn. The static helpers format the yi/ji and god lists
 * and attach an explanation from the database to each name.
 */
package com.tx.txalmanac.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import com.dh.commonutilslib.AssetUtils;
import com.dh.commonutilslib.DateUtils;
import com.google.gson.Gson;
import com.tx.txalmanac.bean.AlmanacBaziData;
import com.tx.txalmanac.bean.AlmanacChongShaData;
import com.tx.txalmanac.bean.AlmanacCurrentShiChenYJ;
import com.tx.txalmanac.bean.AlmanacData;
import com.tx.txalmanac.bean.AlmanacLocalData;
import com.tx.txalmanac.bean.AlmanacPengzuData;
import com.tx.txalmanac.bean.AlmanacShichenJXData;
import com.tx.txalmanac.bean.AlmanacWuxingBeanData;
import com.updrv.po.lifecalendar.R;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlmanacManager {
    /**
     * Written by the loadData worker thread and read by getAlmanacData; stays null until the load
     * completes.
     */
    AlmanacLocalData localData;
    AlmanacShichenJXData shichenJxData;

    /**
     * Package-private; getInstance hands out the holder's instance, and that is the instance
     * getAlmanacData reads from.
     */
    AlmanacManager() {
    }

    /**
     * Parses both assets off the calling thread. On UnsupportedEncodingException the trace is
     * printed and no message is sent. Any unchecked exception, such as a Gson parse error, also
     * ends the thread without sending it, so the receiver must not assume the fields are set
     * unless message 1 arrives.
     */
    public void loadData(Context context, Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String assetText = readAssetText(context, "almanac.json");
                    String shichenJxText = readAssetText(context, "almanac_shichen_jx.json");
                    Gson gson = new Gson();
                    localData = gson.fromJson(assetText, AlmanacLocalData.class);
                    shichenJxData = gson.fromJson(shichenJxText, AlmanacShichenJXData.class);
                    // Sent only after both fields are assigned, so a receiver of message 1 can
                    // read both getters.
                    handler.sendEmptyMessage(1);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * The holder class is initialised on the first getInstance call, which creates the instance
     * exactly once.
     */
    private static class SingletonHolder {
        private static AlmanacManager instance = new AlmanacManager();
    }

    public static AlmanacManager getInstance() {
        return SingletonHolder.instance;
    }

    public AlmanacShichenJXData getShichenJxData() {
        return shichenJxData;
    }

    public AlmanacLocalData getLocalData() {
        return localData;
    }

    /**
     * Decodes the asset bytes as UTF-8; the checked exception is the one declared by the String
     * constructor that takes a charset name.
     */
    private String readAssetText(Context context, String fileName) throws UnsupportedEncodingException {
        byte[] bytes = AssetUtils.readAsset(context, fileName);
        return new String(bytes, "utf-8");
    }

    /**
     * Counts whole days since 1901-01-01 and maps them onto 1..28. For dates on or after that day,
     * rem1 is 0..27 and offset is 24..51. Values 24..28 are returned as they are, and 29..51 wrap
     * to 1..23. Example: a 5-day difference gives offset 29, which returns 1; a 0-day difference
     * returns 24.
     */
    public static int getXingsuIndex(int year, int month, int date) {
//        与1901年1月1日的时间差
        long dif = DateUtils.parseMillis(year + "-" + month + "-" + date, "yyyy-MM-dd") - DateUtils.parseMillis("1901-01-01", "yyyy-MM-dd");
//        计算时间差（日差）只计算到天
        long rem1 = Math.round(dif / 86400000d) % 28L;
//        28星宿偏移量
        long offset = 24 + rem1;
        // An offset of 28 stays 28 because the test is >= 29, so for offsets 24..51 the result is
        // always in 1..28 and never 0.
        return (int) (offset >= 29 ? offset % 28 : offset);
    }

    /**
     * 负责有用数据的合并
     */
    public static AlmanacData getAlmanacData(Calendar calendar) {
        // Precondition: loadData has completed, otherwise getLocalData returns null. The database
        // opened below stays open for the whole method and is closed just before the return.
        AlmanacData almanacData = new AlmanacData();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;//从0 开始！！
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // The hour is used only to derive the hour pillar.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        StringBuilder sb = new StringBuilder();
        // Nongli is the lunar month name immediately followed by the lunar day name. The same
        // builder is then cleared and reused for the jinian text.
        String chineseMonth = LunarCalendarUtil.getLunarMonthName(year, month, day);
        sb.append(chineseMonth);
        String chineseDay = LunarCalendarUtil.getLunarDayName(year, month, day);
        sb.append(chineseDay);
        almanacData.setNongli(sb.toString());
        // monthIndex is used as a 1-based index below: minus one for the zhishen and jianchu
        // lists, and directly as the yue value in huanglijx.
        int monthIndex = LunarCalendarUtil.getMonthIndex(year, month, day);
        almanacData.setMonthIndex(monthIndex);
        String monthGanzhi = LunarCalendarUtil.getMonthGanzhi(year, month, day, monthIndex);
        // Only element 1 of the returned array is used as the year pillar.
        String yearGanzhi = LunarCalendarUtil.getYearGanzhiArray(year, month, day)[1];
        String dayGanzhi = LunarCalendarUtil.getDayGanzhi(year, month, day);
        String timeGanzhi = LunarCalendarUtil.getHourGanzhi(year, month, day, hour);
        sb.setLength(0);
        sb.append(yearGanzhi).append("年 ").append(monthGanzhi).append("月 ").append(dayGanzhi).append("日");
        almanacData.setJinian(sb.toString());
        AlmanacBaziData baziData = new AlmanacBaziData();
        baziData.setYear(year);
        baziData.setMonth(month);
        baziData.setDay(day);
        baziData.setYearGanZhi(yearGanzhi);
        baziData.setMonthGanZhi(monthGanzhi);
        baziData.setDayGanZhi(dayGanzhi);
        baziData.setHourGanzhi(timeGanzhi);
        almanacData.setBaziData(baziData);
        DatabaseHelper databaseHelper = new DatabaseHelper();
        // Every cursor below is closed before the variable is reassigned, and the database is
        // closed once all sections are filled.
        SQLiteDatabase database = databaseHelper.openDatabase("jixiongyj.db", R.raw.jixiongyj);

        // The first character of the day pillar is the stem and the second is the branch. Both
        // variables are reassigned inside the shichen loop, so every section that needs the day's
        // own stem or branch has to come before that loop.
        String gan = dayGanzhi.substring(0, 1);
        String zhi = dayGanzhi.substring(1, 2);

        AlmanacManager almanacManager = getInstance();
        AlmanacLocalData localData = almanacManager.getLocalData();

        List<AlmanacLocalData.DataBean.ZhishenBean> zhishen1 = localData.getData().getZhishen();
        StringBuilder stringBuilder = new StringBuilder();

        // Picks the first bean whose entry for this lunar month equals the day branch. If none
        // matches, zhishenBean is left unset.
        for (AlmanacLocalData.DataBean.ZhishenBean bean : zhishen1) {
            List<String> day_dizhi = bean.getDay_dizhi();
            if (zhi.equals(day_dizhi.get(monthIndex - 1))) {
                almanacData.setZhishenBean(bean);
                break;
            }
        }

        // The same list is read again later for the day's harmony section.
        List<AlmanacLocalData.DataBean.ShengxiaoHehuiBean> shengxiao_chong = localData.getData().getShengxiao_hehui();

        stringBuilder.setLength(0);
        // Empty defaults mean that a missing match leaves the index searches below at position 0.
        String chongZhi = "";
        String zhiname = "";
        String shengxiao = "";

        // The name becomes the conflict marker plus the clashing animal, followed by the sansha
        // direction appended by the next loop. If no hehui entry matches, the name holds only the
        // direction.
        for (AlmanacLocalData.DataBean.ShengxiaoHehuiBean xx : shengxiao_chong) {
            if (zhi.equals(xx.getDizhi())) {
                stringBuilder.append("冲");
                chongZhi = xx.getXiangchong();
                stringBuilder.append(chongZhi);
                break;
            }
        }

        List<AlmanacLocalData.DataBean.SanshaBean> sansha = localData.getData().getSansha();


        for (AlmanacLocalData.DataBean.SanshaBean xx : sansha) {
            if (zhi.equals(xx.getDay_zhi())) {
                zhiname = xx.getSha_fang();
                stringBuilder.append(zhiname);
                break;
            }
        }

        //日支对应的生肖
        for (int i = 0; i < LunarCalendarUtil.DIZHI.length; i++) {
            // DIZHI and SHENGXIAO are read as parallel arrays: the branch's position selects the
            // day's zodiac animal.
            if (zhi.equals(LunarCalendarUtil.DIZHI[i])) {
                shengxiao = LunarCalendarUtil.SHENGXIAO[i];
                break;
            }
        }

        //计算index值
        int positionChong = 0;
        // Shifts a SHENGXIAO position back by one, wrapping 0 to 11, which equals (i + 11) % 12.
        // For example, position 0 gives 11 and position 5 gives 4. If chongZhi is not found the
        // value stays 0, which is also the result for position 1.
        for (int i = 0; i < LunarCalendarUtil.SHENGXIAO.length; i++) {
            if (chongZhi.equals(LunarCalendarUtil.SHENGXIAO[i])) {
                positionChong = i;
                if (positionChong == 0) {
                    positionChong = 11;
                } else {
                    positionChong = positionChong - 1;
                }
                break;
            }
        }

        // Same one-step backward shift with wrap as for the clash index, applied to the day's own
        // animal.
        int positionShengxiao = 0;
        for (int i = 0; i < LunarCalendarUtil.SHENGXIAO.length; i++) {
            if (shengxiao.equals(LunarCalendarUtil.SHENGXIAO[i])) {
                positionShengxiao = i;
                if (positionShengxiao == 0) {
                    positionShengxiao = 11;
                } else {
                    positionShengxiao = positionShengxiao - 1;
                }
                break;
            }
        }

        AlmanacChongShaData chongShaData = new AlmanacChongShaData();
        chongShaData.setXiangchong(chongZhi);
        chongShaData.setXiangchongIndex(positionChong);
        chongShaData.setShafang(zhiname);
        chongShaData.setName(stringBuilder.toString());
        chongShaData.setShengxiao(shengxiao);
        chongShaData.setSxIndex(positionShengxiao);
        almanacData.setChongShaData(chongShaData);

        String[] columnNames1 = {"name", "explain"};
        Cursor cursor = null;

        List<AlmanacLocalData.DataBean.WuxingBean> wuxing = localData.getData().getWuxing();

        // Matches the full day pillar, then looks up its nayin in the wuxing table. LIKE with no
        // wildcard in the argument matches the whole value. If no row comes back, the five-element
        // data is left unset, but the loop still stops at the first pillar match.
        for (AlmanacLocalData.DataBean.WuxingBean bean : wuxing) {
            if (dayGanzhi.equals(bean.getDay_ganzhi())) {
                cursor = database.query("wuxing", columnNames1, "name like ?",
                        new String[]{String.valueOf(bean.getWuxing_nayin())}, null, null, null);
                if (cursor.moveToNext()) {
                    String explain = cursor.getString(cursor.getColumnIndex("explain"));
                    String wuxingValue = "";
                    String wuxingValue1 = "";
                    // TIANGAN, TIANGAN_WUXING and TIANGAN_YINYANG are parallel arrays. The stem
                    // gives a short form (stem + element) and a long form
                    // "<stem>属<yin/yang><element>".
                    for (int i = 0; i < LunarCalendarUtil.TIANGAN.length; i++) {
                        if (gan.equals(LunarCalendarUtil.TIANGAN[i])) {
                            wuxingValue = gan + LunarCalendarUtil.TIANGAN_WUXING[i];
                            wuxingValue1 = String.format("%1$s属%2$s%3$s", gan, LunarCalendarUtil.TIANGAN_YINYANG[i], LunarCalendarUtil.TIANGAN_WUXING[i]);
                            break;
                        }
                    }

                    String wuxingValue21 = "";
                    String wuxingValue1_1 = "";
                    // The branch is searched in WUXING_DIZHI, not DIZHI, and that array's
                    // positions index DIZHI_WUXING and DIZHI_YINYANG.
                    for (int i = 0; i < LunarCalendarUtil.WUXING_DIZHI.length; i++) {
                        if (zhi.equals(LunarCalendarUtil.WUXING_DIZHI[i])) {
                            wuxingValue21 = zhi + LunarCalendarUtil.DIZHI_WUXING[i];
                            wuxingValue1_1 = String.format("%1$s属%2$s%3$s", zhi, LunarCalendarUtil.DIZHI_YINYANG[i], LunarCalendarUtil.DIZHI_WUXING[i]);
                            break;
                        }
                    }
                    AlmanacWuxingBeanData wuxingBeanData = new AlmanacWuxingBeanData();
                    wuxingBeanData.setNayin(bean.getWuxing_nayin());
                    wuxingBeanData.setWuxingTG(wuxingValue);
                    wuxingBeanData.setWuxingTG1(wuxingValue1);
                    wuxingBeanData.setWuxingDZ(wuxingValue21);
                    wuxingBeanData.setWuxingDZ1(wuxingValue1_1);
                    wuxingBeanData.setExplain(explain);
                    almanacData.setWuxingBeanData(wuxingBeanData);
                }
                cursor.close();
                break;
            }
        }

        // The display text is the stem's pengzu value, a newline, then the branch's value. The
        // newline is added even when no stem matches.
        AlmanacLocalData.DataBean.PengzuBean pengzuBean = localData.getData().getPengzu();
        List<AlmanacLocalData.DataBean.PengzuBean.TianganBean> tiangan = pengzuBean.getTiangan();
        stringBuilder.setLength(0);
        AlmanacLocalData.DataBean.PengzuBean.TianganBean tianganBean = null;
        for (AlmanacLocalData.DataBean.PengzuBean.TianganBean bean : tiangan) {
            if (gan.equals(bean.getKey())) {
                tianganBean = bean;
                stringBuilder.append(bean.getValue());
                break;
            }
        }
        stringBuilder.append("\n");
        AlmanacLocalData.DataBean.PengzuBean.DizhiBean dizhiBean = null;

        List<AlmanacLocalData.DataBean.PengzuBean.DizhiBean> dizhi = pengzuBean.getDizhi();
        for (AlmanacLocalData.DataBean.PengzuBean.DizhiBean bean : dizhi) {
            if (bean.getKey().equals(zhi)) {
                stringBuilder.append(bean.getValue());
                dizhiBean = bean;
                break;
            }
        }

        AlmanacPengzuData pengzuData = new AlmanacPengzuData();
        pengzuData.setTvText(stringBuilder.toString());
        // Requires the pengzu lists to contain the day's stem and branch, since both beans are
        // dereferenced here without a null check.
        pengzuData.setTgName(tianganBean.getValue());
        pengzuData.setTgValue(tianganBean.getExplain());
        pengzuData.setDzName(dizhiBean.getValue());
        pengzuData.setDzValue(dizhiBean.getExplain());
        almanacData.setPengzuData(pengzuData);

        //建除十二值神
        List<List<String>> jianchu = localData.getData().getJianchu();
        // Selects this lunar month's row of twelve names. The branch's position in JIANCHU_DIZHI,
        // defaulting to 0 when absent, picks the name, and "日" is appended for the database
        // lookup.
        List<String> js = jianchu.get(monthIndex - 1);
        int position1 = 0;
        for (int i = 0; i < LunarCalendarUtil.JIANCHU_DIZHI.length; i++) {
            if (LunarCalendarUtil.JIANCHU_DIZHI[i].equals(zhi)) {
                position1 = i;
                break;
            }
        }

        cursor = database.query("jianchu", new String[]{"name", "explain"},
                "name like ?", new String[]{js.get(position1) + "日"}, null, null, null);
        // If several rows match, the last one's explanation is kept. If none match, the jianchu
        // name and explanation are left unset.
        while (cursor.moveToNext()) {
            String explain1 = cursor.getString(cursor.getColumnIndex("explain"));
            almanacData.setJianchuName(js.get(position1) + "日");
            almanacData.setJianchuExplain(explain1);
        }
        cursor.close();


        //胎神占方
        List<AlmanacLocalData.DataBean.TaishenBean> taishen = localData.getData().getTaishen();
        // The first bean whose day pillar equals the day's pillar supplies the taishen direction
        // and explanation.
        for (AlmanacLocalData.DataBean.TaishenBean bean : taishen) {
            String ganzhi = bean.getDay_ganzhi();
            if (ganzhi.equals(dayGanzhi)) {
                String value = bean.getValue();
                almanacData.setTaishenName(value);
                almanacData.setTaishenExplain(bean.getExplain());
                break;
            }
        }

        //今日星宿
        List<AlmanacLocalData.DataBean.XingsuBean> xingsu = localData.getData().getXingsu();
        //公式=24+日期差值%28 [注:日期差值:是指 指定日期与公元1901年1月1日的相差天数]
        int xingsuIndex = getXingsuIndex(year, month, day);
        // getXingsuIndex yields 1..28 for dates from 1901 on, so this reads elements 0..27 and the
        // list needs 28 entries.
        AlmanacLocalData.DataBean.XingsuBean xingsuBean = xingsu.get(xingsuIndex - 1);
        almanacData.setXingsuName(xingsuBean.getName());
        almanacData.setXingsuShiju(xingsuBean.getShiju());
        almanacData.setXingsuExplain(xingsuBean.getExplain());

        //日合
        StringBuilder builder = new StringBuilder();
        // Builds "liuhe,pos;sanhe1,pos;sanhe2,pos" using the same backward-shifted SHENGXIAO
        // positions. For example, a liuhe animal at SHENGXIAO position 3 contributes "…,2;". A
        // sanhe animal missing from SHENGXIAO is written without its ",pos" part.
        for (AlmanacLocalData.DataBean.ShengxiaoHehuiBean bean : shengxiao_chong) {
            if (bean.getDizhi().equals(zhi)) {
                String liuhe = bean.getLiuhe();
                int positionLiuhe = 0;
                for (int i = 0; i < LunarCalendarUtil.SHENGXIAO.length; i++) {
                    if (liuhe.equals(LunarCalendarUtil.SHENGXIAO[i])) {
                        positionLiuhe = i;
                        if (positionLiuhe == 0) {
                            positionLiuhe = 11;
                        } else {
                            positionLiuhe = positionLiuhe - 1;
                        }
                        break;
                    }
                }
                builder.append(liuhe).append(",").append(positionLiuhe).append(";");

                List<String> sanhe = bean.getSanhe();
                for (String s : sanhe) {
                    builder.append(s);
                    for (int i = 0; i < LunarCalendarUtil.SHENGXIAO.length; i++) {
                        if (s.equals(LunarCalendarUtil.SHENGXIAO[i])) {
                            if (i == 0) {
                                builder.append(",").append(11);
                            } else {
                                builder.append(",").append(i - 1);
                            }
                            break;
                        }
                    }
                    builder.append(";");
                }

                // Drops the final separator, so the value splits cleanly on ";".
                String value = builder.toString();
                if (value.endsWith(";")) {
                    value = value.substring(0, value.length() - 1);
                }
                //将所有的合信息存进去，方便用于显示
                almanacData.setLuckyShengxiao(value);
                almanacData.setLuckyLiuhe(bean.getLiuhe());
                // positionLiuhe, already shifted, is shifted back by one to index DIZHI. It stays
                // 0 if liuhe was not found in SHENGXIAO.
                almanacData.setLuckyDizhi(LunarCalendarUtil.DIZHI[(positionLiuhe + 1) % 12]);
                break;
            }
        }

        //宜忌
        String[] columnName2 = {"type", "name", "explain"};
        String[] columnName3 = {"yj_word", "explain"};
        // Rows are first filtered by lunar month in SQL, then scanned in Java for the row whose gz
        // equals the day pillar. Only the first such row is used.
        cursor = database.query("huanglijx", new String[]{"gz", "yue", "jishen", "xiong", "yi", "ji"},
                "yue=" + monthIndex, null, null, null, null);

        while (cursor.moveToNext()) {
            String ganzhi = cursor.getString(cursor.getColumnIndex("gz"));
            if (ganzhi.equals(dayGanzhi)) {
                String jishen = cursor.getString(cursor.getColumnIndex("jishen"));
                String xiong = cursor.getString(cursor.getColumnIndex("xiong"));
                String yi = cursor.getString(cursor.getColumnIndex("yi"));
                String ji = cursor.getString(cursor.getColumnIndex("ji"));
                // The columns hold names separated by "、". An empty column yields an array with
                // one empty string.
                String[] jishenList = jishen.split("、");
                String[] xiongList = xiong.split("、");
                String[] jiyiList = ji.split("、");
                String[] yiList = yi.split("、");

                almanacData.setJishens(jishenList);
                // Gods are laid out three per line and yi/ji items two per line; see
                // joinWithBreaks.
                almanacData.setJishen(joinWithBreaks(jishenList, 3, 2));
                almanacData.setJiShenJsonArr(getJiShenJsonArray(database, jishenList, columnName2));

                almanacData.setXiongs(xiongList);
                almanacData.setXiongshen(joinWithBreaks(xiongList, 3, 2));
                almanacData.setXiongShenJsonArr(getXiongShenJsonArray(database, xiongList, columnName2));

                almanacData.setJiArr(jiyiList);
                almanacData.setJi(joinWithBreaks(jiyiList, 2, 1));
                almanacData.setJiJsonArr(getYiJiJsonArray(database, jiyiList, columnName3));

                almanacData.setYiArr(yiList);
                almanacData.setYi(joinWithBreaks(yiList, 2, 1));
                almanacData.setYiJsonArr(getYiJiJsonArray(database, yiList, columnName3));
                break;
            }
        }
        cursor.close();

        //日 喜神、财神、福神方位
        List<AlmanacLocalData.DataBean.ShenFangweiBean> shenFangweiBeans = localData.getData().getShen_fangwei();

        // The first entry whose day stem equals the day's stem gives the xi, cai and fu god
        // directions.
        for (AlmanacLocalData.DataBean.ShenFangweiBean shenFangweiBean : shenFangweiBeans) {
            if (shenFangweiBean.getDay_gan().equals(gan)) {
                almanacData.setShenFangweiBean(shenFangweiBean);
                break;
            }
        }

        String[] columnNames2 = {"rizhu", "sheng"};
        //计算生门胜门显示
        cursor = database.query("bamen", columnNames2, "rizhu like ?", new String[]{dayGanzhi}, null, null, null);
        while (cursor.moveToNext()) {
            almanacData.setShengmen(cursor.getString(cursor.getColumnIndex("sheng")));
        }

        cursor.close();

        String[] columnNames = {"rizhu", "sheng"};
        String[] columnNames3 = {"shizhu", "zhengchong"};

        // Recomputes the same day pillar and uses it as the key into the shichen data.
        String solarYear_month_day = LunarCalendarUtil.getDayGanzhi(year, month, day);
        List<AlmanacShichenJXData.ShichenJxBean> shichenJx = almanacManager.getShichenJxData().getShichen_jx();

        // For the matching day, jx, shichen_ganzhi and hour are read as parallel lists by index j,
        // so the latter two must be at least as long as jx.
        for (AlmanacShichenJXData.ShichenJxBean shichenJxBean : shichenJx) {
            if (solarYear_month_day.equals(shichenJxBean.getRizhu())) {
                List<String> jx = shichenJxBean.getJx();
                List<String> shichen_ganzhi = shichenJxBean.getShichen_ganzhi();
                List<String> hours = shichenJxBean.getHour();

                AlmanacCurrentShiChenYJ shiChenYJ = new AlmanacCurrentShiChenYJ();
                shiChenYJ.setRizhu(solarYear_month_day);

                for (int j = 0; j < jx.size(); j++) {
                    String yjString = jx.get(j);

                    String shichen = shichen_ganzhi.get(j);
                    String hourrj = hours.get(j);

                    AlmanacCurrentShiChenYJ.Item item = new AlmanacCurrentShiChenYJ.Item();
                    item.setHour(hourrj);
                    item.setShichen_ganzhi(shichen);
                    item.setJx(yjString);

                    // Overwrites gan with this shichen's stem. God directions per shichen are
                    // looked up in the same table used for the day stem.
                    gan = shichen.substring(0, 1);
                    for (AlmanacLocalData.DataBean.ShenFangweiBean shenFangweiBean : almanacManager.getLocalData().getData().getShen_fangwei()) {
                        if (shenFangweiBean.getDay_gan().equals(gan)) {
                            item.setShenFangweiBean(shenFangweiBean);
                            break;
                        }
                    }

                    //计算生门胜门显示
                    cursor = database.query("bamen", columnNames, "rizhu like ?", new String[]{shichen}, null, null, null);
                    while (cursor.moveToNext()) {
                        item.setShengmen(cursor.getString(cursor.getColumnIndex("sheng")));
                    }
                    cursor.close();

                    //生肖冲
                    String shengxiaoChong = "";
                    // Overwrites zhi with the shichen's branch, which then keys the clash and
                    // sansha lookups for this item.
                    zhi = shichen.substring(1, 2);
                    for (AlmanacLocalData.DataBean.ShengxiaoHehuiBean bean : almanacManager.getLocalData().getData().getShengxiao_hehui()) {
                        if (zhi.equals(bean.getDizhi())) {
                            shengxiaoChong = bean.getXiangchong();
                            item.setShengxiao_chong(shengxiaoChong);
                            break;
                        }
                    }

                    for (AlmanacLocalData.DataBean.SanshaBean sanshaBean : almanacManager.getLocalData().getData().getSansha()) {
                        if (zhi.equals(sanshaBean.getDay_zhi())) {
                            item.setSha_fangwei(sanshaBean.getSha_fang());
                            break;
                        }
                    }

                    //地冲天冲
                    cursor = database.query("shichen_zhengchong", columnNames3, "shizhu like ?", new String[]{shichen}, null, null, null);
                    if (cursor.moveToNext()) {
                        String zhengchong = cursor.getString(cursor.getColumnIndex("zhengchong"));
                        item.setZhengchong(zhengchong);
                    }
                    cursor.close();
                    shiChenYJ.getList().add(item);
                }

                // Pads month and day to two digits, so month 3 and day 7 become "03" and "07" in
                // the year-month-day string.
                String yearStr = String.valueOf(year);
                String monthStr = String.format("%02d", month);
                String dayyrmp = String.format("%02d", day);
                String yearMonthdayStr = yearStr + "-" + monthStr + "-" + dayyrmp;

                // These fields are set only when a shichen entry matched the day pillar; otherwise
                // they stay unset.
                almanacData.setJx(jx);
                almanacData.setShichen_ganzhi(shichen_ganzhi);
                almanacData.setShichenHour(hours);
                almanacData.setAlmanacCurrentShiChenYJ(shiChenYJ);
                almanacData.setYearMonthDay(yearMonthdayStr);
                break;
            }
        }

        database.close();

        return almanacData;
    }

    /**
     * Appends a newline after each item whose index i satisfies i % breaksEvery == modulus, except
     * the last item, and a space after every other item. Example with (3, 2) and five items a..e
     * gives "a b c\nd e ", with a trailing space. With (2, 1), three items give "a b\nc ". An
     * empty array gives "".
     */
    private static String joinWithBreaks(String[] list, int breaksEvery, int modulus) {
        StringBuilder sbValue = new StringBuilder();
        int length = list.length;
        for (int i = 0; i < length; i++) {
            sbValue.append(list[i]);
            if (i % breaksEvery != modulus) {
                sbValue.append(" ");
            } else {
                if (i != length - 1) {
                    sbValue.append("\n");
                }
            }
        }
        return sbValue.toString();
    }

    /**
     * Each name becomes {"name", "value"} with its type-1 explanation from jx_shen_explain. A name
     * with no matching row is left out of the array. A JSONException stops the loop and returns
     * the entries built so far.
     */
    private static JSONArray getJiShenJsonArray(SQLiteDatabase database, String[] list, String[] columnNames2) {
        JSONArray jiShenJsonArr = new JSONArray();
        try {
            for (String jx_name : list) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("name", jx_name);
                Cursor query = database.query("jx_shen_explain", columnNames2,
                        "type=1 and name like ?", new String[]{jx_name}, null, null, null);
                if (query.moveToNext()) {
                    String explain = query.getString(query.getColumnIndex("explain"));
                    jsonObject.put("value", explain);
                    jiShenJsonArr.put(jsonObject);
                }
                query.close();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jiShenJsonArr;
    }

    /**
     * Same pattern as the ji-shen helper, but looks names up by yj_word in huangliyj_explain with
     * no type filter. Names without an explanation are omitted.
     */
    private static JSONArray getYiJiJsonArray(SQLiteDatabase database, String[] list, String[] columnNames3) {
        JSONArray yiijiJsonArr = new JSONArray();
        try {
            for (String jx_name : list) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("name", jx_name);
                Cursor query = database.query("huangliyj_explain", columnNames3,
                        "yj_word like ?", new String[]{jx_name}, null, null, null);
                if (query.moveToNext()) {
                    String explain = query.getString(query.getColumnIndex("explain"));
                    jsonObject.put("value", explain);
                    yiijiJsonArr.put(jsonObject);
                }
                query.close();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return yiijiJsonArr;
    }

    /**
     * Same as the ji-shen helper, but restricted to type-2 rows.
     */
    private static JSONArray getXiongShenJsonArray(SQLiteDatabase database, String[] list, String[] columnNames2) {
        JSONArray xiongShenJsonArr = new JSONArray();
        try {
            for (String jx_name : list) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("name", jx_name);
                Cursor query = database.query("jx_shen_explain", columnNames2,
                        "type=2 and name like ?", new String[]{jx_name}, null, null, null);
                if (query.moveToNext()) {
                    String explain = query.getString(query.getColumnIndex("explain"));
                    jsonObject.put("value", explain);
                    xiongShenJsonArr.put(jsonObject);
                }
                query.close();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return xiongShenJsonArr;
    }
}
