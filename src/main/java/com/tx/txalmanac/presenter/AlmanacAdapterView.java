/*
 * Callbacks a view implements so a presenter can push almanac data into rows of AlmanacAdapter3.
 * Each method hands over one kind of parsed bean, or prepared strings, together with the
 * ViewHolder that should display it. showShichenJx is the one callback without a holder, so its
 * target is not tied to a row. The Alt, Extra and More methods repeat the parameter lists of
 * showText, showTextPair, showTextTriple and showStringArray, which gives an implementation
 * separate entry points for the same data shape.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.mvp.MvpView;
import com.tx.txalmanac.adapter.AlmanacAdapter3;
import com.tx.txalmanac.bean.AlmanacBaziData;
import com.tx.txalmanac.bean.AlmanacChongShaData;
import com.tx.txalmanac.bean.AlmanacCurrentShiChenYJ;
import com.tx.txalmanac.bean.AlmanacData;
import com.tx.txalmanac.bean.AlmanacLocalData;
import com.tx.txalmanac.bean.AlmanacPengzuData;
import com.tx.txalmanac.bean.AlmanacWuxingBeanData;
import com.tx.txalmanac.bean.ShichenJXBean;

import java.util.List;

import org.json.JSONArray;

public interface AlmanacAdapterView extends MvpView {
    /**
     * Receives only a position and a holder, with no data bean, so any content has to come from
     * the position or from the implementation's own state.
     */
    void showIndexItem(int position, AlmanacAdapter3.ViewHolder holder);

    void showChongSha(AlmanacChongShaData data, AlmanacAdapter3.ViewHolder holder, String content);

    void showBazi(AlmanacBaziData data, AlmanacAdapter3.ViewHolder holder);

    void showAlmanac(AlmanacData data, AlmanacAdapter3.ViewHolder holder);

    void showShenFangwei(AlmanacLocalData.DataBean.ShenFangweiBean data, AlmanacAdapter3.ViewHolder holder);

    void showZhishen(AlmanacLocalData.DataBean.ZhishenBean data, AlmanacAdapter3.ViewHolder holder);

    void showPengzu(AlmanacPengzuData data, AlmanacAdapter3.ViewHolder holder);

    void showWuxing(AlmanacWuxingBeanData data, AlmanacAdapter3.ViewHolder holder, int type);

    void showShichenJx(ShichenJXBean data, int shichen);

    void showText(String s, AlmanacAdapter3.ViewHolder holder);

    void showTextPair(String content, String type, AlmanacAdapter3.ViewHolder holder);

    void showTextTriple(String taishen, String minggong, String content, AlmanacAdapter3.ViewHolder holder, int type);

    void showShichenYi(List<String> yis, List<String> jis, List<String> xiongs, AlmanacCurrentShiChenYJ item, String content, AlmanacAdapter3.ViewHolder holder, String layout);

    /**
     * names and lastJieName arrive with a raw JSONArray rather than parsed beans, so parsing that
     * array is left to the implementation.
     */
    void showStringArray(String[] names, String lastJieName, JSONArray data, AlmanacAdapter3.ViewHolder holder);

    void showTextAlt(String s, AlmanacAdapter3.ViewHolder holder);

    void showTextPairAlt(String content, String type, AlmanacAdapter3.ViewHolder holder);

    void showTextTripleAlt(String taishen, String minggong, String content, AlmanacAdapter3.ViewHolder holder, int type);

    void showStringArrayAlt(String[] names, String lastJieName, JSONArray data, AlmanacAdapter3.ViewHolder holder);

    void showTextExtra(String s, AlmanacAdapter3.ViewHolder holder);

    void showStringArrayExtra(String[] names, String lastJieName, JSONArray data, AlmanacAdapter3.ViewHolder holder);

    void showStringArrayMore(String[] names, String lastJieName, JSONArray data, AlmanacAdapter3.ViewHolder holder);
}
