/*
 * Builds the list of upcoming lunar and solar holidays for a given date and hands it to the view,
 * sorted by how soon each holiday falls. Holiday names come from the asset almanac_jieri.json.
 * Lunar keys are converted to solar dates for the given date's year, and any holiday that has
 * already passed is moved to the next year. Each item gets its formatted date, two weekday texts,
 * its name and a day count, and HolidayComparator sorts the items by that count. A failed decode
 * or malformed JSON leads to showErrorMessage instead.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonutilslib.AssetUtils;
import com.dh.commonutilslib.DateNames;
import com.dh.commonutilslib.LogUtils;
import com.tx.txalmanac.MyApplication;
import com.tx.txalmanac.bean.HolidayItem;
import com.tx.txalmanac.utils.LunarCalendar;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HolidayPresenter extends BasePresenter<HolidayContract.HolidayView> implements AlarmMarkerView {


    @Override
    public void loadHolidays(String date) {
        // t is used only to log how long the load took.
        long t = System.currentTimeMillis();
        Date tempDate = DateNames.parseDate(date,"yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        cal.setTime(tempDate);
        int year = cal.get(Calendar.YEAR);

        // tt is the reference instant that every holiday is measured against. cal is reused below
        // to find each holiday's weekday.
        long tt = cal.getTimeInMillis();
        byte[] bytes = AssetUtils.readAsset(MyApplication.getContext(), "almanac_jieri.json");
        List<HolidayItem> holidays = null;
        try {
            holidays = new ArrayList<>();
            // Decoding as UTF-8 keeps the Chinese holiday names intact. This constructor throws
            // the checked UnsupportedEncodingException, which is one of the two exceptions caught
            // below.
            JSONObject jsonHolidays = new JSONObject(new String(bytes, "utf-8"));
            JSONObject holidaysJson = jsonHolidays.getJSONObject("jieri");//节日信息,包括公历和农历节日
            JSONObject nongliJson = holidaysJson.getJSONObject("nongli_jieri");
            Iterator<String> iterator = nongliJson.keys();
            // A key's position in these name tables gives its lunar month or day.
            List<String> ll = Arrays.asList(LunarCalendar.lunarMonthNames);
            List<String> ll2 = Arrays.asList(LunarCalendar.lunarDayNames);
            while (iterator.hasNext()){
                HolidayItem item = new HolidayItem();

                //key前两位是农历月份，后两位是农历日期
                String key = iterator.next();
                String k1 = key.substring(0,2);
                String k2= key.substring(2,4);
                // indexOf is zero-based, so 1 is added. For example, the third name in
                // lunarMonthNames gives month 3. A name missing from the table gives -1 + 1 = 0.
                int month = ll.indexOf(k1)+1;
                int day= ll2.indexOf(k2)+1;
                int[] dates = LunarCalendar.lunarToSolar(year, month, day);
                // The solar year, month and day returned by lunarToSolar are joined with dashes
                // and parsed back into a Date.
                Date d3 = DateNames.parseDate(dates[0]+"-"+dates[1]+"-"+dates[2],"yyyy-MM-dd");
                // A holiday is treated as past only when it is strictly earlier than tt. A holiday
                // falling exactly at tt keeps this year's date.
                if(tt>d3.getTime()){
                    //今年的节日已过，取明年的日期
                    int[] dates2 = LunarCalendar.lunarToSolar(year+1, month, day);
                    Date d4 = DateNames.parseDate(dates2[0]+"-"+dates2[1]+"-"+dates2[2],"yyyy-MM-dd");
                    cal.setTime(d4);
                    item.setD(DateNames.formatDate(d4,"yyyy年MM月dd日"));
                    item.setW(DateNames.getWeekdayText(cal.get(Calendar.DAY_OF_WEEK)));
                    item.setW2(DateNames.getWeekdayLabel(cal.get(Calendar.DAY_OF_WEEK)));
                    item.setJ(nongliJson.getString(key));
                    long l = d4.getTime()-tt;
                    // The millisecond gap is divided by 24*3600*1000 and truncated to whole days.
                    // For example, a gap of 36 hours gives 1.
                    item.setL((int)(l/24/3600/1000));
                }else{
                    cal.setTime(d3);
                    item.setD(DateNames.formatDate(d3,"yyyy年MM月dd日"));
                    item.setW(DateNames.getWeekdayText(cal.get(Calendar.DAY_OF_WEEK)));
                    item.setW2(DateNames.getWeekdayLabel(cal.get(Calendar.DAY_OF_WEEK)));
                    item.setJ(nongliJson.getString(key));
                    long l = d3.getTime()-tt;
                    item.setL((int)(l/24/3600/1000));
                }
                holidays.add(item);
            }
            JSONObject gongliJson = holidaysJson.getJSONObject("gongli_jieri");
            Iterator<String> iterator2 = gongliJson.keys();
            while (iterator2.hasNext()){
                HolidayItem item = new HolidayItem();

                String key = iterator2.next();
                // Solar keys already hold the month and day, so prefixing the year and 年 forms a
                // full yyyy年MM月dd日 string.
                Date d3 = DateNames.parseDate(year+"年"+key,"yyyy年MM月dd日");

                if(tt>d3.getTime()){
                    //今年的节日已过，取明年的日期
                    Date d4 = DateNames.parseDate((year+1)+"年"+key,"yyyy年MM月dd日");
                    cal.setTime(d4);
                    item.setD(DateNames.formatDate(d4,"yyyy年MM月dd日"));
                    item.setW(DateNames.getWeekdayText(cal.get(Calendar.DAY_OF_WEEK)));
                    item.setW2(DateNames.getWeekdayLabel(cal.get(Calendar.DAY_OF_WEEK)));
                    item.setJ(gongliJson.getString(key));
                    long l = d4.getTime()-tt;
                    // Whole days are counted the same way as for lunar holidays.
                    item.setL((int)(l/24/3600/1000));

                }else{
                    cal.setTime(d3);
                    item.setD(DateNames.formatDate(d3,"yyyy年MM月dd日"));
                    item.setW(DateNames.getWeekdayText(cal.get(Calendar.DAY_OF_WEEK)));
                    item.setW2(DateNames.getWeekdayLabel(cal.get(Calendar.DAY_OF_WEEK)));
                    item.setJ(gongliJson.getString(key));
                    long l = d3.getTime()-tt;
                    item.setL((int)(l/24/3600/1000));
                }
                holidays.add(item);
            }
            // Sorting happens after both loops, so lunar and solar holidays are interleaved by
            // days remaining.
            Collections.sort(holidays, new HolidayComparator());
            LogUtils.log("dh","t:"+(System.currentTimeMillis()-t));
            view.showHolidays(holidays);
            // Returning here skips the error report below, so that report is reached only through
            // one of the catches.
            return;
        }catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        view.showErrorMessage(-1,"数据加载失败");
    }

}
