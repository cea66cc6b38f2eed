/*
 * Builds a ShichenJXBean for one date. It takes the twelve-hour records from AlmanacManager's
 * shichen_jx data, with each hour's god direction, clash zodiac, sha direction, shengmen and
 * zhengchong read from local data and the bundled SQLite file. It also adds a yangsheng map keyed
 * by branch from string resources. doInBackground runs loadShichen, and onPostExecute passes the
 * result to onShichenLoaded, which hands it to the presenter's view with the list index. Unlike
 * buildAlmanacData, it also collects each hour's nayin and returns one finished bean instead of
 * publishing partial updates.
 */
package com.tx.txalmanac.presenter;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dh.commonutilslib.callback.AsyncCallback;
import com.tx.txalmanac.MyApplication;
import com.tx.txalmanac.bean.AlmanacCurrentShiChenYJ;
import com.tx.txalmanac.bean.AlmanacLocalData;
import com.tx.txalmanac.bean.AlmanacLocalData.DataBean.SanshaBean;
import com.tx.txalmanac.bean.AlmanacLocalData.DataBean.ShenFangweiBean;
import com.tx.txalmanac.bean.AlmanacLocalData.DataBean.ShengxiaoHehuiBean;
import com.tx.txalmanac.bean.AlmanacLocalData.DataBean.WuxingBean;
import com.tx.txalmanac.bean.AlmanacShichenJXData;
import com.tx.txalmanac.bean.ShichenJXBean;
import com.tx.txalmanac.bean.YangshenBean;
import com.tx.txalmanac.utils.AlmanacManager;
import com.tx.txalmanac.utils.DatabaseHelper;
import com.tx.txalmanac.utils.LunarCalendar;
import com.updrv.po.lifecalendar.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 异步加载单个Item的十二时辰宜忌
 */
class ShichenJxCallback implements AsyncCallback {
    final AlmanacPresenter2 presenter;
    /**
     * The date is passed to LunarCalendar and formatted the same way buildAlmanacData uses
     * cnmonth, so month is 1-based.
     */
    final int year, month, day;

    /**
     * Position of the list item the result belongs to, forwarded to showShichenJx.
     */
    final int index;

    ShichenJxCallback(AlmanacPresenter2 presenter, int year, int month, int day, int index) {
        this.presenter = presenter;
        this.year = year;
        this.month = month;
        this.day = day;
        this.index = index;
    }

    @Override
    public Object doInBackground(Object monthObject) {
        return loadShichen((Integer) monthObject);
    }

    @Override
    public void onPostExecute(Object bean) {
        // The cast relies on onPostExecute receiving the ShichenJXBean that doInBackground
        // returned.
        onShichenLoaded((ShichenJXBean) bean);
    }

