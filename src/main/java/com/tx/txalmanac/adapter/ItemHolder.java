package com.tx.txalmanac.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tx.txalmanac.view.MyViewGroupLimitRow;

/**
 * View references for a row with a header, footer, divider, and two MyViewGroupLimitRow rows.
 */
class ItemHolder {
	
	View dividerView;
	View footerView;
	View headerView;
	
	public LinearLayout container;
	public TextView title;
	public TextView subtitle;
	public MyViewGroupLimitRow topRow;
	public MyViewGroupLimitRow bottomRow;
	public TextView extraText;
	public TextView footerText;
}
