/*
 * Date and time fields held as doubles; toString joins year, month, day, hour and minute, each
 * through TimeUtil.format, and leaves out second.
 */
package com.dh.commonutilslib.time;

/**
 * 日期格式辅助类
 */
class DateFields {

    /** 公元年 */
    double year ;
    /** 公元月 */
    double month ;
    /** 公元日 */
    double day;
    /** 小时 */
    double hour;
    /** 分 */
    double minute;
    /** 秒 */
    double second;

    @Override
    public String toString(){
        return String.format("%s%s%s%s%s", TimeUtil.format(year), TimeUtil.format(month), TimeUtil.format(day),
                TimeUtil.format(hour), TimeUtil.format(minute));
    }

}
