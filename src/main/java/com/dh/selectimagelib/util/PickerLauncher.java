/*
 * Turns a PickerBuilder's values into an ImageOptions and starts TakePicture2Activity for a
 * result, passing the options under "imageOptions" with request code 18.
 */
package com.dh.selectimagelib.util;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.dh.selectimagelib.activity.TakePicture2Activity;
import com.dh.selectimagelib.bean.ImageOptions;

public class PickerLauncher {

    private Activity activity;
    private Fragment fragment;
    private ImageOptions options;

    /**
     * The builder's values are copied once here, so later changes to the builder do not reach this
     * launcher.
     */
    public PickerLauncher(PickerBuilder builder) {
        activity = builder.activity;
        fragment = builder.fragment;
        options = new ImageOptions();
        options.setCameraExist(builder.cameraExist);
        options.setMaxCount(builder.maxCount);
        options.setMultiMode(builder.multiMode);
        options.setClip(builder.clip);
    }

    public void startPicker() {
        if (options == null) {
            options = new ImageOptions();
            options.setCameraExist(false);
            options.setMaxCount(1);
        }
        // A fragment takes precedence, so the result goes to that fragment's onActivityResult.
        // With neither a fragment nor an activity, nothing starts.
        if (fragment != null) {
            Intent intent = new Intent(fragment.getActivity(), TakePicture2Activity.class);
            intent.putExtra("imageOptions", options);
            fragment.startActivityForResult(intent, 18);
        } else if (activity != null) {
            Intent intent = new Intent(activity, TakePicture2Activity.class);
            intent.putExtra("imageOptions", options);
            activity.startActivityForResult(intent, 18);

        }
    }

}
