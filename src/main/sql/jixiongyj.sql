-- Source of res/raw/jixiongyj, the almanac database that DatabaseHelper copies to files/jixiongyj8.db.
-- build/aapt.sh turns this file into the raw resource with sqlite3.
CREATE TABLE huanglijx (gz TEXT, yue TEXT, jishen TEXT, xiong TEXT, yi TEXT, ji TEXT);
CREATE TABLE huangliyj_explain (yj_word TEXT, explain TEXT);
CREATE TABLE huangliyj_category (category_type INTEGER, category_name TEXT);
CREATE TABLE jx_shen_explain (type INTEGER, name TEXT, explain TEXT);
CREATE TABLE wuxing (name TEXT, explain TEXT);
CREATE TABLE jianchu (name TEXT, explain TEXT);
CREATE TABLE bamen (rizhu TEXT, sheng TEXT);
CREATE TABLE shichen_zhengchong (shizhu TEXT, zhengchong TEXT);
