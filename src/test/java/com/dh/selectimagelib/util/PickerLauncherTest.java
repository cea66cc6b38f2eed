/*
 * Launches TakePicture2Activity the way a host activity would, through PickerBuilder with multi
 * mode, a camera tile and a maximum of 2, reusing ImageManagerTest's Gallery as the image source.
 * The grid shows the camera tile followed by the three gallery photos. The test picks two photos,
 * tries a third, and presses complete. It then reads the images handed back in the result intent
 * under "image_list", which should hold only the first two picks.
 */
package com.dh.selectimagelib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.GridView;

import com.dh.selectimagelib.SelectImageIds;
import com.dh.selectimagelib.activity.TakePicture2Activity;
import com.dh.selectimagelib.bean.ImageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/**
 * Picking images for a note or a reminder: the picker opens on all gallery images behind the
 * camera tile, stops at the maximum count and hands the chosen ones back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PickerLauncherTest {

    @Test
    @SuppressWarnings("unchecked")
    public void picksUpToTheMaximumAndHandsThemBack() {
        Robolectric.setupContentProvider(ImageManagerTest.Gallery.class, MediaStore.AUTHORITY);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A maximum of 2 lets the third pick below be refused.
        new PickerBuilder(host).setMultiMode(true).setCameraExist(true).setMaxCount(2).build().startPicker();
        // startPicker starts the picker from the host, so the intent to build it from is the
        // host's next started activity.
        Intent request = shadowOf(host).getNextStartedActivity();

        TakePicture2Activity picker = Robolectric.buildActivity(TakePicture2Activity.class, request).setup().get();
        GridView grid = (GridView) picker.findViewById(SelectImageIds.gridView_take_pic);
        // Four items are expected: the camera tile and the three gallery photos.
        assertEquals(4, grid.getAdapter().getCount());
        // The camera tile is the first item and carries the id "-1".
        assertEquals("-1", ((ImageItem) grid.getAdapter().getItem(0)).imageId);

        // Position 1 is c.jpg and position 3 is a.jpg, following the camera tile and the gallery
        // order.
        grid.performItemClick(null, 1, 0);
        grid.performItemClick(null, 3, 0);
        // Position 2 is b.png, a third pick beyond the maximum of 2.
        grid.performItemClick(null, 2, 0);
        // The refused pick stays unselected.
        assertFalse(((ImageItem) grid.getAdapter().getItem(2)).isSelected);

        // Complete ends the picker with RESULT_OK and the picked items.
        picker.findViewById(SelectImageIds.btn_take_a_pic_complete).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        ArrayList<ImageItem> picked = (ArrayList<ImageItem>) shadowOf(picker).getResultIntent()
                .getSerializableExtra("image_list");
        assertEquals(2, picked.size());
        // The results come back in the order they were picked: c.jpg first, then a.jpg.
        assertEquals("/sdcard/DCIM/Camera/c.jpg", picked.get(0).imagePath);
        assertEquals("/sdcard/DCIM/Camera/a.jpg", picked.get(1).imagePath);
    }
}
