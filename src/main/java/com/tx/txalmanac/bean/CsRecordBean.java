/*
 * Holds one page of orders as a count and a list. Each order carries its number, title, url,
 * amounts, an int status, a long creation time and a nested server summary with name and picture.
 */
package com.tx.txalmanac.bean;

import java.util.List;

/**
 * One page of the paid-reading orders (v2/ffsm/my.html).
 */
public class CsRecordBean {
    /**
     * Parsed independently of list, so nothing here ties it to list.size().
     */
    private int count;
    private List<ListBean> list;

    public int getCount() {
        return count;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int id;
        private String order_sn;
        private String order_title;
        private String order_url;
        /**
         * pay_money can only be read and money can only be written, so a value stored with
         * setMoney cannot be read back through this class.
         */
        private String pay_money;
        private String money;
        /**
         * The only field besides money that has a setter, so status can be changed locally after
         * parsing.
         */
        private int status;
        /**
         * A long whose unit is not fixed here; it is zero when the key is missing.
         */
        private long create_time;
        /**
         * Null when the order has no server_info key, so getServer_info().getName() needs a null
         * check.
         */
        private ServerInfoBean server_info;

        public int getId() {
            return id;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getOrder_title() {
            return order_title;
        }

        public String getOrder_url() {
            return order_url;
        }

        public String getPay_money() {
            return pay_money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public long getCreate_time() {
            return create_time;
        }

        public ServerInfoBean getServer_info() {
            return server_info;
        }

        public static class ServerInfoBean {
            private String name;
            private String pic;

            public String getName() {
                return name;
            }

            public String getPic() {
                return pic;
            }
        }
    }
}
