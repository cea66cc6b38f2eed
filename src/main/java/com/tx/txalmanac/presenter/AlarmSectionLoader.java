/*
 * Loads one page of alarms matching a keyword from the local database and groups them into month
 * sections for AlarmDetailPresenter's view. The async runner calls parse to build the sections,
 * then onSuccess to deliver them, and failures reach the view through onError. Page and keyword
 * come from the constructor, so parse's argument is not used.
 */
package com.tx.txalmanac.presenter;

import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.AlarmSectionData;
import com.tx.txalmanac.utils.AlmanacDbHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import com.dh.commonutilslib.callback.NetworkCallback;

class AlarmSectionLoader implements NetworkCallback {
    final AlarmDetailPresenter presenter;

    final int page;
    final String keyword;

    AlarmSectionLoader(AlarmDetailPresenter presenter, int page, String keyword) {
        this.presenter = presenter;
        this.page = page;
        this.keyword = keyword;
    }

    @Override
    public Object parse(Object input) {
        Integer p = (Integer) input;
        return buildSections(p);
    }

    @Override
    public void onSuccess(Object output) {
        List<AlarmSectionData> sections = (List<AlarmSectionData>) output;
        deliverSections(sections);
    }

    @Override
    public void onError(int code, String message) {
        presenter.view.onAlarmFailed(code, message);
    }

    // Groups the alarms into sections by the year and month they were created
    public List<AlarmSectionData> buildSections(Integer p) {
        List<AlarmBean> alarmDataList = AlmanacDbHelper.getAlarmsByTypeAndCategory(page, keyword);
        // One Calendar in the default time zone is reused; setTimeInMillis resets it for each
        // alarm.
        Calendar calendar = Calendar.getInstance();
        List<AlarmSectionData> sections = new ArrayList<>();
        // Zero never equals a Calendar year, so the first alarm always takes the else branch and
        // section is set before the append branch can run.
        int currentYear = 0;
        int currentMonth = 0;
        AlarmSectionData section = null;
        for (AlarmBean b : alarmDataList) {
            calendar.setTimeInMillis(b.getCreateTime());
            int year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, so the +1 gives the month as written, 1 to 12.
            int month = calendar.get(Calendar.MONTH) + 1;
            // Only adjacent alarms merge, so grouping follows the query's order: months Jan, Jan,
            // Feb, Jan of 2020 give three sections, 2020年1月 with two alarms, 2020年2月, then 2020年1月
            // again. An empty result gives an empty list.
            if (year == currentYear && month == currentMonth) {
                section.getList().add(b);
            } else {
                section = new AlarmSectionData();
                section.setList(new ArrayList<AlarmBean>());
                currentYear = year;
                currentMonth = month;
                section.setTime(String.format("%1$d年%2$d月", currentYear, currentMonth));
                section.getList().add(b);
                sections.add(section);
            }
        }
        return sections;
    }

    public void deliverSections(List<AlarmSectionData> sections) {
        presenter.view.onAlarmsLoaded(sections);
    }

}
