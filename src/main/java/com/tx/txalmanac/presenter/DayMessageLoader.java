/*
 * Builds the text for one day off the main thread. It combines the lunar month-and-day string, a
 * message from the day_message table and yi items from the huanglijx table, all read from the
 * database opened from the bundled jixiongyj resource. The message query depends on whether the
 * day has a solar term; otherwise the day's GanZhi is matched against rizhu. Cursors and the
 * database are closed before the bean goes to the view.
 */
package com.tx.txalmanac.presenter;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.dh.commonutilslib.LogUtils;
import com.dh.commonutilslib.callback.AsyncCallback;
import com.tx.txalmanac.adapter.DayMsgViewHolder;
import com.tx.txalmanac.bean.DayMsgBean;
import com.tx.txalmanac.utils.DatabaseHelper;
import com.tx.txalmanac.utils.LunarCalendar;
import com.updrv.po.lifecalendar.R;

import java.util.Calendar;

class DayMessageLoader implements AsyncCallback<DayMsgBean, Integer> {
    final Calendar calendar;
    final DayMsgViewHolder holder;
    final DayMessagePresenter presenter;
    final int position;

    DayMessageLoader(DayMessagePresenter dayMessagePresenter, Calendar calendar, int i, DayMsgViewHolder holder) {
        this.presenter = dayMessagePresenter;
        this.calendar = calendar;
        this.position = i;
        this.holder = holder;
    }

    @Override
    public DayMsgBean doInBackground(Integer num) {
        // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. MONTH is zero-based, so +1
        // turns a March date into month 3.
        int year = this.calendar.get(1);
        int month = this.calendar.get(2) + 1;
        int day = this.calendar.get(5);
        DayMsgBean dayMsgBean = new DayMsgBean();
        String[] lunar = LunarCalendar.getLunarMonthDay(year, month, day);
        // The two parts returned by getLunarMonthDay are joined with no separator.
        dayMsgBean.setLunarMonthDayString(lunar[0] + lunar[1]);
        String str = "";
        String solarTerm = LunarCalendar.getSolarTerm(year, month, day);
        SQLiteDatabase db = new DatabaseHelper().openDatabase("", R.raw.jixiongyj);
        String[] strArr = {"rizhu", "", "message"};
        String dayGanZhi = LunarCalendar.getDayGanZhi(year, month, day);
        String message;
        Cursor query;
        // Solar term days and ordinary days use different selections on day_message.
        if (!TextUtils.isEmpty(solarTerm)) {
            LogUtils.log("", "solarTerm:" + solarTerm);
            query = db.query("day_message", strArr, "" + solarTerm + "%'", null, null, null, null);
            // Only the first row's message is used; no match leaves the message empty.
            message = query.moveToNext() ? query.getString(query.getColumnIndex("message")) : "";
            query.close();
        } else {
            // The GanZhi is wrapped in % on both sides, so any rizhu value containing it matches.
            query = db.query("day_message", strArr, "rizhu like '%" + dayGanZhi + "%'", null, null, null, null);
            // str is empty, so both branches fall back to an empty message.
            message = query.moveToNext() ? query.getString(query.getColumnIndex("message")) : str;
            query.close();
        }
        dayMsgBean.setMessage(message);
        // The huanglijx selection is built from this index computed for the date.
        int huangliIndex = LunarCalendar.getHuangliIndex(year, month, day);
        query = db.query("huanglijx", new String[]{
                "",
                "",
                "",
                "",
                "",
                ""}, "" + huangliIndex, null, null, null, null);
        // Rows are scanned until one equals dayGanZhi. Only that row sets yi, so without a match
        // yi is never set on the bean.
        while (query.moveToNext()) {
            if (query.getString(query.getColumnIndex("")).equals(dayGanZhi)) {
                dayMsgBean.setYi(query.getString(query.getColumnIndex("")).split(""));
                break;
            }
        }
        // Both cursors are closed before the database itself.
        query.close();
        db.close();
        return dayMsgBean;
    }

    @Override
    public void onPostExecute(DayMsgBean dayMsgBean) {
        deliver(dayMsgBean);
    }

    void deliver(DayMsgBean dayMsgBean) {
        presenter.view.showDayMessage(dayMsgBean, this.calendar, this.position, this.holder);
    }
}
