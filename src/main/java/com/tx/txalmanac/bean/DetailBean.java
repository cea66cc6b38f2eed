/*
 * Groups one day's explanations into three shapes: lists of name and value pairs, lists of plain
 * strings, and three single objects. All fields have getters only, so the data comes from
 * reflective parsing, and any key missing from the source leaves its field null.
 */
package com.tx.txalmanac.bean;

import java.util.List;

/**
 * Full explanation of a day's almanac entries.
 */
public class DetailBean {
    /**
     * yi, ji, jishen, xiong and peng_zu all use YiBean, so each entry holds a name together with
     * its explanation value.
     */
    private List<YiBean> yi;
    private List<YiBean> ji;
    private List<YiBean> jishen;
    private List<YiBean> xiong;
    private List<YiBean> peng_zu;
    /**
     * jian_chu, na_yin, tai_shen and xing_su are bare string lists with no field names, so what
     * each position means comes from the source data.
     */
    private List<String> jian_chu;
    private List<String> na_yin;
    private List<String> tai_shen;
    private List<String> xing_su;
    /**
     * lucky, chong_sha and zhi_shen are single objects rather than lists, and each can be null.
     */
    private LuckyBean lucky;
    private ChongShaBean chong_sha;
    private ZhiShenBean zhi_shen;

    public List<YiBean> getYi() {
        return yi;
    }

    public List<YiBean> getJi() {
        return ji;
    }

    public List<YiBean> getJishen() {
        return jishen;
    }

    public List<YiBean> getXiong() {
        return xiong;
    }

    public List<YiBean> getPeng_zu() {
        return peng_zu;
    }

    public List<String> getJian_chu() {
        return jian_chu;
    }

    public List<String> getNa_yin() {
        return na_yin;
    }

    public List<String> getTai_shen() {
        return tai_shen;
    }

    public List<String> getXing_su() {
        return xing_su;
    }

    public LuckyBean getLucky() {
        return lucky;
    }

    public ChongShaBean getChong_sha() {
        return chong_sha;
    }

    public ZhiShenBean getZhi_shen() {
        return zhi_shen;
    }

    /**
     * A name and value pair with no setters.
     */
    public static class YiBean {
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }

    public static class LuckyBean {
        private String shengxiao;
        private String ganzhi;

        public String getShengxiao() {
            return shengxiao;
        }

        public String getGanzhi() {
            return ganzhi;
        }
    }

    /**
     * Holds one chong text and one sha text.
     */
    public static class ChongShaBean {
        private String chong;
        private String sha;

        public String getChong() {
            return chong;
        }

        public String getSha() {
            return sha;
        }
    }

    /**
     * Holds a shen_sha name and its detail text.
     */
    public static class ZhiShenBean {
        private String shen_sha;
        private String shen_sha_detail;

        public String getShen_sha() {
            return shen_sha;
        }

        public String getShen_sha_detail() {
            return shen_sha_detail;
        }
    }
}
