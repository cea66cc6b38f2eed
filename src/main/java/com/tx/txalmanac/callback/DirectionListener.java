package com.tx.txalmanac.callback;

import com.tx.txalmanac.bean.AlmanacLocalData;

/**
 * Links in the almanac details: a god's direction was picked (show it on the compass), or the
 * good-day query was asked for.
 */
public interface DirectionListener {
    void onDirectionPicked(AlmanacLocalData.DataBean.ShenFangweiBean direction);

    void onDirectionCleared();
}
