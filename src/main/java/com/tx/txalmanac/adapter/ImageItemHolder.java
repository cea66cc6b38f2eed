package com.tx.txalmanac.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * View references for one row with a title, value, and several image slots.
 */
class ImageItemHolder  {

	View background;
	View divider;
	View line;
	TextView titleText;
	TextView subtitleText;
	ImageView startImage;
	TextView valueText;
	ImageView arrowImage;
	ImageView icon;
	ImageView endImage;
}
