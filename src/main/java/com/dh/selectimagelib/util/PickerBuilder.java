/*
 * Collects picker options through chainable setters and hands them to a PickerLauncher in build.
 * Each builder targets either an activity or a fragment, depending on the constructor used.
 */
package com.dh.selectimagelib.util;

import android.app.Activity;
import android.support.v4.app.Fragment;

public class PickerBuilder {
    /**
     * Package-private so PickerLauncher, in the same package, reads them directly.
     */
    boolean multiMode;
    boolean cameraExist;
    /**
     * Defaults to one image; the boolean options start as false.
     */
    int maxCount = 1;
    Activity activity;
    Fragment fragment;
    boolean clip;

    public PickerBuilder(Activity activity) {
        this.activity = activity;

    }

    public PickerBuilder(Fragment fragment) {
        this.fragment = fragment;
    }

    public PickerBuilder setClip(boolean clip) {
        this.clip = clip;
        return this;
    }

    public PickerBuilder setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
        return this;
    }

    public PickerBuilder setCameraExist(boolean cameraExist) {
        this.cameraExist = cameraExist;
        return this;
    }

    public PickerBuilder setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public PickerLauncher build() {
        return new PickerLauncher(this);
    }
}
