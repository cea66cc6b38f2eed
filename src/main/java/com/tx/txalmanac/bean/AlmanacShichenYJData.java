/*
 * Two-level structure. The top list holds ShichenYjBeanX entries keyed by rizhu, and each of those
 * holds its own list of ShichenYjBean carrying shiyi and shiji string lists. The name shichen_yj
 * appears at both levels with different element types, so a caller walks the outer list, then each
 * entry, then its inner list. All fields start null, and the setters store references directly.
 */
package com.tx.txalmanac.bean;

import java.util.List;

public class AlmanacShichenYJData {


    private List<ShichenYjBeanX> shichen_yj;

    public List<ShichenYjBeanX> getShichen_yj() {
        return shichen_yj;
    }

    public void setShichen_yj(List<ShichenYjBeanX> shichen_yj) {
        this.shichen_yj = shichen_yj;
    }

    public static class ShichenYjBeanX {

        private String rizhu;
        /**
         * The qualified ShichenYjBeanX.ShichenYjBean here and the bare ShichenYjBean in the
         * accessors name the same nested class.
         */
        private List<ShichenYjBeanX.ShichenYjBean> shichen_yj;

        public String getRizhu() {
            return rizhu;
        }

        public void setRizhu(String rizhu) {
            this.rizhu = rizhu;
        }

        public List<ShichenYjBean> getShichen_yj() {
            return shichen_yj;
        }

        public void setShichen_yj(List<ShichenYjBean> shichen_yj) {
            this.shichen_yj = shichen_yj;
        }

        public static class ShichenYjBean {
            private List<String> shiyi;
            private List<String> shiji;

            public List<String> getShiyi() {
                return shiyi;
            }

            public void setShiyi(List<String> shiyi) {
                this.shiyi = shiyi;
            }

            public List<String> getShiji() {
                return shiji;
            }

            public void setShiji(List<String> shiji) {
                this.shiji = shiji;
            }
        }
    }
}
