package com.dh.selectimagelib.bean;

import java.io.Serializable;

/**
 * What the picker page allows, passed to it as the "imageOptions" extra: single or multi
 * selection, how many images at most, whether the first cell opens the camera and whether a
 * single pick is cropped.
 */
public class ImageOptions implements Serializable {
    private static final long serialVersionUID = 1L;
    private int maxCount;
    private boolean multiMode;
    private boolean cameraExist;
    private boolean clip;

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public boolean isMultiMode() {
        return multiMode;
    }

    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    public boolean isCameraExist() {
        return cameraExist;
    }

    public void setCameraExist(boolean cameraExist) {
        this.cameraExist = cameraExist;
    }

    public boolean isClip() {
        return clip;
    }

    public void setClip(boolean clip) {
        this.clip = clip;
    }
}
