/*
 * Processes a downloaded day background list off the main thread. The JSON array is parsed into
 * DayMsgBgBean items and stored with replaceDayMsgBgs. The day's entry is then looked up by solar
 * term, or by GanZhi when there is none. A JSONException returns null, and the view is called only
 * when showResult is set.
 */
package com.tx.txalmanac.presenter;

import android.text.TextUtils;

import com.dh.commonutilslib.ScaleCalculator;
import com.dh.commonutilslib.callback.AsyncCallback;
import com.tx.txalmanac.bean.DayMsgBgBean;
import com.tx.txalmanac.utils.AlmanacDbHelper;
import com.tx.txalmanac.utils.LunarCalendar;

import org.json.JSONArray;
import org.json.JSONException;

class DayMessageNetTask implements AsyncCallback<DayMsgBgBean, Integer> {
	final DayMessageNetCallback callback;
	final String response;

	DayMessageNetTask(DayMessageNetCallback dayMessageNetCallback, String str) {
		this.callback = dayMessageNetCallback;
		this.response = str;
	}

	@Override
	public DayMsgBgBean doInBackground(Integer num) {
		try {
			// The table is written before the lookup below, so the lookup already sees the
			// downloaded rows.
			AlmanacDbHelper.replaceDayMsgBgs(ScaleCalculator.parseList(new JSONArray(this.response), DayMsgBgBean.class));
			String solarTerm = LunarCalendar.getSolarTerm(this.callback.year, this.callback.month, this.callback.day);
			return AlmanacDbHelper.getDayMsgBgByTitle(TextUtils.isEmpty(solarTerm) ? LunarCalendar.getDayGanZhi(this.callback.year, this.callback.month, this.callback.day) : solarTerm);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public void onPostExecute(DayMsgBgBean dayMsgBgBean) {
		// With showResult false the rows are refreshed silently. With true the view gets the bean,
		// which is null after a parse failure or when no title matched.
		if (this.callback.showResult) {
			this.callback.presenter.view.showDayMessageBg(dayMsgBgBean, this.callback.calendar, this.callback.position, this.callback.holder);
		}
	}
}
