/*
 * Mirrors the almanac lookup tables as nested classes that have getters only, so values arrive
 * solely through reflective parsing, which fills private fields without setters. Gson matches each
 * JSON key to the field of the same name, so renaming a field here leaves that table null. Every
 * row type names its own key field, such as a day stem, branch or ganzhi, next to the text it
 * yields.
 */
package com.tx.txalmanac.bean;

import java.io.Serializable;
import java.util.List;

/**
 * assets/almanac.json, parsed with Gson.
 */
public class AlmanacLocalData {
    /**
     * Filled from the top-level data key; Gson leaves it null when the key is missing, so getData
     * can return null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Nine tables, each named exactly after its JSON key. Snake-case names like shengxiao_hehui
     * and shen_fangwei have to stay as they are to keep matching.
     */
    public static class DataBean {
        private List<ZhishenBean> zhishen;
        private List<ShengxiaoHehuiBean> shengxiao_hehui;
        private List<SanshaBean> sansha;
        private List<WuxingBean> wuxing;
        /**
         * The only table held as a single object rather than a list; it splits into separate
         * tiangan and dizhi lists.
         */
        private PengzuBean pengzu;
        /**
         * Rows of bare strings with no field names, one inner list per inner JSON array, so the
         * meaning of each position comes from the JSON alone.
         */
        private List<List<String>> jianchu;
        private List<TaishenBean> taishen;
        private List<XingsuBean> xingsu;
        private List<ShenFangweiBean> shen_fangwei;

        public List<ZhishenBean> getZhishen() {
            return zhishen;
        }

        public List<ShengxiaoHehuiBean> getShengxiao_hehui() {
            return shengxiao_hehui;
        }

        public List<SanshaBean> getSansha() {
            return sansha;
        }

        public List<WuxingBean> getWuxing() {
            return wuxing;
        }

        public PengzuBean getPengzu() {
            return pengzu;
        }

        public List<List<String>> getJianchu() {
            return jianchu;
        }

        public List<TaishenBean> getTaishen() {
            return taishen;
        }

        public List<XingsuBean> getXingsu() {
            return xingsu;
        }

        public List<ShenFangweiBean> getShen_fangwei() {
            return shen_fangwei;
        }

        /**
         * Serializable with a fixed version id, unlike most rows here. Its day_dizhi list
         * serializes only when the list object is itself serializable, as the ArrayList that Gson
         * creates by default is.
         */
        public static class ZhishenBean implements Serializable {
            private static final long serialVersionUID = 1L;
            private String name;
            private String explain;
            private String huangdao;
            /**
             * Several branches per row, so one row can cover many days; matching a day against it
             * means testing whether its branch is in this list.
             */
            private List<String> day_dizhi;

            public String getName() {
                return name;
            }

            public String getExplain() {
                return explain;
            }

            public String getHuangdao() {
                return huangdao;
            }

            public List<String> getDay_dizhi() {
                return day_dizhi;
            }
        }

        /**
         * Keyed by dizhi; liuhe and xiangchong hold one string each, while sanhe holds a list.
         */
        public static class ShengxiaoHehuiBean {
            private String dizhi;
            private String liuhe;
            private String xiangchong;
            private List<String> sanhe;

            public String getDizhi() {
                return dizhi;
            }

            public String getLiuhe() {
                return liuhe;
            }

            public String getXiangchong() {
                return xiangchong;
            }

            public List<String> getSanhe() {
                return sanhe;
            }
        }

        /**
         * Keyed by day_zhi, with the matching sha_fang text.
         */
        public static class SanshaBean {
            private String day_zhi;
            private String sha_fang;

            public String getDay_zhi() {
                return day_zhi;
            }

            public String getSha_fang() {
                return sha_fang;
            }
        }

        /**
         * Keyed by day_ganzhi, with the matching wuxing_nayin text.
         */
        public static class WuxingBean {
            private String day_ganzhi;
            private String wuxing_nayin;

            public String getDay_ganzhi() {
                return day_ganzhi;
            }

            public String getWuxing_nayin() {
                return wuxing_nayin;
            }
        }

        public static class PengzuBean {
            private List<TianganBean> tiangan;
            private List<DizhiBean> dizhi;

            public List<TianganBean> getTiangan() {
                return tiangan;
            }

            public List<DizhiBean> getDizhi() {
                return dizhi;
            }

            /**
             * Same three fields as DizhiBean but a separate class, so each list is parsed into its
             * own type.
             */
            public static class TianganBean {
                private String key;
                private String value;
                private String explain;

                public String getKey() {
                    return key;
                }

                public String getValue() {
                    return value;
                }

                public String getExplain() {
                    return explain;
                }
            }

            public static class DizhiBean {
                private String key;
                private String value;
                private String explain;

                public String getKey() {
                    return key;
                }

                public String getValue() {
                    return value;
                }

                public String getExplain() {
                    return explain;
                }
            }
        }

        /**
         * Keyed by day_ganzhi like WuxingBean, but it carries both a value and an explain text.
         */
        public static class TaishenBean {
            private String day_ganzhi;
            private String value;
            private String explain;

            public String getDay_ganzhi() {
                return day_ganzhi;
            }

            public String getValue() {
                return value;
            }

            public String getExplain() {
                return explain;
            }
        }

        /**
         * Keyed by name, with shiju and explain texts.
         */
        public static class XingsuBean {
            private String name;
            private String shiju;
            private String explain;

            public String getName() {
                return name;
            }

            public String getShiju() {
                return shiju;
            }

            public String getExplain() {
                return explain;
            }
        }

        /**
         * Keyed by day_gan, with the five caishen, fushen, xishen, yanggui and yingui texts. Like
         * ZhishenBean it is Serializable, with a fixed version id.
         */
        public static class ShenFangweiBean implements Serializable {
            private static final long serialVersionUID = 1L;
            private String day_gan;
            private String caishen;
            private String fushen;
            private String xishen;
            private String yanggui;
            private String yingui;

            public String getDay_gan() {
                return day_gan;
            }

            public String getCaishen() {
                return caishen;
            }

            public String getFushen() {
                return fushen;
            }

            public String getXishen() {
                return xishen;
            }

            public String getYanggui() {
                return yanggui;
            }

            public String getYingui() {
                return yingui;
            }
        }
    }
}
