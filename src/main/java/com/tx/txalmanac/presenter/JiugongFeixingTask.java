/*
 * Builds the three lookup tables for one date and hands them to the presenter, which does the
 * actual lookup. The year table maps pillar groups to three dash-separated stars. The month table
 * maps sets of branch characters to twelve month stars. The day table is seven time windows
 * bounded by solar terms, each mapping nine pillar groups to a starting star and a flying
 * direction. doInBackground produces the list through calculate, and onComplete passes whatever
 * object it receives to deliver, which hands it to the presenter's view. Every run rebuilds all
 * tables from scratch and keeps nothing between runs.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonutilslib.TimeUtils;
import com.dh.commonutilslib.callback.AsyncCallback;
import com.dh.commonutilslib.DateNames;
import com.tx.txalmanac.bean.JiugongFeixingBean;
import com.tx.txalmanac.bean.JiugongfeixingResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class JiugongFeixingTask implements AsyncCallback {
    /**
     * The presenter whose buildResults does the lookup and whose view receives the list; the task
     * holds it until the task itself is released.
     */
    final JiugongFeixingPresenter owner;
    /**
     * The date exactly as given to startCalculation, with month 1-based.
     */
    final int year;
    final int month;
    final int day;

    JiugongFeixingTask(JiugongFeixingPresenter owner, int year, int month, int day) {
        this.owner = owner;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public Object doInBackground(Object obj) {
        // obj is cast to Integer, so any other non-null type throws ClassCastException here.
        return this.calculate((Integer) obj);
    }

    @Override
    public void onComplete(Object o) {
        // o must be the List from doInBackground. The unchecked cast does not verify element
        // types, so a wrong element type fails later, where the view reads it.
        this.deliver((List<JiugongfeixingResult>) o);
    }

    /**
     * Builds the year table (nine rows), the month table (three rows) and the day table (seven
     * windows) in that order, then delegates to buildResults on the same thread.
     */
    public List<JiugongfeixingResult> calculate(Integer id) {
        // 九宫飞星
        List<JiugongFeixingBean> feixingNianBeans = new ArrayList<>();
        // Each year row pairs a pillar list with three stars. getYuan uses exact list membership,
        // so a pillar spelled differently here never matches.
        JiugongFeixingBean bean1 = new JiugongFeixingBean();
        List<String> nianzhus1 = new ArrayList<>();
        nianzhus1.add("甲子");
        nianzhus1.add("癸酉");
        nianzhus1.add("壬午");
        nianzhus1.add("辛卯");
        nianzhus1.add("庚子");
        nianzhus1.add("己酉");
        nianzhus1.add("戊午");

        // The stars are ordered by era: getYuan reads part 0 for 上元, part 1 for 中元 and part 2 for
        // 下元.
        bean1.setFeixing("一白-四绿-七赤");
        bean1.setNianzhu(nianzhus1);
        feixingNianBeans.add(bean1);

        List<String> nianzhus2 = new ArrayList<>();
        nianzhus2.add("乙丑");
        nianzhus2.add("甲戌");
        nianzhus2.add("癸未");
        nianzhus2.add("壬辰");
        nianzhus2.add("辛丑");
        nianzhus2.add("庚戌");
        nianzhus2.add("己未");
        JiugongFeixingBean bean2 = new JiugongFeixingBean();
        // Each row's three stars are one lower than the row before, with 一 wrapping to 九: row one
        // 一-四-七, row two 九-三-六, row three 八-二-五.
        bean2.setFeixing("九紫-三碧-六白");
        bean2.setNianzhu(nianzhus2);
        feixingNianBeans.add(bean2);

        List<String> nianzhus3 = new ArrayList<>();
        nianzhus3.add("丙寅");
        nianzhus3.add("乙亥");
        nianzhus3.add("甲申");
        nianzhus3.add("癸巳");
        nianzhus3.add("壬寅");
        nianzhus3.add("辛亥");
        nianzhus3.add("庚申");
        JiugongFeixingBean bean3 = new JiugongFeixingBean();
        bean3.setFeixing("八白-二黑-五黄");
        bean3.setNianzhu(nianzhus3);
        feixingNianBeans.add(bean3);

        List<String> nianzhus4 = new ArrayList<>();
        nianzhus4.add("丁卯");
        nianzhus4.add("丙子");
        nianzhus4.add("乙酉");
        nianzhus4.add("甲午");
        nianzhus4.add("癸卯");
        nianzhus4.add("壬子");
        nianzhus4.add("辛酉");
        JiugongFeixingBean bean4 = new JiugongFeixingBean();
        bean4.setFeixing("七赤-一白-四绿");
        bean4.setNianzhu(nianzhus4);
        feixingNianBeans.add(bean4);

        List<String> nianzhus5 = new ArrayList<>();
        nianzhus5.add("戊辰");
        nianzhus5.add("丁丑");
        nianzhus5.add("丙戌");
        nianzhus5.add("乙未");
        nianzhus5.add("甲辰");
        nianzhus5.add("癸丑");
        nianzhus5.add("壬戌");
        JiugongFeixingBean bean5 = new JiugongFeixingBean();
        bean5.setFeixing("六白-九紫-三碧");
        bean5.setNianzhu(nianzhus5);
        feixingNianBeans.add(bean5);

        List<String> nianzhus6 = new ArrayList<>();
        nianzhus6.add("己巳");
        nianzhus6.add("戊寅");
        nianzhus6.add("丁亥");
        nianzhus6.add("丙申");
        nianzhus6.add("乙巳");
        nianzhus6.add("甲寅");
        nianzhus6.add("癸亥");
        JiugongFeixingBean bean6 = new JiugongFeixingBean();
        bean6.setFeixing("五黄-八白-二黑");
        bean6.setNianzhu(nianzhus6);
        feixingNianBeans.add(bean6);

        // Rows seven to nine hold six pillars and rows one to six hold seven, 60 in all.
        List<String> nianzhus7 = new ArrayList<>();
        nianzhus7.add("庚午");
        nianzhus7.add("己卯");
        nianzhus7.add("戊子");
        nianzhus7.add("丁酉");
        nianzhus7.add("丙午");
        nianzhus7.add("乙卯");
        JiugongFeixingBean bean7 = new JiugongFeixingBean();
        bean7.setFeixing("四绿-七赤-一白");
        bean7.setNianzhu(nianzhus7);
        feixingNianBeans.add(bean7);

        List<String> nianzhus8 = new ArrayList<>();
        nianzhus8.add("辛未");
        nianzhus8.add("庚辰");
        nianzhus8.add("己丑");
        nianzhus8.add("戊戌");
        nianzhus8.add("丁未");
        nianzhus8.add("丙辰");
        JiugongFeixingBean bean8 = new JiugongFeixingBean();
        bean8.setFeixing("三碧-六白-九紫");
        bean8.setNianzhu(nianzhus8);
        feixingNianBeans.add(bean8);

        List<String> nianzhus9 = new ArrayList<>();
        nianzhus9.add("壬申");
        nianzhus9.add("辛巳");
        nianzhus9.add("庚寅");
        nianzhus9.add("己亥");
        nianzhus9.add("戊申");
        nianzhus9.add("丁巳");
        JiugongFeixingBean bean9 = new JiugongFeixingBean();
        bean9.setFeixing("二黑-五黄-八白");
        bean9.setNianzhu(nianzhus9);
        feixingNianBeans.add(bean9);

        // 流月飞星
        List<JiugongFeixingBean> feixingMonthBeans = new ArrayList<>();
        // Month rows are keyed by single branch characters, compared with the second character of
        // the year pillar in buildResults. Each array is indexed by lunar month minus 1, so entry
        // order matters: lunar month 1 in this row reads 八.
        JiugongFeixingBean monthBean1 = new JiugongFeixingBean();
        monthBean1.setNianzhu_dz(new String[]{"子", "午", "卯", "酉"});
        String[] months1 = new String[]{"八", "七", "六", "五", "四", "三", "二", "一", "九", "八", "七", "六"};
        monthBean1.setFeixing_month(months1);
        feixingMonthBeans.add(monthBean1);

        JiugongFeixingBean monthBean2 = new JiugongFeixingBean();
        monthBean2.setNianzhu_dz(new String[]{"辰", "戌", "丑", "未"});
        // Each month array counts down by one per month, wrapping from 一 to 九. The three rows
        // start at 八, 五 and 二.
        String[] months2 = new String[]{"五", "四", "三", "二", "一", "九", "八", "七", "六", "五", "四", "三"};
        monthBean2.setFeixing_month(months2);
        feixingMonthBeans.add(monthBean2);

        JiugongFeixingBean monthBean3 = new JiugongFeixingBean();
        monthBean3.setNianzhu_dz(new String[]{"寅", "申", "巳", "亥"});
        String[] months3 = new String[]{"二", "一", "九", "八", "七", "六", "五", "四", "三", "二", "一", "九"};
        monthBean3.setFeixing_month(months3);
        feixingMonthBeans.add(monthBean3);

        // 流日飞星
        List<JiugongFeixingBean> feixingDayBeans = new ArrayList<>();
        // 根据年获取两个24节气
        String[] nowYearJieqi = DateNames.getSolarTerms(year);
        // Three years of terms are used: the previous year's 冬至 opens window 1, this year's terms
        // bound windows 1 to 7, and next year's 雨水 closes window 7.
        String[] beforeYearJieqi = DateNames.getSolarTerms(year - 1);
        JiugongFeixingBean jiqiBean1 = new JiugongFeixingBean();
        // Only the first term containing 冬至 is taken. Each term string must begin with yyyyMMdd,
        // because its first eight characters are parsed with 0000 appended, giving midnight of
        // that day.
        for (String jieqi : beforeYearJieqi) {
            if (jieqi.contains("冬至")) {
                // This local month shadows the int field month only inside this loop. buildResults
                // still receives the field.
                String month = jieqi.substring(0, 8);
                long startTime = TimeUtils.parseToMillis(month + "0000", "yyyyMMddHHmm");
                jiqiBean1.setStartTime(startTime);
                break;
            }
        }
        // Windows 2 to 7 start empty. The loop below fills them, and each term both ends one
        // window and starts the next.
        JiugongFeixingBean jiqiBean2 = new JiugongFeixingBean();
        JiugongFeixingBean jiqiBean3 = new JiugongFeixingBean();
        JiugongFeixingBean jiqiBean4 = new JiugongFeixingBean();
        JiugongFeixingBean jiqiBean5 = new JiugongFeixingBean();
        JiugongFeixingBean jiqiBean6 = new JiugongFeixingBean();
        JiugongFeixingBean jiqiBean7 = new JiugongFeixingBean();
        // Same grouping as the year rows. These nine arrays are shared by all seven windows, which
        // differ only in the star each group maps to, so changing one array changes every window.
        String[] jiui = new String[]{"甲子", "癸酉", "壬午", "辛卯", "庚子", "己酉", "戊午"};
        String[] ji2 = new String[]{"乙丑", "甲戌", "癸未", "壬辰", "辛丑", "庚戌", "己未"};
        String[] ji3 = new String[]{"丙寅", "乙亥", "甲申", "癸巳", "壬寅", "辛亥", "庚申"};
        String[] ji4 = new String[]{"丁卯", "丙子", "乙酉", "甲午", "癸卯", "壬子", "辛酉"};
        String[] ji5 = new String[]{"戊辰", "丁丑", "丙戌", "乙未", "甲辰", "癸丑", "壬戌"};
        String[] ji6 = new String[]{"己巳", "戊寅", "丁亥", "丙申", "乙巳", "甲寅", "癸亥"};
        String[] ji7 = new String[]{"庚午", "己卯", "戊子", "丁酉", "丙午", "乙卯"};
        String[] ji8 = new String[]{"辛未", "庚辰", "己丑", "戊戌", "丁未", "丙辰"};
        String[] ji9 = new String[]{"壬申", "辛巳", "庚寅", "己亥", "戊申", "丁巳"};
        // The branches do not depend on the order in which terms arrive. Each term sets its own
        // window's end and list and the next window's start. A term that never appears leaves both
        // of those windows without that bound.
        for (String jieqi : nowYearJieqi) {
            if (jieqi.contains("雨水")) {
                String startMonth = jieqi.substring(0, 8);
                long startTime = TimeUtils.parseToMillis(startMonth + "0000", "yyyyMMddHHmm");
                // The end is one minute (60 * 1000 ms) before the term's midnight, which is 23:59
                // of the previous day, so adjacent windows do not share a minute.
                jiqiBean1.setEndTime(startTime - 60 * 1000);

                // Window 1 maps group one to 一 up through group nine to 九 and flies forward. Each
                // map holds a single entry, and buildResults scans them in list order.
                List<Map<String, String[]>> homeFrames = new ArrayList<>();
                Map<String, String[]> homeFrame1 = new HashMap<>();
                homeFrame1.put("一", jiui);
                homeFrames.add(homeFrame1);

                Map<String, String[]> homeFrame2 = new HashMap<>();
                homeFrame2.put("二", ji2);
                homeFrames.add(homeFrame2);

                Map<String, String[]> homeFrame3 = new HashMap<>();
                homeFrame3.put("三", ji3);
                homeFrames.add(homeFrame3);

                Map<String, String[]> homeFrame4 = new HashMap<>();
                homeFrame4.put("四", ji4);
                homeFrames.add(homeFrame4);


                Map<String, String[]> homeFrame5 = new HashMap<>();
                homeFrame5.put("五", ji5);
                homeFrames.add(homeFrame5);

                Map<String, String[]> homeFrame6 = new HashMap<>();
                homeFrame6.put("六", ji6);
                homeFrames.add(homeFrame6);

                Map<String, String[]> homeFrame7 = new HashMap<>();
                homeFrame7.put("七", ji7);
                homeFrames.add(homeFrame7);


                Map<String, String[]> homeFrame8 = new HashMap<>();
                homeFrame8.put("八", ji8);
                homeFrames.add(homeFrame8);

                Map<String, String[]> homeFrame9 = new HashMap<>();
                homeFrame9.put("九", ji9);
                homeFrames.add(homeFrame9);

                jiqiBean1.setList(homeFrames);
                jiqiBean1.setReverse(false);
                // Window 7 gets this same list object and direction, so it has groups only when
                // this year's terms include 雨水.
                jiqiBean7.setList(homeFrames);
                jiqiBean7.setReverse(false);
                jiqiBean2.setStartTime(startTime);
            } else if (jieqi.contains("谷雨")) {
                // Window 2 runs from 雨水 to the day before 谷雨. Its groups start at 七 and rise,
                // wrapping after 九 to 一 at group four, and it flies forward.
                String startMonth = jieqi.substring(0, 8);
                long startTime = TimeUtils.parseToMillis(startMonth + "0000", "yyyyMMddHHmm");
                jiqiBean2.setEndTime(startTime - 60 * 1000);

                List<Map<String, String[]>> homeFrames = new ArrayList<>();
                Map<String, String[]> homeFrame1 = new HashMap<>();
                homeFrame1.put("七", jiui);
                homeFrames.add(homeFrame1);

                Map<String, String[]> homeFrame2 = new HashMap<>();
                homeFrame2.put("八", ji2);
                homeFrames.add(homeFrame2);

                Map<String, String[]> homeFrame3 = new HashMap<>();
                homeFrame3.put("九", ji3);
                homeFrames.add(homeFrame3);

                Map<String, String[]> homeFrame4 = new HashMap<>();
                homeFrame4.put("一", ji4);
                homeFrames.add(homeFrame4);


                Map<String, String[]> homeFrame5 = new HashMap<>();
                homeFrame5.put("二", ji5);
                homeFrames.add(homeFrame5);

                Map<String, String[]> homeFrame6 = new HashMap<>();
                homeFrame6.put("三", ji6);
                homeFrames.add(homeFrame6);

                Map<String, String[]> homeFrame7 = new HashMap<>();
                homeFrame7.put("四", ji7);
                homeFrames.add(homeFrame7);


                Map<String, String[]> homeFrame8 = new HashMap<>();
                homeFrame8.put("五", ji8);
                homeFrames.add(homeFrame8);

                Map<String, String[]> homeFrame9 = new HashMap<>();
                homeFrame9.put("六", ji9);
                homeFrames.add(homeFrame9);

                jiqiBean2.setList(homeFrames);
                jiqiBean2.setReverse(false);
                jiqiBean3.setStartTime(startTime);
            } else if (jieqi.contains("夏至")) {
                // Window 3 runs from 谷雨 to the day before 夏至. Its groups start at 四 and rise,
                // wrapping to 一 at group seven, and it flies forward.
                String startMonth = jieqi.substring(0, 8);
                long startTime = TimeUtils.parseToMillis(startMonth + "0000", "yyyyMMddHHmm");
                jiqiBean3.setEndTime(startTime - 60 * 1000);

                List<Map<String, String[]>> homeFrames = new ArrayList<>();
                Map<String, String[]> homeFrame1 = new HashMap<>();
                homeFrame1.put("四", jiui);
                homeFrames.add(homeFrame1);

                Map<String, String[]> homeFrame2 = new HashMap<>();
                homeFrame2.put("五", ji2);
                homeFrames.add(homeFrame2);

                Map<String, String[]> homeFrame3 = new HashMap<>();
                homeFrame3.put("六", ji3);
                homeFrames.add(homeFrame3);

                Map<String, String[]> homeFrame4 = new HashMap<>();
                homeFrame4.put("七", ji4);
                homeFrames.add(homeFrame4);


                Map<String, String[]> homeFrame5 = new HashMap<>();
                homeFrame5.put("八", ji5);
                homeFrames.add(homeFrame5);

                Map<String, String[]> homeFrame6 = new HashMap<>();
                homeFrame6.put("九", ji6);
                homeFrames.add(homeFrame6);

                Map<String, String[]> homeFrame7 = new HashMap<>();
                homeFrame7.put("一", ji7);
                homeFrames.add(homeFrame7);


                Map<String, String[]> homeFrame8 = new HashMap<>();
                homeFrame8.put("二", ji8);
                homeFrames.add(homeFrame8);

                Map<String, String[]> homeFrame9 = new HashMap<>();
                homeFrame9.put("三", ji9);
                homeFrames.add(homeFrame9);

                jiqiBean3.setList(homeFrames);
                jiqiBean3.setReverse(false);
                jiqiBean4.setStartTime(startTime);
            } else if (jieqi.contains("处暑")) {
                // Window 4 runs from 夏至 to the day before 处暑 and is the first reverse window. Its
                // groups count down from 九 at group one to 一 at group nine.
                String startMonth = jieqi.substring(0, 8);
                long startTime = TimeUtils.parseToMillis(startMonth + "0000", "yyyyMMddHHmm");
                jiqiBean4.setEndTime(startTime - 60 * 1000);

                List<Map<String, String[]>> homeFrames = new ArrayList<>();
                Map<String, String[]> homeFrame1 = new HashMap<>();
                homeFrame1.put("九", jiui);
                homeFrames.add(homeFrame1);

                Map<String, String[]> homeFrame2 = new HashMap<>();
                homeFrame2.put("八", ji2);
                homeFrames.add(homeFrame2);

                Map<String, String[]> homeFrame3 = new HashMap<>();
                homeFrame3.put("七", ji3);
                homeFrames.add(homeFrame3);

                Map<String, String[]> homeFrame4 = new HashMap<>();
                homeFrame4.put("六", ji4);
                homeFrames.add(homeFrame4);


                Map<String, String[]> homeFrame5 = new HashMap<>();
                homeFrame5.put("五", ji5);
                homeFrames.add(homeFrame5);

                Map<String, String[]> homeFrame6 = new HashMap<>();
                homeFrame6.put("四", ji6);
                homeFrames.add(homeFrame6);

                Map<String, String[]> homeFrame7 = new HashMap<>();
                homeFrame7.put("三", ji7);
                homeFrames.add(homeFrame7);


                Map<String, String[]> homeFrame8 = new HashMap<>();
                homeFrame8.put("二", ji8);
                homeFrames.add(homeFrame8);

                Map<String, String[]> homeFrame9 = new HashMap<>();
                homeFrame9.put("一", ji9);
                homeFrames.add(homeFrame9);

                jiqiBean4.setList(homeFrames);
                jiqiBean4.setReverse(true);
                jiqiBean5.setStartTime(startTime);
            } else if (jieqi.contains("霜降")) {
                // Window 5 runs from 处暑 to the day before 霜降. Its groups count down from 三,
                // wrapping to 九 at group four, and it flies in reverse.
                String startMonth = jieqi.substring(0, 8);
                long startTime = TimeUtils.parseToMillis(startMonth + "0000", "yyyyMMddHHmm");
                jiqiBean5.setEndTime(startTime - 60 * 1000);

                List<Map<String, String[]>> homeFrames = new ArrayList<>();
                Map<String, String[]> homeFrame1 = new HashMap<>();
                homeFrame1.put("三", jiui);
                homeFrames.add(homeFrame1);

                Map<String, String[]> homeFrame2 = new HashMap<>();
                homeFrame2.put("二", ji2);
                homeFrames.add(homeFrame2);

                Map<String, String[]> homeFrame3 = new HashMap<>();
                homeFrame3.put("一", ji3);
                homeFrames.add(homeFrame3);

                Map<String, String[]> homeFrame4 = new HashMap<>();
                homeFrame4.put("九", ji4);
                homeFrames.add(homeFrame4);


                Map<String, String[]> homeFrame5 = new HashMap<>();
                homeFrame5.put("八", ji5);
                homeFrames.add(homeFrame5);

                Map<String, String[]> homeFrame6 = new HashMap<>();
                homeFrame6.put("七", ji6);
                homeFrames.add(homeFrame6);

                Map<String, String[]> homeFrame7 = new HashMap<>();
                homeFrame7.put("六", ji7);
                homeFrames.add(homeFrame7);


                Map<String, String[]> homeFrame8 = new HashMap<>();
                homeFrame8.put("五", ji8);
                homeFrames.add(homeFrame8);

                Map<String, String[]> homeFrame9 = new HashMap<>();
                homeFrame9.put("四", ji9);
                homeFrames.add(homeFrame9);

                jiqiBean5.setList(homeFrames);
                jiqiBean5.setReverse(true);
                jiqiBean6.setStartTime(startTime);
            } else if (jieqi.contains("冬至")) {
                String startMonth = jieqi.substring(0, 8);
                long startTime = TimeUtils.parseToMillis(startMonth + "0000", "yyyyMMddHHmm");
                // The same midnight both ends window 6 (one minute earlier) and starts window 7,
                // so no date is covered twice.
                jiqiBean6.setEndTime(startTime - 60 * 1000);
                jiqiBean7.setStartTime(startTime);

                // Window 6 runs from 霜降 to the day before this year's 冬至. Groups start at 六 and
                // count down, flying in reverse. Dates on or after this 冬至 fall in window 7, which
                // uses window 1's groups.
                List<Map<String, String[]>> homeFrames = new ArrayList<>();
                Map<String, String[]> homeFrame1 = new HashMap<>();
                homeFrame1.put("六", jiui);
                homeFrames.add(homeFrame1);

                Map<String, String[]> homeFrame2 = new HashMap<>();
                homeFrame2.put("五", ji2);
                homeFrames.add(homeFrame2);

                Map<String, String[]> homeFrame3 = new HashMap<>();
                homeFrame3.put("四", ji3);
                homeFrames.add(homeFrame3);

                Map<String, String[]> homeFrame4 = new HashMap<>();
                homeFrame4.put("三", ji4);
                homeFrames.add(homeFrame4);


                Map<String, String[]> homeFrame5 = new HashMap<>();
                homeFrame5.put("二", ji5);
                homeFrames.add(homeFrame5);

                Map<String, String[]> homeFrame6 = new HashMap<>();
                homeFrame6.put("一", ji6);
                homeFrames.add(homeFrame6);

                Map<String, String[]> homeFrame7 = new HashMap<>();
                homeFrame7.put("九", ji7);
                homeFrames.add(homeFrame7);


                Map<String, String[]> homeFrame8 = new HashMap<>();
                homeFrame8.put("八", ji8);
                homeFrames.add(homeFrame8);

                Map<String, String[]> homeFrame9 = new HashMap<>();
                homeFrame9.put("七", ji9);
                homeFrames.add(homeFrame9);

                jiqiBean6.setList(homeFrames);
                jiqiBean6.setReverse(true);
            }
        }
        // These adds set the search order in buildResults, which takes the first window that
        // contains the time.
        feixingDayBeans.add(jiqiBean1);
        feixingDayBeans.add(jiqiBean2);
        feixingDayBeans.add(jiqiBean3);
        feixingDayBeans.add(jiqiBean4);
        feixingDayBeans.add(jiqiBean5);
        feixingDayBeans.add(jiqiBean6);
        // Only the first 雨水 of next year closes window 7. Dates from this year's 冬至 up to the day
        // before next year's 雨水 therefore land in window 7, while dates before this year's 雨水 land
        // in window 1.
        for (String jieqi : DateNames.getSolarTerms(year + 1)) {
            if (jieqi.contains("雨水")) {
                long endTime = TimeUtils.parseToMillis(jieqi.substring(0, 8) + "0000", "yyyyMMddHHmm");
                jiqiBean7.setEndTime(endTime - 60 * 1000);
                break;
            }
        }
        feixingDayBeans.add(jiqiBean7);

        // buildResults runs on the same thread as calculate, and its list, in its fixed order,
        // becomes this task's result.
        return owner.buildResults(feixingNianBeans, feixingMonthBeans, feixingDayBeans, year, month, day);
    }

    /**
     * Passes the list unchanged to the presenter's view, and does no other work on it.
     */
    public void deliver(List<JiugongfeixingResult> results) {
        owner.view.showJiugongResults(results);
    }
}
