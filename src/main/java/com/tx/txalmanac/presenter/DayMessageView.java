/*
 * View callbacks for a day item. One receives the text bean and the other the background bean,
 * each with the date, list position and holder of the request; the background bean can be null
 * after a failed download.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.mvp.MvpView;
import com.tx.txalmanac.adapter.DayMsgViewHolder;
import com.tx.txalmanac.bean.DayMsgBean;
import com.tx.txalmanac.bean.DayMsgBgBean;

import java.util.Calendar;

public interface DayMessageView extends MvpView {
	void showDayMessage(DayMsgBean dayMsgBean, Calendar date, int position, DayMsgViewHolder holder);

	void showDayMessageBg(DayMsgBgBean dayMsgBgBean, Calendar date, int position, DayMsgViewHolder holder);
}