    /**
     * Works from the stored year, month and day. If no shichen_jx entry matches the day ganzhi,
     * the bean comes back with only the yangsheng map filled.
     */
    public ShichenJXBean loadShichen(Integer monthObject) {
        ShichenJXBean bean = new ShichenJXBean();
        SQLiteDatabase database = new DatabaseHelper().openDatabase("jixiongyj.db", R.raw.jixiongyj);
        String rizhuGanZhi = LunarCalendar.getDayGanZhi(year, month, day);
        AlmanacManager manager = AlmanacManager.getInstance();
        AlmanacLocalData localData = manager.getLocalData();
        List<AlmanacShichenJXData.ShichenJxBean> shichenJxList = manager.getShichenJxData().getShichen_jx();
        localData.getData().getShengxiao_hehui();
        String[] wuxingRizhuCols = new String[]{"rizhu", "sheng"};
        String[] wuxingShizhuCols = new String[]{"shizhu", "zhengchong"};
        for (AlmanacShichenJXData.ShichenJxBean shichenJxBean : shichenJxList) {
            String rizhu = shichenJxBean.getRizhu();
            if (rizhuGanZhi.equals(rizhu)) {
                List<String> jx = shichenJxBean.getJx();
                List<String> ganzhi = shichenJxBean.getShichen_ganzhi();
                List<String> hour = shichenJxBean.getHour();
                // Collects the nayin of each hour ganzhi found in the wuxing list; an hour without
                // a match adds nothing, so this list can be shorter than jx.
                List<String> wuxing = new ArrayList<>();
                AlmanacCurrentShiChenYJ currentShiChenYJ = new AlmanacCurrentShiChenYJ();
                currentShiChenYJ.setRizhu(rizhuGanZhi);
                for (int n = 0; n < jx.size(); n++) {
                    String jxStr = jx.get(n);
                    String gz = ganzhi.get(n);
                    List<WuxingBean> wuxingList = localData.getData().getWuxing();
                    for (WuxingBean wuxingBean : wuxingList) {
                        if (gz.equals(wuxingBean.getDay_ganzhi())) {
                            wuxing.add(wuxingBean.getWuxing_nayin());
                            break;
                        }
                    }
                    String ganzhiday = gz;
                    String hour1 = hour.get(n); //几点几时
                    AlmanacCurrentShiChenYJ.Item item = new AlmanacCurrentShiChenYJ.Item();
                    item.setHour(hour1);
                    item.setShichen_ganzhi(ganzhiday);
                    item.setJx(jxStr);

                    String tg = ganzhiday.substring(0, 1);
                    List<ShenFangweiBean> shenFangweiBeans1 = manager.getLocalData().getData().getShen_fangwei();
                    for (ShenFangweiBean bean1 : shenFangweiBeans1) {
                        if (bean1.getDay_gan().equals(tg)) {
                            item.setShenFangweiBean(bean1);
                            break;
                        }
                    }
                    // The last matching bamen row wins for this hour.
                    Cursor shimenCursor = database.query("bamen", wuxingRizhuCols, "rizhu like '" + ganzhiday + "'", null, null, null, null);
                    while (shimenCursor.moveToNext()) {
                        String sheng = shimenCursor.getString(shimenCursor.getColumnIndex("sheng"));
                        item.setShengmen(sheng);
                    }
                    shimenCursor.close();

                    String dz = ganzhiday.substring(1, 2);
                    List<ShengxiaoHehuiBean> shengxiaoHehuiBeans1 = manager.getLocalData().getData().getShengxiao_hehui();
                    for (ShengxiaoHehuiBean bean2 : shengxiaoHehuiBeans1) {
                        if (dz.equals(bean2.getDizhi())) {
                            item.setShengxiao_chong(bean2.getXiangchong());
                            break;
                        }
                    }
                    List<SanshaBean> sanshaBeans1 = manager.getLocalData().getData().getSansha();
                    for (SanshaBean bean3 : sanshaBeans1) {
                        if (dz.equals(bean3.getDay_zhi())) {
                            item.setSha_fangwei(bean3.getSha_fang());
                            break;
                        }
                    }

                    Cursor ch_cur = database.query("shichen_zhengchong", wuxingShizhuCols, "shizhu like '" + ganzhiday + "'", null, null, null, null);
                    // Only the first zhengchong row is used.
                    if (ch_cur.moveToNext()) {
                        String dizhi1 = ch_cur.getString(ch_cur.getColumnIndex("zhengchong"));
                        item.setZhengchong(dizhi1);
                    }
                    ch_cur.close();
                    currentShiChenYJ.getList().add(item);
                }
                String yearMonthDayStr = year + "-" + String.format("%02d", month) + "-" + String.format("%02d", day);
                bean.setJx(jx);
                bean.setWuxing(wuxing);
                bean.setShichen_ganzhi(ganzhi);
                bean.setShichenHour(hour);
                bean.setAlmanacCurrentShiChenYJ(currentShiChenYJ);
                bean.setYearMonthDay(yearMonthDayStr);
                break;
            }
        }

        // The database is closed before the resource reads, which do not use it.
        database.close();
        String[] yangsheng = MyApplication.getInstance().getResources().getStringArray(R.array.yangsheng_qiguan);
        String[] yangsheng_yi = MyApplication.getInstance().getResources().getStringArray(R.array.yangsheng_yi);
        String[] yangsheng_ji = MyApplication.getInstance().getResources().getStringArray(R.array.yangsheng_ji);

        // The three yangsheng arrays are read at the same index as DIZHI_KEYS, so each needs at
        // least that many entries. Example: the branch at index 2 maps to the third qiguan, yi and
        // ji strings.
        for (int i = 0; i < LunarCalendar.DIZHI_KEYS.length; i++) {
            String dizhi = LunarCalendar.DIZHI_KEYS[i];

            YangshenBean yangshenBean = new YangshenBean();
            yangshenBean.setQiguan(yangsheng[i]);
            yangshenBean.setYi(yangsheng_yi[i]);
            yangshenBean.setJi(yangsheng_ji[i]);
            bean.getYangshengMap().put(dizhi, yangshenBean);
        }
        return bean;
    }

    public void onShichenLoaded(ShichenJXBean bean) {
        // index tells the view which list item to update.
        presenter.view.showShichenJx(bean, index);
    }
}
