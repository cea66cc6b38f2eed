/*
 * Computes the year, month and day flying-star values for nine JiugongfeixingResult objects for
 * one Gregorian date. startCalculation hands the date to a JiugongFeixingTask run through
 * ThreadUtils. That task builds the lookup tables, calls buildResults, and passes the list it gets
 * to the view. buildResults picks a star from the year table with getYuan, then fillYears and
 * fillMonths write consecutive numbers across the nine results, wrapping from 9 to 1. The day
 * values come from finding the solar-term window that holds the date and the group that holds its
 * day pillar. The nine results are returned in a fixed order that is not one to nine.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.utils.JumpUrlUtils;
import com.dh.commonutilslib.LogUtils;
import com.dh.commonutilslib.LunarUtils;
import com.dh.commonutilslib.ThreadUtils;
import com.tx.txalmanac.bean.JiugongFeixingBean;
import com.tx.txalmanac.bean.JiugongfeixingResult;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class JiugongFeixingPresenter extends BasePresenter<JiugongView> implements JiugongContract {
    /**
     * Returns at once; the results reach the view later through the task's deliver call, not as a
     * return value. month is 1-based, because buildResults subtracts 1 from it before setting
     * Calendar.MONTH.
     */
    public void startCalculation(int year, int month, int date) {
        ThreadUtils.executeAsync(new JiugongFeixingTask(this, year, month, date));
    }

    /**
     * Finds the first row whose pillar list holds nianZhu as an exact element and returns one of
     * its three dash-separated stars. Which one depends on the year's 60-year block, counted from
     * 1864 in a cycle of three. If no row lists nianZhu, it returns an empty string, and fillYears
     * needs a non-empty value.
     */
    private String getYuan(int year, List<JiugongFeixingBean> feixingBeans, String nianZhu) {
        String feixing = "";

        for (JiugongFeixingBean feixingBean : feixingBeans) {
            if (feixingBean.getNianzhu().contains(nianZhu)) {
                // The feixing text must split into at least three parts, ordered 上元, 中元, 下元, or
                // indexing part 1 or 2 below throws.
                String[] feixings = feixingBean.getFeixing().split("-");
                // This is the distance from 1864. Year 1864 itself gives 0, the start of block 0,
                // so it takes the first branch.
                int first = year - 1864;
                String yuan;
                if (first >= 0) {
                    // Blocks of 60 years cycle through the three eras. A distance of 59 gives
                    // block 0, so 上元 and part 0. A distance of 60 gives 1, so 中元 and part 1. A
                    // distance of 150 gives 2, so 下元 and part 2. A distance of 180 gives 3 % 3 =
                    // 0, which is 上元 again.
                    int d = first / 60 % 3;
                    if (d == 0) {
                        yuan = "上元";
                        LogUtils.log("dh", "year:" + year + "->" + yuan);
                        feixing = feixings[0];
                    } else if (d == 1) {
                        yuan = "中元";
                        LogUtils.log("dh", "year:" + year + "->" + yuan);
                        feixing = feixings[1];
                    } else if (d == 2) {
                        yuan = "下元";
                        LogUtils.log("dh", "year:" + year + "->" + yuan);
                        feixing = feixings[2];
                    }
                } else {
                    int d;
                    // Before 1864 the distance is measured backwards and the three eras run in
                    // reverse. Distances are counted from 1, so distances 1 to 60 all count as block
                    // 0. Example: 1863 gives distance 1, 0 / 60 = 0, so 下元. 1804 gives 60, so 下元.
                    first = Math.abs(first);
                    d = (first - 1) / 60 % 3;
                    if (d == 0) {
                        yuan = "下元";
                        LogUtils.log("dh", "year:" + year + "->" + yuan);
                        feixing = feixings[2];
                    } else if (d == 1) {
                        yuan = "中元";
                        LogUtils.log("dh", "year:" + year + "->" + yuan);
                        feixing = feixings[1];
                    } else if (d == 2) {
                        yuan = "上元";
                        LogUtils.log("dh", "year:" + year + "->" + yuan);
                        feixing = feixings[0];
                    }
                }
                // The search stops at the first matching row, so a later row that also lists
                // nianZhu is never consulted.
                break;
            }
        }
        return feixing;
    }

    /**
     * Creates nine new results and fills the year, then the month, then the day fields. It returns
     * them reordered. The three lists are the tables built by JiugongFeixingTask.calculate, and
     * month is 1-based.
     */
    final List<JiugongfeixingResult> buildResults(List<JiugongFeixingBean> feixingNianBeans
            , List<JiugongFeixingBean> feixingMonthBeans
            , List<JiugongFeixingBean> feixingDayBeans, int year, int month, int date) {
        String[] ganzhi = LunarUtils.getGanZhi(year, month, date);
        JiugongfeixingResult resultOne = new JiugongfeixingResult();
        JiugongfeixingResult resultTwo = new JiugongfeixingResult();
        JiugongfeixingResult resultThree = new JiugongfeixingResult();
        JiugongfeixingResult resultFour = new JiugongfeixingResult();
        JiugongfeixingResult resultFive = new JiugongfeixingResult();
        JiugongfeixingResult resultSix = new JiugongfeixingResult();
        JiugongfeixingResult resultSeven = new JiugongfeixingResult();
        JiugongfeixingResult resultEight = new JiugongfeixingResult();
        JiugongfeixingResult resultNine = new JiugongfeixingResult();
        // ganzhi[1] feeds both lookups: getYuan matches it whole, and the month loop matches only
        // its second character.
        String nianZhu = ganzhi[1];
        String yuan = getYuan(year, feixingNianBeans, nianZhu);
        // 年
        fillYears(resultOne, resultTwo, resultThree, resultFour, resultFive, resultSix, resultSeven,
                resultEight, resultNine, yuan);

        // The month tables hold twelve entries and fillMonths reads index nongliMonth - 1, so this
        // value must be 1 to 12.
        int nongliMonth = LunarUtils.getLunarMonth(year, month, date);
        // 月
        for (JiugongFeixingBean monthBean : feixingMonthBeans) {
            for (String nianzhuDz : monthBean.getNianzhu_dz()) {
                if (nianzhuDz.equals(nianZhu.substring(1, 2))) {
                    fillMonths(resultOne, resultTwo, resultThree, resultFour, resultFive, resultSix, resultSeven, resultEight, resultNine, nongliMonth, monthBean.getFeixing_month());
                    break;
                }
            }
        }

        // Only the year, month and date fields are changed, so the current hour, minute and second
        // from getInstance stay in milliseconds. Each window starts at 00:00 of its term's day and
        // ends at 23:59 of the day before the next term.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DATE, date);
        long milliseconds = calendar.getTimeInMillis();
        // Windows are checked in list order, and the first one that contains the time is used. The
        // break closing this block ends the search even when no group holds the day pillar, which
        // leaves the day fields unset.
        for (JiugongFeixingBean dayBean : feixingDayBeans) {
            if (milliseconds >= dayBean.getStartTime() && milliseconds <= dayBean.getEndTime()) {
                // 找到对应节气了，开始计算
                String feixingDay = LunarUtils.getDayGanZhi(year, month, date);
                // find carries a match out of the nested loops. The break inside leaves the pillar
                // array, and the two checks below leave the entry set and then the group list.
                boolean find = false;
                for (Map<String, String[]> curlist : dayBean.getList()) {
                    for (Map.Entry<String, String[]> entry : curlist.entrySet()) {
                        String[] value = entry.getValue();
                        for (String item : value) {
                            if (item.equals(feixingDay)) {
                                find = true;
                                String chineseYuan = entry.getKey();
                                // This number seeds the walk below, while resultOne keeps the
                                // group key text itself.
                                int yuan2 = JumpUrlUtils.chineseToNumber(chineseYuan);
                                resultOne.setFeixing_day(chineseYuan);
                                int tmpFeixing;
                                // Reverse windows count down from the seed and forward windows
                                // count up, and each step is kept within 1 to 9. Reverse with seed
                                // 2: resultTwo gets the text for 1, resultThree wraps 0 to 9, and
                                // resultFour gets 8. Forward with seed 8: resultTwo gets 9,
                                // resultThree wraps 10 to 1, and resultFour gets 2.
                                if (dayBean.isReverse()) {
                                    // 逆飞
                                    tmpFeixing = yuan2 - 1;
                                    // One check per step is enough, because a seed from 1 to 9 can
                                    // only drop to 0 before the reset.
                                    if (tmpFeixing < 1) {
                                        tmpFeixing = 9;
                                    }
                                    resultTwo.setFeixing_day(JumpUrlUtils.numberToChinese(tmpFeixing));
                                    tmpFeixing--;
                                    if (tmpFeixing < 1) {
                                        tmpFeixing = 9;
                                    }
                                    resultThree.setFeixing_day(JumpUrlUtils.numberToChinese(tmpFeixing));
                                    tmpFeixing--;
                                    if (tmpFeixing < 1) {
                                        tmpFeixing = 9;
                                    }
                                    resultFour.setFeixing_day(JumpUrlUtils.numberToChinese(tmpFeixing));
                                    tmpFeixing--;
                                    if (tmpFeixing < 1) {
                                        tmpFeixing = 9;
                                    }
                                    resultFive.setFeixing_day(JumpUrlUtils.numberToChinese(tmpFeixing));
                                    tmpFeixing--;
                                    if (tmpFeixing < 1) {
                                        tmpFeixing = 9;
                                    }
                                    resultSix.setFeixing_day(JumpUrlUtils.numberToChinese(tmpFeixing));
                                    tmpFeixing--;
                                    if (tmpFeixing < 1) {
                                        tmpFeixing = 9;
                                    }
                                    resultSeven.setFeixing_day(JumpUrlUtils.numberToChinese(tmpFeixing));
                                    tmpFeixing--;
                                    if (tmpFeixing < 1) {
                                        tmpFeixing = 9;
                                    }
                                    resultEight.setFeixing_day(JumpUrlUtils.numberToChinese(tmpFeixing));
                                    tmpFeixing--;
                                    if (tmpFeixing < 1) {
                                        tmpFeixing = 9;
                                    }
                                    resultNine.setFeixing_day(JumpUrlUtils.numberToChinese(tmpFeixing));
                                } else {
                                    // 顺飞
                                    tmpFeixing = yuan2 + 1;
                                    // Likewise, one step from 9 reaches at most 10, so a single
                                    // reset to 1 keeps the value within range.
                                    if (tmpFeixing > 9) {
                                        tmpFeixing = 1;
                                    }
                                    resultTwo.setFeixing_day(JumpUrlUtils.numberToChinese(tmpFeixing));
                                    tmpFeixing++;
                                    if (tmpFeixing > 9) {
                                        tmpFeixing = 1;
                                    }
                                    resultThree.setFeixing_day(JumpUrlUtils.numberToChinese(tmpFeixing));
                                    tmpFeixing++;
                                    if (tmpFeixing > 9) {
                                        tmpFeixing = 1;
                                    }
                                    resultFour.setFeixing_day(JumpUrlUtils.numberToChinese(tmpFeixing));
                                    tmpFeixing++;
                                    if (tmpFeixing > 9) {
                                        tmpFeixing = 1;
                                    }
                                    resultFive.setFeixing_day(JumpUrlUtils.numberToChinese(tmpFeixing));
                                    tmpFeixing++;
                                    if (tmpFeixing > 9) {
                                        tmpFeixing = 1;
                                    }
                                    resultSix.setFeixing_day(JumpUrlUtils.numberToChinese(tmpFeixing));
                                    tmpFeixing++;
                                    if (tmpFeixing > 9) {
                                        tmpFeixing = 1;
                                    }
                                    resultSeven.setFeixing_day(JumpUrlUtils.numberToChinese(tmpFeixing));
                                    tmpFeixing++;
                                    if (tmpFeixing > 9) {
                                        tmpFeixing = 1;
                                    }
                                    resultEight.setFeixing_day(JumpUrlUtils.numberToChinese(tmpFeixing));
                                    tmpFeixing++;
                                    if (tmpFeixing > 9) {
                                        tmpFeixing = 1;
                                    }
                                    resultNine.setFeixing_day(JumpUrlUtils.numberToChinese(tmpFeixing));
                                }
                                break;
                            }
                        }
                        if (find) {
                            break;
                        }
                    }
                    if (find) {
                        break;
                    }
                }
                break;
            }
        }
        // Index 0 holds resultNine and index 4 holds resultOne. Moving any add changes which
        // result the view finds at each position.
        List<JiugongfeixingResult> showResults = new ArrayList<>();
        showResults.add(resultNine);
        showResults.add(resultFive);
        showResults.add(resultSeven);
        showResults.add(resultEight);
        showResults.add(resultOne);
        showResults.add(resultThree);
        showResults.add(resultFour);
        showResults.add(resultSix);
        showResults.add(resultTwo);
        return showResults;
    }

    /**
     * Writes the month fields as plain digits from String.valueOf, while the day fields hold
     * numberToChinese text. It starts from months[nongliMonth - 1] on resultOne and adds one per
     * result, wrapping after 9. If that entry converts to 7, results one to nine get 7, 8, 9, 1,
     * 2, 3, 4, 5, 6.
     */
    private void fillMonths(JiugongfeixingResult resultOne, JiugongfeixingResult resultTwo, JiugongfeixingResult resultThree, JiugongfeixingResult resultFour, JiugongfeixingResult resultFive, JiugongfeixingResult resultSix, JiugongfeixingResult resultSeven, JiugongfeixingResult resultEight, JiugongfeixingResult resultNine, int nongliMonth, String[] months) {
        // A nongliMonth of 1 reads index 0. A value outside 1 to 12 falls outside the twelve-entry
        // array and throws.
        int startCase = JumpUrlUtils.chineseToNumber(months[nongliMonth - 1]);
        resultOne.setFeixing_month(String.valueOf(startCase));
        startCase++;
        // With a seed from 1 to 9, the value is at most 10 before this check, so one reset to 1
        // per step keeps it in range.
        if (startCase > 9) {
            startCase = 1;
            resultTwo.setFeixing_month(String.valueOf(startCase));
        } else {
            resultTwo.setFeixing_month(String.valueOf(startCase));
        }
        startCase++;
        if (startCase > 9) {
            startCase = 1;
            resultThree.setFeixing_month(String.valueOf(startCase));
        } else {
            resultThree.setFeixing_month(String.valueOf(startCase));
        }
        startCase++;
        if (startCase > 9) {
            startCase = 1;
            resultFour.setFeixing_month(String.valueOf(startCase));
        } else {
            resultFour.setFeixing_month(String.valueOf(startCase));
        }
        startCase++;
        if (startCase > 9) {
            startCase = 1;
            resultFive.setFeixing_month(String.valueOf(startCase));
        } else {
            resultFive.setFeixing_month(String.valueOf(startCase));
        }
        startCase++;
        if (startCase > 9) {
            startCase = 1;
            resultSix.setFeixing_month(String.valueOf(startCase));
        } else {
            resultSix.setFeixing_month(String.valueOf(startCase));
        }
        startCase++;
        if (startCase > 9) {
            startCase = 1;
            resultSeven.setFeixing_month(String.valueOf(startCase));
        } else {
            resultSeven.setFeixing_month(String.valueOf(startCase));
        }
        startCase++;
        if (startCase > 9) {
            startCase = 1;
            resultEight.setFeixing_month(String.valueOf(startCase));
        } else {
            resultEight.setFeixing_month(String.valueOf(startCase));
        }
        startCase++;
        if (startCase > 9) {
            startCase = 1;
            resultNine.setFeixing_month(String.valueOf(startCase));
        } else {
            resultNine.setFeixing_month(String.valueOf(startCase));
        }
    }

    /**
     * Does the same forward walk as fillMonths, seeded from the first character of the star text
     * that getYuan returned. The year fields also get digits. Example: a seed of 9 gives results
     * one to nine the values 9, 1, 2, 3, 4, 5, 6, 7, 8.
     */
    private void fillYears(JiugongfeixingResult resultOne, JiugongfeixingResult resultTwo, JiugongfeixingResult resultThree, JiugongfeixingResult resultFour, JiugongfeixingResult resultFive, JiugongfeixingResult resultSix, JiugongfeixingResult resultSeven, JiugongfeixingResult resultEight, JiugongfeixingResult resultNine, String yuan) {
        // substring(0, 1) throws on an empty string, so this only works when getYuan found a row
        // listing nianZhu.
        int startCase = JumpUrlUtils.chineseToNumber(yuan.substring(0, 1));
        resultOne.setFeixing_year(String.valueOf(startCase));
        startCase++;
        if (startCase > 9) {
            startCase = 1;
            resultTwo.setFeixing_year(String.valueOf(startCase));
        } else {
            resultTwo.setFeixing_year(String.valueOf(startCase));
        }
        startCase++;
        if (startCase > 9) {
            startCase = 1;
            resultThree.setFeixing_year(String.valueOf(startCase));
        } else {
            resultThree.setFeixing_year(String.valueOf(startCase));
        }
        startCase++;
        if (startCase > 9) {
            startCase = 1;
            resultFour.setFeixing_year(String.valueOf(startCase));
        } else {
            resultFour.setFeixing_year(String.valueOf(startCase));
        }
        startCase++;
        if (startCase > 9) {
            startCase = 1;
            resultFive.setFeixing_year(String.valueOf(startCase));
        } else {
            resultFive.setFeixing_year(String.valueOf(startCase));
        }
        startCase++;
        if (startCase > 9) {
            startCase = 1;
            resultSix.setFeixing_year(String.valueOf(startCase));
        } else {
            resultSix.setFeixing_year(String.valueOf(startCase));
        }
        startCase++;
        if (startCase > 9) {
            startCase = 1;
            resultSeven.setFeixing_year(String.valueOf(startCase));
        } else {
            resultSeven.setFeixing_year(String.valueOf(startCase));
        }
        startCase++;
        if (startCase > 9) {
            startCase = 1;
            resultEight.setFeixing_year(String.valueOf(startCase));
        } else {
            resultEight.setFeixing_year(String.valueOf(startCase));
        }
        startCase++;
        if (startCase > 9) {
            startCase = 1;
            resultNine.setFeixing_year(String.valueOf(startCase));
        } else {
            resultNine.setFeixing_year(String.valueOf(startCase));
        }
    }
}
