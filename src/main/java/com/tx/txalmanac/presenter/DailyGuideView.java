/*
 * Receives the two activity lists of a day, each as items, as two-per-line text, and as a JSON
 * array of explanations.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.mvp.MvpView;

import org.json.JSONArray;

public interface DailyGuideView extends MvpView {
    void onSuitableLoaded(String[] suitable, String suitableStr, JSONArray suitableJson);

    void onAvoidLoaded(String[] avoid, String avoidStr, JSONArray avoidJson);
}
