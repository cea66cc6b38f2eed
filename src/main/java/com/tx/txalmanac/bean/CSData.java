/*
 * Wraps a list of DataBean entries, each with a bid string and a detail list of BaseCSItem. All
 * fields start null and the setters keep the given references, so a caller must check data and
 * detail for null before iterating. Neither class is Serializable.
 */
package com.tx.txalmanac.bean;

import java.util.List;

public class CSData {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String bid;
        private List<BaseCSItem> detail;

        public String getBid() {
            return bid;
        }

        public void setBid(String bid) {
            this.bid = bid;
        }

        public List<BaseCSItem> getDetail() {
            return detail;
        }

        public void setDetail(List<BaseCSItem> detail) {
            this.detail = detail;
        }

    }
}
