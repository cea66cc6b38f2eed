/*
 * Handles the background-version response. It reads bgversion from the first element of the JSON
 * array and stores it in preferences. When the new value is numerically greater than a value
 * already stored, it asks the presenter to download day backgrounds again for the held calendar,
 * without showing them.
 */
package com.tx.txalmanac.presenter;

import android.text.TextUtils;

import com.dh.commonlibrary.net.NetCallback;
import com.dh.commonutilslib.PreferenceHelper;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BgVersionCallback implements NetCallback<String> {
	final Calendar calendar;
	final DayMessagePresenter presenter;

	BgVersionCallback(DayMessagePresenter dayMessagePresenter, Calendar calendar) {
		this.presenter = dayMessagePresenter;
		this.calendar = calendar;
	}

	@Override
	public void onStart() {
	}

	/**
	 * Failures are ignored, so the stored version and backgrounds stay unchanged.
	 */
	@Override
	public void onError(int i, String str) {
	}

	@Override
	public void onSuccess(String str) {
		try {
			JSONArray jSONArray = new JSONArray(str);
			// An empty array changes nothing; only the first element is ever read.
			if (jSONArray.length() > 0) {
				String bgVersion = ((JSONObject) jSONArray.get(0)).getString("bgversion");
				// The old value has to be read before the put below overwrites it, or the
				// comparison would always see equal versions.
				String oldVersion = PreferenceHelper.getInstance().getString("bgversion");
				PreferenceHelper.getInstance().putString("bgversion", bgVersion);
				// When nothing was stored yet, the version is only recorded and no reload happens.
				// Example: stored "3" and received "5" triggers a reload; received "3" does not.
				if (!TextUtils.isEmpty(oldVersion) && Integer.valueOf(bgVersion).intValue() > Integer.valueOf(oldVersion).intValue()) {
					// Position 0, a null holder and showResult false mean DayMessageNetTask only
					// refreshes the stored backgrounds and calls no view method.
					this.presenter.loadDayMessageFromNet(0, this.calendar, null, false);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
