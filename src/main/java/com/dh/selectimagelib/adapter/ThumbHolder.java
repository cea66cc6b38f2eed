package com.dh.selectimagelib.adapter;

import android.widget.ImageView;

/**
 * Objects of this class serve as an ViewHolder for the Gridview performance
 * improvement
 * 
 */
public class ThumbHolder {

	/**
	 * Set once when a row is inflated, then recovered from the view tag when the view is reused.
	 */
	public ImageView thumbIcon;
	public ImageView selectedIcon;

	final ThumbAdapter adapter;

	public ThumbHolder(ThumbAdapter adapter) {
		this.adapter = adapter;
	}
}
