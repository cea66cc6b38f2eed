package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.NetCallback;
import com.dh.commonutilslib.ThreadUtils;
import com.tx.txalmanac.adapter.DayMsgViewHolder;

import java.util.Calendar;

class DayMessageNetCallback implements NetCallback<String> {
	final Calendar calendar;
	final int day;
	final DayMsgViewHolder holder;
	final int month;
	final DayMessagePresenter presenter;
	final int position;
	final boolean showResult;
	final int year;

	DayMessageNetCallback(DayMessagePresenter dayMessagePresenter, int i, int i2, int i3, boolean z, Calendar calendar, int i4, DayMsgViewHolder holder) {
		this.presenter = dayMessagePresenter;
		this.year = i;
		this.month = i2;
		this.day = i3;
		this.showResult = z;
		this.calendar = calendar;
		this.position = i4;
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
