/*
 * Finds the background for one day in the local table, off the main thread. The lookup title is
 * the day's solar term, or the day's GanZhi when there is none. An empty table yields null, which
 * deliver turns into a network download through the presenter. A populated table with no matching
 * title yields an empty bean that is shown as it is.
 */
package com.tx.txalmanac.presenter;

import android.text.TextUtils;

import com.dh.commonutilslib.LogUtils;
import com.dh.commonutilslib.callback.AsyncCallback;
import com.tx.txalmanac.adapter.DayMsgViewHolder;
import com.tx.txalmanac.bean.DayMsgBgBean;
import com.tx.txalmanac.utils.AlmanacDbHelper;
import com.tx.txalmanac.utils.LunarCalendar;

import java.util.Calendar;

class DayMessageBgLoader implements AsyncCallback<DayMsgBgBean, Integer> {
    final Calendar calendar;
    final int day;
    final DayMsgViewHolder holder;
    final int month;
    final DayMessagePresenter presenter;
    final int position;
    final int year;

    DayMessageBgLoader(DayMessagePresenter dayMessagePresenter, int year, int month, int day, Calendar calendar, int position, DayMsgViewHolder holder) {
        this.presenter = dayMessagePresenter;
        this.year = year;
        this.month = month;
        this.day = day;
        this.calendar = calendar;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public DayMsgBgBean doInBackground(Integer num) {
        // Null is returned only here, when the table holds no rows, and deliver treats it as the
        // signal to fetch backgrounds from the network.
        if (0 >= AlmanacDbHelper.countDayMsgBgs()) {
            return null;
        }
        String title = LunarCalendar.getSolarTerm(this.year, this.month, this.day);
        // Days that are not solar terms fall back to the GanZhi title, the same rule
        // DayMessageNetTask uses after a download.
        if (TextUtils.isEmpty(title)) {
            title = LunarCalendar.getDayGanZhi(this.year, this.month,
                    this.day);
        }
        DayMsgBgBean dayBg = AlmanacDbHelper.getDayMsgBgByTitle(title);
        LogUtils.log("", "title:" + title + ";image:" + (dayBg != null ? dayBg.getImage() : ""));
        // A missing title gives an empty bean rather than null, so no network request follows for
        // it.
        return dayBg == null ? new DayMsgBgBean() : dayBg;
    }

    @Override
    public void onPostExecute(DayMsgBgBean dayMsgBgBean) {
        deliver(dayMsgBgBean);
    }

    void deliver(DayMsgBgBean dayMsgBgBean) {
        if (dayMsgBgBean != null) {
            presenter.view.showDayMessageBg(dayMsgBgBean, this.calendar, this.position, this.holder);
        } else {
            // The fallback requests with showResult true, so the downloaded background is shown
            // for this same position and holder.
            this.presenter.loadDayMessageFallback(this.position, this.calendar, this.holder);
        }
    }
}
