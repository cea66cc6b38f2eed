/*
 * Holds the text, layout and background views of one day message card, filled by
 * DayMsgPagerAdapter or by an empty-day listener that receives it.
 */
package com.tx.txalmanac.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class DayMsgViewHolder{
	
	final DayMsgPagerAdapter adapter;
	
	public TextView yearText;
	public TextView monthText;
	public TextView dayText;
	public TextView lunarMonthText;
	public TextView lunarDayText;
	public TextView weekText;
	public TextView contentText;
	public TextView yiText;
	public View layoutView;
	public ImageView bgImage;

	public DayMsgViewHolder(DayMsgPagerAdapter adapter) {
		super();
		this.adapter = adapter;
	}
	
}
