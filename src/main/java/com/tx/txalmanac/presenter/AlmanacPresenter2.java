/*
 * Computes one day's almanac details from a Calendar and shows them through the presenter's view
 * for one ViewHolder in a list. updateAlmanac either binds the whole result at once through
 * AlmanacManager when position equals prePosition, or starts an Rx chain. In that chain,
 * AlmanacOnSubscribe runs buildAlmanacData on the io scheduler and UpdateSubscriber renders each
 * numbered update on the main thread. buildAlmanacData reads AlmanacManager's local data and a
 * bundled SQLite file, publishing update types 1 to 19 as each section is filled in. The
 * subscription list is shared state that caps tracked requests at five, and loadShichenAsync
 * separately loads twelve-hour data through ShichenJxCallback.
 */
package com.tx.txalmanac.presenter;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dh.commonutilslib.ThreadUtils;
import com.tx.txalmanac.adapter.AlmanacAdapter3;
import com.tx.txalmanac.bean.AlmanacBaziData;
import com.tx.txalmanac.bean.AlmanacChongShaData;
import com.tx.txalmanac.bean.AlmanacCurrentShiChenYJ;
import com.tx.txalmanac.bean.AlmanacData;
import com.tx.txalmanac.bean.AlmanacLocalData;
import com.tx.txalmanac.bean.AlmanacLocalData.DataBean.PengzuBean;
import com.tx.txalmanac.bean.AlmanacLocalData.DataBean.SanshaBean;
import com.tx.txalmanac.bean.AlmanacLocalData.DataBean.ShenFangweiBean;
import com.tx.txalmanac.bean.AlmanacLocalData.DataBean.ShengxiaoHehuiBean;
import com.tx.txalmanac.bean.AlmanacLocalData.DataBean.TaishenBean;
import com.tx.txalmanac.bean.AlmanacLocalData.DataBean.WuxingBean;
import com.tx.txalmanac.bean.AlmanacLocalData.DataBean.XingsuBean;
import com.tx.txalmanac.bean.AlmanacLocalData.DataBean.ZhishenBean;
import com.tx.txalmanac.bean.AlmanacPengzuData;
import com.tx.txalmanac.bean.AlmanacShichenJXData;
import com.tx.txalmanac.bean.AlmanacWuxingBeanData;
import com.tx.txalmanac.bean.BaseAlmanacData;
import com.tx.txalmanac.utils.AlmanacManager;
import com.tx.txalmanac.utils.DatabaseHelper;
import com.tx.txalmanac.utils.LunarCalendar;
import com.updrv.po.lifecalendar.R;

import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @Description: 万年历数据的获取与展示
 */
public class AlmanacPresenter2 extends BasePresenter<AlmanacAdapterView> implements ReminderContract2{
    /**
     * Holds the Rx subscriptions started by updateAlmanac in start order, oldest first;
     * updateAlmanac keeps it at no more than five entries. getSubscriptions returns this same list
     * object, so callers share it.
     */
    private LinkedList<Subscription> subscriptions2 = new LinkedList<>(); // 已发起的数据订阅

    public LinkedList<Subscription> getSubscriptions() {
        return subscriptions2;
    }

