package com.dh.selectimagelib.bean;

import java.util.ArrayList;

/**
 * 一个图片文件夹：名称和其中的图片
 */
public class ImageFolder {
    public String name;
    public ArrayList<ImageItem> images = new ArrayList<>();
    /**
     * Set when the picker shows this folder.
     */
    public boolean isSelected;
}
