/*
 * Opens TakePicture2Activity with the camera tile and taps that tile, which should request the
 * CAMERA permission instead of opening the camera. The test then feeds the permission result back
 * by hand: granted, the picker should start an ACTION_IMAGE_CAPTURE intent; denied, it should show
 * a dialog. openPicker shares its setup with the picker launch test: the Gallery provider from
 * ImageManagerTest supplies the images, and the intent that PickerBuilder starts from a plain host
 * activity is used to build the picker.
 */
package com.dh.selectimagelib.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.widget.GridView;

import com.dh.selectimagelib.SelectImageIds;
import com.dh.selectimagelib.activity.TakePicture2Activity;
import com.dh.selectimagelib.util.ImageManagerTest;
import com.dh.selectimagelib.util.PickerBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The picker's camera tile asks for the camera permission first: allowed, the camera opens;
 * refused, the page explains why.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CameraPermissionHelperTest {

    /**
     * Registers the fake gallery, starts the picker from a host activity, and builds
     * TakePicture2Activity from the intent the host recorded, so the picker gets the same extras
     * as a real launch.
     */
    private TakePicture2Activity openPicker() {
        // The provider is registered under MediaStore.AUTHORITY, so the picker's image query
        // reaches Gallery.
        Robolectric.setupContentProvider(ImageManagerTest.Gallery.class, MediaStore.AUTHORITY);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new PickerBuilder(host).setCameraExist(true).build().startPicker();
        Intent request = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(TakePicture2Activity.class, request).setup().get();
    }

    @Test
    public void cameraOpensOnceAllowed() {
        TakePicture2Activity picker = openPicker();
        GridView grid = (GridView) picker.findViewById(SelectImageIds.gridView_take_pic);
        // Position 0 is the camera tile; setCameraExist(true) puts it first in the grid.
        grid.performItemClick(null, 0, 0);
        // Robolectric records the permission request instead of showing the system prompt, so the
        // test can read its code and permissions.
        ShadowActivity.PermissionsRequest request = shadowOf(picker).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);

        // Granting on the application's shadow makes later permission checks pass, matching the
        // result passed in next.
        shadowOf(picker.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The result is delivered by hand with the recorded request code, the same way the system
        // would deliver it.
        picker.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Once allowed, the next started activity is expected to be the camera capture.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(picker).getNextStartedActivity().getAction());
    }

    @Test
    public void refusedCameraIsExplained() {
        TakePicture2Activity picker = openPicker();
        ((GridView) picker.findViewById(SelectImageIds.gridView_take_pic)).performItemClick(null, 0, 0);
        ShadowActivity.PermissionsRequest request = shadowOf(picker).getLastRequestedPermission();
        // A denied result should show a dialog explaining the need, not open the camera.
        picker.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
    }
}