    /**
     * Two paths: when position equals prePosition the data is computed on the calling thread and
     * bound in one pass; otherwise the build runs asynchronously and the holder is filled section
     * by section. month is the full date-time to show, and its hour also feeds the hour pillar.
     */
    public void updateAlmanac(Calendar month, final AlmanacAdapter3.ViewHolder holder, final String almanacShowMode, int position, int prePosition) {
        if (position == prePosition) { // 当前位置直接同步绑定数据
            AlmanacData almanacData = AlmanacManager.getAlmanacData(month);
            bindAlmanacData(holder, almanacShowMode, almanacData, position);
        } else {
            // 最多保留5个订阅，取消最早的订阅
            while (subscriptions2.size() >= 5) {
                Subscription sub = subscriptions2.removeFirst();
                if ((sub != null) && !sub.isUnsubscribed()) {
                    sub.unsubscribe();
                }
            }
            // onBackpressureBuffer queues the burst of onNext calls the build emits. subscribeOn
            // moves buildAlmanacData and its SQLite queries to the io scheduler, and observeOn
            // delivers each update to the view on the Android main thread.
            Subscription subscription = Observable.create(new AlmanacOnSubscribe(this, month)).onBackpressureBuffer().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new UpdateSubscriber(this, holder, almanacShowMode, position)); // 订阅更新数据
            // Appended at the end so the front of the list is always the oldest request, which the
            // eviction loop above relies on.
            subscriptions2.addLast(subscription);
        }
    }

    /**
     * 刷新列表中的单个Item数据
     */
    public void bindAlmanacData(final AlmanacAdapter3.ViewHolder holder, final String almanacShowMode, final AlmanacData almanacData, final int position) {
        // 在AlmanacAdapter中展示数据
        view.showText(almanacData.getNongli(), holder);
        view.showIndexItem(almanacData.getMonthIndex(), holder);
        view.showTextAlt(almanacData.getJinian(), holder);
        view.showBazi(almanacData.getBaziData(), holder);
        view.showZhishen(almanacData.getZhishenBean(), holder);
        view.showChongSha(almanacData.getChongShaData(), holder, almanacShowMode);
        view.showWuxing(almanacData.getWuxingBeanData(), holder, position);
        view.showPengzu(almanacData.getPengzuData(), holder);
        view.showTextPairAlt(almanacData.getTaishenName(), almanacData.getTaishenExplain(), holder);
        view.showTextPair(almanacData.getJianchuName(), almanacData.getJianchuExplain(), holder);
        view.showTextTriple(almanacData.getXingsuName(), almanacData.getXingsuShiju(), almanacData.getXingsuExplain(), holder, position);
        view.showTextTripleAlt(almanacData.getLuckyShengxiao(), almanacData.getLuckyLiuhe(), almanacData.getLuckyDizhi(), holder, position);
        view.showStringArray(almanacData.getJishens(), almanacData.getJishen(), almanacData.getJiShenJsonArr(), holder);
        view.showStringArrayAlt(almanacData.getXiongs(), almanacData.getXiongshen(), almanacData.getXiongShenJsonArr(), holder);

        // Ji is shown before yi here, the same order in which buildAlmanacData publishes them as
        // types 15 and 14.
        view.showStringArrayMore(almanacData.getJiArr(), almanacData.getJi(), almanacData.getJiJsonArr(), holder);
        view.showStringArrayExtra(almanacData.getYiArr(), almanacData.getYi(), almanacData.getYiJsonArr(), holder);
        view.showShenFangwei(almanacData.getShenFangweiBean(), holder);
        view.showTextExtra(almanacData.getShengmen(), holder);
        view.showShichenYi(almanacData.getJx(), almanacData.getShichen_ganzhi(), almanacData.getShichenHour(),
        		almanacData.getAlmanacCurrentShiChenYJ(), almanacData.getYearMonthDay(), holder,almanacShowMode);

        // showAlmanac receives the full object last, like update type 19 in the asynchronous path,
        // and onViewReady follows as UpdateSubscriber.onCompleted does for that path.
        view.showAlmanac(almanacData, holder);
        view.onViewReady();
    }

    /**
     * Fills a new AlmanacData in a fixed order and, after each section, calls publishUpdate with a
     * type code from 1 to 19 that UpdateSubscriber maps to a view method. The same object is
     * wrapped every time, so a receiver that reads late also sees fields set by later steps.
     * Calendar.MONTH is zero-based, hence the +1 below.
     */
    final AlmanacData buildAlmanacData(Calendar month, Subscriber<? super BaseAlmanacData> listener){
        AlmanacData almanacData = new AlmanacData();
        int year = month.get(Calendar.YEAR);
        int cnmonth = month.get(Calendar.MONTH) + 1;
        int day = month.get(Calendar.DAY_OF_MONTH);
        int hour = month.get(Calendar.HOUR_OF_DAY);

        // The lunar text is the base lunar date followed by the extra text, both looked up from
        // the Gregorian year, 1-based month and day.
        String nongliString = LunarCalendar.getLunarDate(year, cnmonth, day) + LunarCalendar.getLunarExtra(year, cnmonth, day);
        almanacData.setNongli(nongliString);

        // The value getMonthIndex returns is treated as 1-based below. It is used as monthCn - 1
        // for the zhishen and jianchu lists and directly in the huanglijx query, so 0 would index
        // out of range.
        int monthCn = LunarCalendar.getMonthIndex(year, cnmonth, day);
        almanacData.setMonthIndex(monthCn);
        // Type 1 goes out once the lunar text and month index are set; each later type adds fields
        // to this same object.
        publishUpdate(listener, almanacData, 1);

        String month_ganzi = LunarCalendar.getMonthGanZhi(year, cnmonth, day, monthCn);
        // getYearGanZhiParts returns an array, and element 1 is the one used as the year text.
        String zhiganzi = LunarCalendar.getYearGanZhiParts(year, cnmonth, day)[1];
        String day_ganzi = LunarCalendar.getDayGanZhi(year, cnmonth, day);
        String hour_ganzi = LunarCalendar.getHourGanZhi(year, cnmonth, day,hour);
        // Shape of the result: year text Y, month text M and day text D give "Y年 M月 D日".
        String jinianStr = zhiganzi + "年 " + month_ganzi + "月 " + day_ganzi + "日";
        almanacData.setJinian(jinianStr);
        publishUpdate(listener, almanacData, 2);

        // The bazi data keeps the Gregorian date alongside the four pillar texts; the hour pillar
        // comes from the Calendar's HOUR_OF_DAY.
        AlmanacBaziData almanacBaziData = new AlmanacBaziData();
        almanacBaziData.setYear(year);
        almanacBaziData.setMonth(cnmonth);
        almanacBaziData.setDay(day);
        almanacBaziData.setYearGanZhi(zhiganzi);
        almanacBaziData.setMonthGanZhi(month_ganzi);
        almanacBaziData.setDayGanZhi(day_ganzi);
        almanacBaziData.setHourGanzhi(hour_ganzi);
        almanacData.setBaziData(almanacBaziData);
        publishUpdate(listener, almanacData, 3);

        // Every query below uses this database, and it is closed only after the twelve-hour
        // section, so any new query must come before that close.
        SQLiteDatabase database = new DatabaseHelper().openDatabase("jixiongyj.db", R.raw.jixiongyj);
        // day_ganzi is split by character: the first is the stem used for tiangan lookups, the
        // second the branch used for dizhi lookups. A string shorter than two characters throws
        // here.
        String day_tiangan = day_ganzi.substring(0, 1);
        String day_dizhi = day_ganzi.substring(1, 2);
        AlmanacManager manager = AlmanacManager.getInstance();
        AlmanacLocalData localData = manager.getLocalData();
        //获取值日神
        List<ZhishenBean> zhishenList = localData.getData().getZhishen();
        for (ZhishenBean zhishenBean : zhishenList) {
            // Each zhishen entry carries one branch per month, picked with monthCn - 1. The first
            // entry whose branch for this month equals the day's branch wins; if none matches, no
            // type 4 is published.
            if (day_dizhi.equals(zhishenBean.getDay_dizhi().get(monthCn - 1))) {
                almanacData.setZhishenBean(zhishenBean);
                publishUpdate(listener, almanacData, 4);
                break;
            }
        }
        // 冲煞
        String xz_chong = "";
        List<ShengxiaoHehuiBean> shengxiao_hehui = localData.getData().getShengxiao_hehui();
        // shield collects the display name: "冲" plus the clashing zodiac from shengxiao_hehui,
        // followed by the sha direction from sansha. Either part is missing when its lookup has no
        // match.
        StringBuilder shield = new StringBuilder();
        for (ShengxiaoHehuiBean shengxiaoHehuiBean : shengxiao_hehui) {  //地支相冲
            if (day_dizhi.equals(shengxiaoHehuiBean.getDizhi())) {
                xz_chong = shengxiaoHehuiBean.getXiangchong();
                shield.append("冲").append(xz_chong);
                break;
            }
        }
        String sha = "";
        List<SanshaBean> sansha = localData.getData().getSansha();
        for (SanshaBean sanshaBean : sansha) { //获取煞神
            if (day_dizhi.equals(sanshaBean.getDay_zhi())) {
                sha = sanshaBean.getSha_fang();
                shield.append(sha);
                break;
            }
        }
        String chong = ""; //被冲生肖
        // chong is the zodiac at the same position in SHENGXIAO as the day's branch in DIZHI, so
        // both arrays are relied on to share one ordering. It stays empty when the branch is not
        // found.
        for (int i = 0; i < LunarCalendar.DIZHI.length; i++) {  //生肖相冲索引
            if (day_dizhi.equals(LunarCalendar.DIZHI[i])) {
                chong = LunarCalendar.SHENGXIAO[i];
                break;
            }
        }
        // 生肖索引前移一位，首位对应11
        int xz_index = 0;
        // Example: a zodiac at SHENGXIAO position 4 gives index 3, and position 0 wraps to 11. An
        // empty or unknown xz_chong leaves the index at 0, the same value a match at position 1
        // gives.
        for (int i = 0; i < LunarCalendar.SHENGXIAO.length; i++) {
            if (xz_chong.equals(LunarCalendar.SHENGXIAO[i])) {
                if (i == 0) {
                    xz_index = 11;
                } else {
                    xz_index = i - 1;
                }
                break;
            }
        }
        int ch_index = 0;
        // Same shift as above, applied to chong: position 0 becomes 11 and any other position p
        // becomes p - 1.
        for (int i = 0; i < LunarCalendar.SHENGXIAO.length; i++) {
            if (chong.equals(LunarCalendar.SHENGXIAO[i])) {
                if (i == 0) {
                    ch_index = 11;
                } else {
                    ch_index = i - 1;
                }
                break;
            }
        }
        // xiangchongIndex and sxIndex hold the shifted positions computed above, while
        // setShengxiao stores the zodiac of the day's own branch.
        AlmanacChongShaData almanacChongShaData = new AlmanacChongShaData();
        almanacChongShaData.setXiangchong(xz_chong);
        almanacChongShaData.setXiangchongIndex(xz_index);
        almanacChongShaData.setShafang(sha);
        almanacChongShaData.setName(shield.toString());
        almanacChongShaData.setShengxiao(chong);
        almanacChongShaData.setSxIndex(ch_index);
        almanacData.setChongShaData(almanacChongShaData);
        publishUpdate(listener, almanacData, 5);
        // 五行
        String[] columnsWX = new String[]{"name", "explain"};
        List<WuxingBean> wuxingList = localData.getData().getWuxing();
        // Only the first wuxing entry whose ganzhi equals the full day ganzhi is used. Its nayin
        // selects the row in the wuxing table, and type 6 is published only when that row exists.
        // The cursor is closed whether or not a row was found.
        for (WuxingBean wuxingBean : wuxingList) {
            if (day_ganzi.equals(wuxingBean.getDay_ganzhi())) {
                Cursor c = database.query("wuxing", columnsWX, "name like '" + wuxingBean.getWuxing_nayin() + "'", null, null, null, null);
                if (c.moveToNext()) {
                    String explainStr = c.getString(c.getColumnIndex("explain"));
                    String tiangan = "";
                    String tiangan1 = "";
                    for (int n = 0; n < LunarCalendar.TIANGAN.length; n++) {
                        if (day_tiangan.equals(LunarCalendar.TIANGAN[n])) {
                            tiangan = day_tiangan + LunarCalendar.TIANGAN_ELEMENT[n];
                            // Example: stem S with yin-yang Y and element E gives tiangan "SE" and
                            // tiangan1 "S属YE". TIANGAN, TIANGAN_YINYANG and TIANGAN_ELEMENT are
                            // read with one shared index.
                            tiangan1 = String.format("%1$s属%2$s%3$s", day_tiangan, LunarCalendar.TIANGAN_YINYANG[n], LunarCalendar.TIANGAN_ELEMENT[n]);
                            break;
                        }
                    }
                    String dizhi = "";
                    String dizhi1 = "";
                    // Branches are matched against DIZHI_KEYS here, not DIZHI as in the chong
                    // lookup, and the branch element and yin-yang arrays are read at that index.
                    for (int n = 0; n < LunarCalendar.DIZHI_KEYS.length; n++) {
                        if (day_dizhi.equals(LunarCalendar.DIZHI_KEYS[n])) {
                            dizhi = day_dizhi + LunarCalendar.DIZHI_ELEMENT[n];
                            dizhi1 = String.format("%1$s属%2$s%3$s", day_dizhi, LunarCalendar.DIZHI_YINYANG[n], LunarCalendar.DIZHI_ELEMENT[n]);
                            break;
                        }
                    }
                    // TG and DZ hold the short "character plus element" forms, and TG1 and DZ1 the
                    // longer formatted forms; each stays empty if its stem or branch was not
                    // found.
                    AlmanacWuxingBeanData almanacWuxingBeanData = new AlmanacWuxingBeanData();
                    almanacWuxingBeanData.setNayin(wuxingBean.getWuxing_nayin());
                    almanacWuxingBeanData.setWuxingTG(tiangan);
                    almanacWuxingBeanData.setWuxingTG1(tiangan1);
                    almanacWuxingBeanData.setWuxingDZ(dizhi);
                    almanacWuxingBeanData.setWuxingDZ1(dizhi1);
                    almanacWuxingBeanData.setExplain(explainStr);
                    almanacData.setWuxingBeanData(almanacWuxingBeanData);
                    publishUpdate(listener, almanacData, 6);
                }
                c.close();
                break;
            }
        }
        //彭祖
        PengzuBean pengzuBean = localData.getData().getPengzu();
        List<PengzuBean.TianganBean> tianganBeans = pengzuBean.getTiangan();
        // tvText is the stem's value, a newline, then the branch's value; the newline is appended
        // even when a lookup finds nothing.
        StringBuilder builder = new StringBuilder();
        PengzuBean.TianganBean retTiangan = null;
        for (PengzuBean.TianganBean bean : tianganBeans) {
            if (day_tiangan.equals(bean.getKey())) {
                builder.append(bean.getValue());
                retTiangan = bean;
                break;
            }
        }
        builder.append("\n");
        List<PengzuBean.DizhiBean> dizhiBeans = pengzuBean.getDizhi();
        PengzuBean.DizhiBean dizhiBeanRet = null;
        for (PengzuBean.DizhiBean bean : dizhiBeans) {
            if (bean.getKey().equals(day_dizhi)) {
                builder.append(bean.getValue());
                dizhiBeanRet = bean;
                break;
            }
        }

        // retTiangan and dizhiBeanRet are read without a null check, so the pengzu data must have
        // an entry for every day stem and branch.
        AlmanacPengzuData pengzuData = new AlmanacPengzuData();
        pengzuData.setTvText(builder.toString());
        pengzuData.setTgName(retTiangan.getValue());
        pengzuData.setTgValue(retTiangan.getExplain());
        pengzuData.setDzName(dizhiBeanRet.getValue());
        pengzuData.setDzValue(dizhiBeanRet.getExplain());
        almanacData.setPengzuData(pengzuData);
        publishUpdate(listener, almanacData, 7);
        // 建除十二神
        List<String> jianchuList = localData.getData().getJianchu().get(monthCn - 1);
        int index = 0;
        for (int i = 0; i < LunarCalendar.JIANCHU_ORDER.length; i++) {
            if (LunarCalendar.JIANCHU_ORDER[i].equals(day_dizhi)) {
                index = i;
                break;
            }
        }
        String jianchu_name = jianchuList.get(index) + "日";
        Cursor c = database.query("jianchu", new String[]{"name", "explain"}, "name like '" + jianchu_name + "'", null, null, null, null);
        // Every matching row overwrites the name and explanation and publishes type 8 again, so
        // the last row's explanation is what remains.
        while (c.moveToNext()) {
            String explainStr = c.getString(c.getColumnIndex("explain"));
            almanacData.setJianchuName(jianchu_name);
            almanacData.setJianchuExplain(explainStr);
            publishUpdate(listener, almanacData, 8);
        }
        c.close();
        // 胎神
        List<TaishenBean> taishenList = localData.getData().getTaishen();
        for (TaishenBean taishenBean : taishenList) {
            if (taishenBean.getDay_ganzhi().equals(day_ganzi)) {
                almanacData.setTaishenName(taishenBean.getValue());
                almanacData.setTaishenExplain(taishenBean.getExplain());
                publishUpdate(listener, almanacData, 9);
                break;
            }
        }
        //星宿
        int xsIndex = AlmanacManager.getXingsuIndex(year, cnmonth, day);
        List<XingsuBean> xingsuBeanList = localData.getData().getXingsu();
        XingsuBean xingsuBean = xingsuBeanList.get(xsIndex - 1);
        almanacData.setXingsuName(xingsuBean.getName());
        almanacData.setXingsuShiju(xingsuBean.getShiju());
        almanacData.setXingsuExplain(xingsuBean.getExplain());
        publishUpdate(listener, almanacData, 10);

        // Builds luckyShengxiao as "name,index" pairs joined by ";", liuhe first and then each
        // sanhe zodiac, with each index shifted like xz_index. Example: liuhe L at SHENGXIAO
        // position 5 and sanhe A and B at positions 0 and 8 give "L,4;A,11;B,7". A sanhe name not
        // found in SHENGXIAO appears without its ",index".
        for (ShengxiaoHehuiBean shengxiaoHehuiBean : shengxiao_hehui) {
            if (shengxiaoHehuiBean.getDizhi().equals(day_dizhi)) {
                StringBuilder builder1 = new StringBuilder();
                int liuhe_index = 0;
                int liuhe_raw = 0;
                for (int i = 0; i < LunarCalendar.SHENGXIAO.length; i++) {
                    if (shengxiaoHehuiBean.getLiuhe().equals(LunarCalendar.SHENGXIAO[i])) {
                        liuhe_raw = i;
                        if (i == 0) {
                            liuhe_index = 11;
                        } else {
                            liuhe_index = i - 1;
                        }
                        break;
                    }
                }
                builder1.append(shengxiaoHehuiBean.getLiuhe()).append(",").append(liuhe_index).append(";");
                List<String> sanheList = shengxiaoHehuiBean.getSanhe();
                for (String s : sanheList) {
                    builder1.append(s);
                    for (int i = 0; i < LunarCalendar.SHENGXIAO.length; i++) {
                        if (s.equals(LunarCalendar.SHENGXIAO[i])) {
                            if (i == 0) {
                                builder1.append(",").append(11);
                            } else {
                                builder1.append(",").append(i - 1);
                            }
                            break;
                        }
                    }
                    builder1.append(";");
                }
                String finalShengxiao = builder1.toString();
                // Removes the trailing ";" left by the last pair; with an empty sanhe list, that
                // is the one after the liuhe pair.
                if (finalShengxiao.endsWith(";")) {
                    finalShengxiao = finalShengxiao.substring(0, finalShengxiao.length() - 1);
                }
                almanacData.setLuckyShengxiao(finalShengxiao);
                almanacData.setLuckyLiuhe(shengxiaoHehuiBean.getLiuhe());
                // The DIZHI index is the zodiac's raw position, not the shifted liuhe_index.
                almanacData.setLuckyDizhi(LunarCalendar.DIZHI[liuhe_raw]);
                publishUpdate(listener, almanacData, 11);
                break;
            }
        }

        String[] columns = new String[]{"type", "name", "explain"};
        String[] columnsyjexplain = new String[]{"yj_word", "explain"};
        // Fetches every huanglijx row for this month and scans for the one whose gz equals the day
        // ganzhi. Only that row is used, and the loop stops at it.
        Cursor cursor = database.query("huanglijx", new String[]{"gz", "yue", "jishen", "xiong", "yi", "ji"}, "yue=" + monthCn, null, null, null, null);
        while (cursor.moveToNext()) {
            String day_gz = cursor.getString(cursor.getColumnIndex("gz"));
            if (day_gz.equals(day_ganzi)) {
                String joson = cursor.getString(cursor.getColumnIndex("jishen"));
                String xiongjson = cursor.getString(cursor.getColumnIndex("xiong"));
                String yijson = cursor.getString(cursor.getColumnIndex("yi"));
                String jijson = cursor.getString(cursor.getColumnIndex("ji"));

                // Each column holds names separated by "、". For each of the four lists, the raw
                // array, a grouped display string and a JSON array of explanations are stored.
                String[] Jishens1 = joson.split("、");//吉神
                String[] Xiongs1 = xiongjson.split("、");//凶神

                String[] ji = jijson.split("、");
                String[] yi = yijson.split("、");

                almanacData.setJishens(Jishens1);
                // Jishen and xiongshen are grouped three per line, yi and ji two per line; see
                // joinGrouped.
                almanacData.setJishen(joinGrouped(Jishens1, 3,2));
                almanacData.setJiShenJsonArr(buildJiShenJson(database,Jishens1,columns));
                publishUpdate(listener, almanacData, 12);

                almanacData.setXiongs(Xiongs1);
                almanacData.setXiongshen(joinGrouped(Xiongs1, 3,2));
                almanacData.setXiongShenJsonArr(buildXiongShenJson(database,Xiongs1,columns));
                publishUpdate(listener, almanacData, 13);

                // Ji is published as type 15 before yi as type 14; UpdateSubscriber dispatches by
                // code, not by arrival order.
                almanacData.setJiArr(ji); //ji
                almanacData.setJi(joinGrouped(ji, 2,1));
                almanacData.setJiJsonArr(buildYjExplainJson(database,ji,columnsyjexplain));
                publishUpdate(listener, almanacData, 15);

                almanacData.setYiArr(yi); //yi
                almanacData.setYi(joinGrouped(yi, 2,1));
                almanacData.setYiJsonArr(buildYjExplainJson(database,yi,columnsyjexplain));
                publishUpdate(listener, almanacData, 14);
                break;
            }

        }
        cursor.close();
        //神方位
        List<ShenFangweiBean> shenFangweiBeanList = localData.getData().getShen_fangwei();
        // The first shen_fangwei entry whose day stem matches is attached; with no match, type 16
        // is not published.
        for(ShenFangweiBean fangweiBean : shenFangweiBeanList) {
            if (fangweiBean.getDay_gan().equals(day_tiangan)) {
                almanacData.setShenFangweiBean(fangweiBean);
                publishUpdate(listener, almanacData, 16);
                break;
            }
        }
        //生门
        Cursor cur = database.query("bamen", new String[]{"rizhu", "sheng"}, "rizhu like '" + day_ganzi + "'", null, null, null, null);//查询数据
        // Each bamen row for this day's ganzhi overwrites shengmen and republishes type 17, so the
        // last row wins.
        while (cur.moveToNext()) {
            String shengMen = cur.getString(cur.getColumnIndex("sheng"));
            almanacData.setShengmen(shengMen);
            publishUpdate(listener, almanacData, 17);
        }
        cur.close();

        // 十二时辰吉凶
        String rizhuGanZhi = LunarCalendar.getDayGanZhi(year, cnmonth, day);
        List<AlmanacShichenJXData.ShichenJxBean> shichenJxList = manager.getShichenJxData().getShichen_jx();
        String[] shengmenCols = new String[]{"rizhu", "sheng"};
        String[] zcCols = new String[]{"shizhu", "zhengchong"};
        for (AlmanacShichenJXData.ShichenJxBean shichenJxBean : shichenJxList) {
            String rizhu = shichenJxBean.getRizhu();
            if (rizhuGanZhi.equals(rizhu)) {
                List<String> jx = shichenJxBean.getJx();
                List<String> ganzhi = shichenJxBean.getShichen_ganzhi();
                List<String> hours = shichenJxBean.getHour();
                AlmanacCurrentShiChenYJ currentShiChenYJ = new AlmanacCurrentShiChenYJ();
                currentShiChenYJ.setRizhu(rizhuGanZhi);
                for (int n = 0; n < jx.size(); n++) {
                    String jxStr = jx.get(n);
                    String gz = ganzhi.get(n);

                    String ganzhiday = gz;
                    String hour1 = hours.get(n); //几点几时
                    AlmanacCurrentShiChenYJ.Item item = new AlmanacCurrentShiChenYJ.Item();
                    item.setHour(hour1);
                    item.setShichen_ganzhi(ganzhiday);
                    item.setJx(jxStr);

                    // Each hour's ganzhi is split like the day's: the stem picks the god
                    // direction, the branch the clash zodiac and sha direction, and the whole
                    // string keys the bamen and shichen_zhengchong queries.
                    String tg = ganzhiday.substring(0, 1);
                    List<ShenFangweiBean> shenFangweiBeans1 = manager.getLocalData().getData().getShen_fangwei();
                    for (ShenFangweiBean bean : shenFangweiBeans1) {
                        if (bean.getDay_gan().equals(tg)) {
                            item.setShenFangweiBean(bean);
                            break;
                        }
                    }
                    Cursor shimenCursor = database.query("bamen", shengmenCols, "rizhu like '" + ganzhiday + "'", null, null, null, null);
                    // The last matching bamen row wins for this hour.
                    while (shimenCursor.moveToNext()) {
                        String sheng = shimenCursor.getString(shimenCursor.getColumnIndex("sheng"));
                        item.setShengmen(sheng);
                    }
                    shimenCursor.close();

                    String dz = ganzhiday.substring(1, 2);
                    List<ShengxiaoHehuiBean> shengxiaoHehuiBeans1 = manager.getLocalData().getData().getShengxiao_hehui();
                    for (ShengxiaoHehuiBean bean : shengxiaoHehuiBeans1) {
                        if (dz.equals(bean.getDizhi())) {
                            item.setShengxiao_chong(bean.getXiangchong());
                            break;
                        }
                    }
                    List<SanshaBean> sanshaBeans1 = manager.getLocalData().getData().getSansha();
                    for (SanshaBean bean : sanshaBeans1) {
                        if (dz.equals(bean.getDay_zhi())) {
                            item.setSha_fangwei(bean.getSha_fang());
                            break;
                        }
                    }

                    Cursor ch_cur = database.query("shichen_zhengchong", zcCols, "shizhu like '" + ganzhiday + "'", null, null, null, null);
                    // Only the first zhengchong row is used.
                    if (ch_cur.moveToNext()) {
                        String dizhi1 = ch_cur.getString(ch_cur.getColumnIndex("zhengchong"));
                        item.setZhengchong(dizhi1);
                    }
                    ch_cur.close();
                    currentShiChenYJ.getList().add(item);
                }

                // Example: year Y, month 3 and day 7 give "Y-03-07".
                String yearMonthDayStr = year + "-" + String.format("%02d", cnmonth) + "-" + String.format("%02d", day);
                almanacData.setJx(jx);
                almanacData.setShichen_ganzhi(ganzhi);
                almanacData.setShichenHour(hours);
                almanacData.setAlmanacCurrentShiChenYJ(currentShiChenYJ);
                almanacData.setYearMonthDay(yearMonthDayStr);
                publishUpdate(listener, almanacData, 18);
                break;
            }
        }
        // Closed before the final publish; type 19 carries the complete object for showAlmanac.
        database.close();
        publishUpdate(listener, almanacData, 19);
        return almanacData;
    }

    /**
     * Wraps the shared AlmanacData and a type code in a new BaseAlmanacData and calls onNext on
     * the caller's thread. In the Rx chain from updateAlmanac, observeOn then moves delivery to
     * the main thread.
     */
    private void publishUpdate(Subscriber<? super BaseAlmanacData> listener, AlmanacData data, int type) {
        BaseAlmanacData base = new BaseAlmanacData();
        base.setUpdateType(type);
        base.setAlmanacData(data);
        listener.onNext(base);
    }

    /**
     * Adds a {name, value} object only for words that have a row in huangliyj_explain, so the
     * array can be shorter than the input and its positions need not match it. A JSONException
     * stops the loop, and the entries added so far are returned.
     */
    private JSONArray buildYjExplainJson(SQLiteDatabase database, String[] yi, String[] columnsyjexplain) {
        JSONArray arr = new JSONArray();
        try {
            for (String s : yi) {
                JSONObject object = new JSONObject();
                object.put("name", s);
                Cursor cursor = database.query("huangliyj_explain", columnsyjexplain, "yj_word like '" +
                        s + "'", null, null, null, null);
                if (cursor.moveToNext()) {
                    object.put("value", cursor.getString(cursor.getColumnIndex("explain")));
                    arr.put(object);
                }
                cursor.close();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return arr;
    }

    /**
     * Same as buildYjExplainJson, but the names are looked up in jx_shen_explain rows with type 2.
     */
    private JSONArray buildXiongShenJson(SQLiteDatabase database, String[] split, String[] columns) {
        JSONArray arr = new JSONArray();
        try {
            for (String s : split) {
                JSONObject object = new JSONObject();
                object.put("name", s);
                Cursor cursor = database.query("jx_shen_explain", columns, "type=2 and name like '" + s + "'", null, null, null, null);
                if (cursor.moveToNext()) {
                    object.put("value", cursor.getString(cursor.getColumnIndex("explain")));
                    arr.put(object);
                }
                cursor.close();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arr;
    }

    /**
     * Same lookup in jx_shen_explain, restricted to rows with type 1.
     */
    private JSONArray buildJiShenJson(SQLiteDatabase database, String[] jishen, String[] columns) {
        JSONArray arr = new JSONArray();
        try {
            for (String s : jishen) {
                JSONObject object = new JSONObject();
                object.put("name", s);
                Cursor cursor = database.query("jx_shen_explain", columns, "type=1 and name like '" + s + "'", null, null, null, null);
                if (cursor.moveToNext()) {
                    object.put("value", cursor.getString(cursor.getColumnIndex("explain")));
                    arr.put(object);
                }
                cursor.close();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arr;
    }

    /**
     * Joins items with a space, but after an item whose index % group equals module it writes a
     * newline instead, unless that item is the last. Example: a,b,c,d,e with group 3 and module 2
     * give "a b c\nd e ", so a last item that is not at a break keeps its trailing space.
     */
    private String joinGrouped(String[] split,int group,int module) {
        StringBuilder builder = new StringBuilder();
        int size = split.length;
        for (int index = 0; index < size; index++) {
            String value = split[index];
            builder.append(value);
            if (index % group != module) {
                builder.append(" ");
            } else {
                if (index != size - 1) {
                    builder.append("\n");
                }
            }
        }
        return builder.toString();
    }

    /**
     * Hands a ShichenJxCallback to ThreadUtils.execute; position travels with it so the result is
     * shown for that list item.
     */
    public void loadShichenAsync(final int year, final int month, final int day, final int position) {
        ThreadUtils.execute(new ShichenJxCallback(this, year, month, day, position));
    }

}
