/*
 * Wraps a list of categories, each with a title, an int sort value and a list of detail strings.
 * The data list stays null when it was never set.
 */
package com.tx.txalmanac.bean;

import java.util.List;

public class AlmanacCategoryData {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * sorted is a plain int held beside the title, and this class never reorders anything by it.
     */
    public static class DataBean {
        private String title;
        private int sorted;
        private List<String> detail;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getSorted() {
            return sorted;
        }

        public void setSorted(int sorted) {
            this.sorted = sorted;
        }

        public List<String> getDetail() {
            return detail;
        }

        public void setDetail(List<String> detail) {
            this.detail = detail;
        }
    }
}
