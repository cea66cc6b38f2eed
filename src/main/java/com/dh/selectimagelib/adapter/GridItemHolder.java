package com.dh.selectimagelib.adapter;

import android.view.View;
import android.widget.ImageView;

/**
 * Objects of this class serve as an ViewHolder for the Gridview performance
 * improvement
 * 
 */
public class GridItemHolder {

	public ImageView thumbIcon;
	public ImageView selectedIcon;
	/**
	 * Set only for the camera cell. In that cell the two icons stay null, and in image cells this
	 * stays null.
	 */
	View cameraView;

	final CameraGridAdapter adapter;

	public GridItemHolder(CameraGridAdapter adapter) {
		this.adapter = adapter;
	}
}
