/*
 * Read-only tree. The top holds two DayBean values, two KaiyunBean values, a WeekBean and a
 * MonthBean. DayBean, WeekBean and MonthBean each hold ItemBean parts, and KaiyunBean holds a
 * LuckBean. No class here has a setter or constructor, so an object missing from the JSON stays
 * null and a missing int reads 0.
 */
package com.tx.txalmanac.bean;

import java.util.List;

/**
 * Fortune of the day, tomorrow, week and month (v1/txhl.yunshi/index.html), parsed with Gson.
 */
public class YunshiBean {
    private DayBean day;
    /**
     * tomorrow has the same DayBean shape as day, so one reader can handle both days.
     */
    private DayBean tomorrow;
    private KaiyunBean kaiyun;
    /**
     * tomorrow_kaiyun shares the KaiyunBean shape with kaiyun, so a missing tomorrow part is
     * simply null, not an empty bean.
     */
    private KaiyunBean tomorrow_kaiyun;
    private WeekBean week;
    private MonthBean month;

    public DayBean getDay() {
        return day;
    }

    public DayBean getTomorrow() {
        return tomorrow;
    }

    public KaiyunBean getKaiyun() {
        return kaiyun;
    }

    public KaiyunBean getTomorrow_kaiyun() {
        return tomorrow_kaiyun;
    }

    public WeekBean getWeek() {
        return week;
    }

    public MonthBean getMonth() {
        return month;
    }

    /**
     * ItemBean is shared by every section. qushifen is a List of Integer, so its elements are
     * boxed and may be null, and unboxing a null one into int throws.
     */
    public static class ItemBean {
        private int fen;
        private String info;
        private List<Integer> qushifen;

        public int getFen() {
            return fen;
        }

        public String getInfo() {
            return info;
        }

        public List<Integer> getQushifen() {
            return qushifen;
        }
    }

    /**
     * DayBean keeps its own fen beside the fen of each ItemBean, and nothing here derives one from
     * the others.
     */
    public static class DayBean {
        private String day;
        private int fen;
        private ItemBean ganqing;
        private ItemBean shiye;
        private ItemBean caiyun;

        public String getDay() {
            return day;
        }

        public int getFen() {
            return fen;
        }

        public ItemBean getGanqing() {
            return ganqing;
        }

        public ItemBean getShiye() {
            return shiye;
        }

        public ItemBean getCaiyun() {
            return caiyun;
        }
    }

    /**
     * WeekBean has no fen of its own: its overall part is the ItemBean all, next to the start and
     * end strings.
     */
    public static class WeekBean {
        private String start;
        private String end;
        private ItemBean all;
        private ItemBean ganqing;
        private ItemBean shiye;
        private ItemBean caiyun;

        public String getStart() {
            return start;
        }

        public String getEnd() {
            return end;
        }

        public ItemBean getAll() {
            return all;
        }

        public ItemBean getGanqing() {
            return ganqing;
        }

        public ItemBean getShiye() {
            return shiye;
        }

        public ItemBean getCaiyun() {
            return caiyun;
        }
    }

    public static class MonthBean {
        private String month;
        private int fen;
        /**
         * This field is spelled gangqing while DayBean and WeekBean use ganqing. Gson maps by
         * field name, so renaming either one changes which JSON key it reads.
         */
        private ItemBean gangqing;
        private ItemBean shiye;
        private ItemBean caiyun;

        public String getMonth() {
            return month;
        }

        public int getFen() {
            return fen;
        }

        public ItemBean getGangqing() {
            return gangqing;
        }

        public ItemBean getShiye() {
            return shiye;
        }

        public ItemBean getCaiyun() {
            return caiyun;
        }
    }

    /**
     * KaiyunBean nests one LuckBean and two strings, and in LuckBean even number is a String, so
     * it keeps the text exactly as given.
     */
    public static class KaiyunBean {
        private LuckBean luck;
        private String taohua;
        private String fanwei;

        public LuckBean getLuck() {
            return luck;
        }

        public String getTaohua() {
            return taohua;
        }

        public String getFanwei() {
            return fanwei;
        }

        public static class LuckBean {
            private String number;
            private String color;
            private String color_info;
            private String info;

            public String getNumber() {
                return number;
            }

            public String getColor() {
                return color;
            }

            public String getColor_info() {
                return color_info;
            }

            public String getInfo() {
                return info;
            }
        }
    }
}
