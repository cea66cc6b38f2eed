/*
 * Wraps a list of ShiZhengchongBean entries, each pairing a zhengchong string with a shiZhu
 * string. The list and both strings start null, the setters keep the references given, and neither
 * class is Serializable.
 */
package com.tx.txalmanac.bean;

import java.util.List;

public class AlmanacZhengChongData {

    private List<ShiZhengchongBean> shi_zhengchong;

    public List<ShiZhengchongBean> getShi_zhengchong() {
        return shi_zhengchong;
    }

    public void setShi_zhengchong(List<ShiZhengchongBean> shi_zhengchong) {
        this.shi_zhengchong = shi_zhengchong;
    }

    public static class ShiZhengchongBean {

        private String zhengchong;
        private String shiZhu;

        public String getZhengchong() {
            return zhengchong;
        }

        public void setZhengchong(String zhengchong) {
            this.zhengchong = zhengchong;
        }

        public String getShiZhu() {
            return shiZhu;
        }

        public void setShiZhu(String shiZhu) {
            this.shiZhu = shiZhu;
        }
    }
}
