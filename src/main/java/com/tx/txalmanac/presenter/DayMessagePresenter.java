/*
 * Entry point for a day's message text and background. Text comes from DayMessageLoader.
 * Backgrounds come from the local table through DayMessageBgLoader, with a network download when
 * that table is empty. checkBgVersion starts a silent download when the server reports a higher
 * background version.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonutilslib.ThreadUtils;
import com.tx.txalmanac.adapter.DayMsgViewHolder;
import com.tx.txalmanac.net.AlmanacApi;

import java.util.Calendar;

public class DayMessagePresenter extends BasePresenter<DayMessageView> implements DayMessagePresenterContract {

	public void loadDayMessage(final int position, final Calendar date, final DayMsgViewHolder holder) {
		addSubscription(
			ThreadUtils.execute(new DayMessageLoader(this, date, position, holder))
		);
	}

	public void loadDayMessageBg(final int position, final Calendar date, final DayMsgViewHolder holder) {
		final int year = date.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based; +1 makes it one-based, e.g. December becomes 12.
		final int month = date.get(Calendar.MONTH) + 1;
		final int day = date.get(Calendar.DATE);

        ThreadUtils.execute(new DayMessageBgLoader(this, year, month, day, date, position, holder));
	}

	public void loadDayMessageFallback(int position, Calendar date, DayMsgViewHolder holder) {
		// The fallback always shows the downloaded background for the position and holder that
		// asked for it.
		loadDayMessageFromNet(position, date, holder, true);
	}

	/**
	 * Called with showResult true from the fallback, and with showResult false, position 0 and a
	 * null holder from BgVersionCallback.
	 */
	final void loadDayMessageFromNet(final int position, final Calendar date, final DayMsgViewHolder holder, final boolean showResult) {
        final int year = date.get(Calendar.YEAR);
        final int month = date.get(Calendar.MONTH) + 1;
        final int day = date.get(Calendar.DATE);
		addSubscription(
			AlmanacApi.loadDayBgs("112", "84", new DayMessageNetCallback(this, year, month, day, showResult, date, position, holder)));
	}

	public void checkBgVersion(Calendar date) {
		// The version response is handled by BgVersionCallback, which may call
		// loadDayMessageFromNet for this same date.
		addSubscription(
			AlmanacApi.loadBgVersion("", new BgVersionCallback(this, date)));
	}
}
