/*
 * Holds one order's number, title, url, price text and int status, plus nested coupon and server
 * picture data.
 */
package com.tx.txalmanac.bean;

/**
 * A paid-reading order (v2/ffsm/getorderinfo.html), parsed with Gson.
 */
public class FFSMOrderInfoDetail implements BaseOrderDetailInfo {
    private String order_sn;
    private String order_title;
    private String order_url;
    /**
     * A String, not a number, so any arithmetic with it needs parsing first.
     */
    private String price;
    private int status;
    /**
     * Null when the answer has no info key, and coupon can be null inside it, so reading the
     * discount through getInfo().getCoupon() needs two null checks.
     */
    private InfoBean info;
    private ServersInfoBean servers_info;

    public String getOrder_sn() {
        return order_sn;
    }

    public String getOrder_title() {
        return order_title;
    }

    public String getOrder_url() {
        return order_url;
    }

    public String getPrice() {
        return price;
    }

    public int getStatus() {
        return status;
    }

    public InfoBean getInfo() {
        return info;
    }

    public ServersInfoBean getServers_info() {
        return servers_info;
    }

    public static class InfoBean {
        private CouponBean coupon;

        public CouponBean getCoupon() {
            return coupon;
        }

        public static class CouponBean {
            /**
             * A float that stays 0 when the coupon has no discount key.
             */
            private float discount;

            public float getDiscount() {
                return discount;
            }
        }
    }

    public static class ServersInfoBean {
        private String pic;

        public String getPic() {
            return pic;
        }
    }
}
