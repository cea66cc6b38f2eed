/*
 * Holds the context of a day background download: the day's year, month and day, its calendar,
 * list position, holder, and whether to show the result. On success it hands the response to a
 * DayMessageNetTask on a background thread. Start and error events are ignored, so a failed
 * download shows nothing.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.NetCallback;
import com.dh.commonutilslib.ThreadUtils;
import com.tx.txalmanac.adapter.DayMsgViewHolder;

import java.util.Calendar;

class DayMessageNetCallback implements NetCallback<String> {
	final Calendar calendar;
	final int day;
	final DayMsgViewHolder holder;
	/**
	 * One-based month, already converted from Calendar.MONTH by DayMessagePresenter.
	 */
	final int month;
	final DayMessagePresenter presenter;
	final int position;
	/**
	 * True on the fallback path, false on the version-check path, where nothing should be shown.
	 */
	final boolean showResult;
	final int year;

	DayMessageNetCallback(DayMessagePresenter dayMessagePresenter, int year, int month, int day, boolean showResult, Calendar calendar, int position, DayMsgViewHolder holder) {
		this.presenter = dayMessagePresenter;
		this.year = year;
		this.month = month;
		this.day = day;
		this.showResult = showResult;
		this.calendar = calendar;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onError(int i, String str) {
	}

	@Override
	public void onSuccess(String str) {
		ThreadUtils.execute(new DayMessageNetTask(this, str));
	}
}
