/*
 * Holds one image's id, thumbnail path, full path and a selection flag, and the constructor starts
 * every new item unselected.
 */
package com.dh.selectimagelib.bean;

import java.io.Serializable;

/**
 * 封装一个图片的信息
 */
public class ImageItem implements Serializable {
	private static final long serialVersionUID = 1L;
	public String imageId;
	public String thumbnailPath;
	public String imagePath;
	public boolean isSelected;//是否被选中

	public ImageItem() {
		isSelected = false;
	}
}
