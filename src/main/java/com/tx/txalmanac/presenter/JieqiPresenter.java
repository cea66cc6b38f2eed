/*
 * Lists the solar terms of the given date's year and flags the first term on or after that date as
 * next. Each string from g.b(year) is split into a yyyyMMddHHmm time and a two-character title.
 * The beans are passed to the view in the order the strings arrive.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonutilslib.DateNames;
import com.haibin.calendarview.g;
import com.tx.txalmanac.bean.JieqiItemBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class JieqiPresenter extends BasePresenter<JieqiView> implements IJieqiPresenter {


    @Override
    public void loadJieqi(String date) {
        List<JieqiItemBean> list = new ArrayList<>();
        Date today = DateNames.parseDate(date,"yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        c.setTime(today);
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH)+1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        // Moving the time to 23:59 makes d2 the end of the chosen day, so any term after d2 falls
        // on a later day.
        c.set(Calendar.HOUR_OF_DAY,23);
        c.set(Calendar.MINUTE,59);
        long d2 = c.getTimeInMillis();
        String[] jieqis = g.b(year);
        boolean isFound = false;
        for(String s:jieqis){
            //前面是yyyyMMddHHmm格式的时间，最后两位是节气名称
            String str = s.substring(0,s.length()-2);
            String title = s.substring(s.length()-2,s.length());

            Date jieqiDate = DateNames.parseDate(str,"yyyyMMddHHmm");
            JieqiItemBean bean = new JieqiItemBean();
            bean.setTitle(title);
            bean.setTime(DateNames.formatDate(jieqiDate,"yyyy-MM-dd HH:mm:ss"));
            //标记今天或之后的第一个节气
            if(!isFound){
                c.setTime(jieqiDate);
                int y = c.get(Calendar.YEAR);
                int m = c.get(Calendar.MONTH)+1;
                int d = c.get(Calendar.DAY_OF_MONTH);
                // Example: for the date 2024-03-20, a term at 2024-03-20 08:00 matches by calendar
                // day and is marked. Without such a match, the first term after 2024-03-20 23:59
                // is marked.
                if(year == y&& month ==m&& day == d){
                    isFound = true;
                    bean.setNext(true);
                }else{
                    if(c.getTimeInMillis() > d2){
                        isFound = true;
                        bean.setNext(true);
                    }
                }
            }
            list.add(bean);
        }

        view.showJieqi(list);

    }
}
