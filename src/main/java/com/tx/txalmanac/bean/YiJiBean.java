/*
 * title and num sit at the top, then detail holds one DetailBean per entry. Each DetailBean has
 * string fields, an int tian and four nested beans: TimeBean, NongliBean and JinianBean, each with
 * y, m and d fields, plus a ZhiRiBean. Every level is a mutable bean with setters, so the tree can
 * be built field by field. No value at any level is computed from another.
 */
package com.tx.txalmanac.bean;

import java.util.List;

/**
 * The days of a date range whose yi or ji list holds the chosen entry.
 */
public class YiJiBean {
    private String title;
    /**
     * num is set on its own, not computed from detail, so it can differ from detail.size() unless
     * whoever sets both keeps them in step.
     */
    private int num;
    /**
     * detail is null, not empty, until setDetail runs, so iterating it without a null check throws
     * a NullPointerException.
     */
    private List<DetailBean> detail;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public List<DetailBean> getDetail() {
        return detail;
    }

    public void setDetail(List<DetailBean> detail) {
        this.detail = detail;
    }

    /**
     * One entry of detail. Its nested beans and strings are null until their setters run.
     */
    public static class DetailBean {
        private TimeBean time;
        private NongliBean nongli;
        private String week;
        private String shengxiao;
        private JinianBean jinian;
        /**
         * jie_ri has a setter but no getter, so it is written but never read back through this
         * class.
         */
        private String jie_ri;
        private String xing_su;
        private ZhiRiBean zhi_ri;
        private String jian_chu;
        /**
         * tian is a plain int, so an unset value reads 0 and cannot be told apart from a real 0.
         */
        private int tian;

        public TimeBean getTime() {
            return time;
        }

        public void setTime(TimeBean time) {
            this.time = time;
        }

        public NongliBean getNongli() {
            return nongli;
        }

        public void setNongli(NongliBean nongli) {
            this.nongli = nongli;
        }

        public String getWeek() {
            return week;
        }

        public void setWeek(String week) {
            this.week = week;
        }

        public String getShengxiao() {
            return shengxiao;
        }

        public void setShengxiao(String shengxiao) {
            this.shengxiao = shengxiao;
        }

        public JinianBean getJinian() {
            return jinian;
        }

        public void setJinian(JinianBean jinian) {
            this.jinian = jinian;
        }

        public void setJie_ri(String jie_ri) {
            this.jie_ri = jie_ri;
        }

        public String getXing_su() {
            return xing_su;
        }

        public void setXing_su(String xing_su) {
            this.xing_su = xing_su;
        }

        public ZhiRiBean getZhi_ri() {
            return zhi_ri;
        }

        public void setZhi_ri(ZhiRiBean zhi_ri) {
            this.zhi_ri = zhi_ri;
        }

        public String getJian_chu() {
            return jian_chu;
        }

        public void setJian_chu(String jian_chu) {
            this.jian_chu = jian_chu;
        }

        public int getTian() {
            return tian;
        }

        public void setTian(int tian) {
            this.tian = tian;
        }

        /**
         * y, m and d are strings, so they keep exactly the text that was set, leading zeros
         * included, and must be parsed before any arithmetic.
         */
        public static class TimeBean {
            private String y;
            private String m;
            private String d;

            public String getY() {
                return y;
            }

            public void setY(String y) {
                this.y = y;
            }

            public String getM() {
                return m;
            }

            public void setM(String m) {
                this.m = m;
            }

            public String getD() {
                return d;
            }

            public void setD(String d) {
                this.d = d;
            }
        }

        /**
         * Same three string fields as TimeBean, but there is no getY, so y can be set and never
         * read through this class.
         */
        public static class NongliBean {
            private String y;
            private String m;
            private String d;

            public void setY(String y) {
                this.y = y;
            }

            public String getM() {
                return m;
            }

            public void setM(String m) {
                this.m = m;
            }

            public String getD() {
                return d;
            }

            public void setD(String d) {
                this.d = d;
            }
        }

        /**
         * Each of y, m and d is a list of strings rather than one string, so each can hold several
         * entries, be empty, or be null if never set.
         */
        public static class JinianBean {
            private List<String> y;
            private List<String> m;
            private List<String> d;

            public List<String> getY() {
                return y;
            }

            public void setY(List<String> y) {
                this.y = y;
            }

            public List<String> getM() {
                return m;
            }

            public void setM(List<String> m) {
                this.m = m;
            }

            public List<String> getD() {
                return d;
            }

            public void setD(List<String> d) {
                this.d = d;
            }
        }

        /**
         * shen_sha can be read back, while huan_dao has a setter only.
         */
        public static class ZhiRiBean {
            private String shen_sha;
            private String huan_dao;

            public String getShen_sha() {
                return shen_sha;
            }

            public void setShen_sha(String shen_sha) {
                this.shen_sha = shen_sha;
            }

            public void setHuan_dao(String huan_dao) {
                this.huan_dao = huan_dao;
            }
        }
    }
}
