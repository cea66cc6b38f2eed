/*
 * Registers Gallery as the MediaStore provider and checks what ImageManager.getImageFolders builds
 * from it. Gallery returns three photos: two in the Camera bucket and one in Screenshots. The test
 * expects an all-images folder first with all three in cursor order, then one folder per bucket in
 * order of first appearance, with the bucket folders holding the very same ImageItem objects as
 * the all-images folder. A second call with false should return the same list object.
 */
package com.dh.selectimagelib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.dh.selectimagelib.bean.ImageFolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * The picker's folders from the gallery: all images first, then one folder per bucket, sharing the
 * same items.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ImageManagerTest {

    /** The gallery: three photos in two buckets, newest first. */
    public static class Gallery extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // MatrixCursor takes its column names from the projection, so each row must have as
            // many values as the projection has columns.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"3", "/sdcard/DCIM/Camera/c.jpg", "Camera"});
            cursor.addRow(new Object[]{"2", "/sdcard/Pictures/Screenshots/b.png", "Screenshots"});
            cursor.addRow(new Object[]{"1", "/sdcard/DCIM/Camera/a.jpg", "Camera"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void foldersByBucketAfterAllImages() {
        // Registering under MediaStore.AUTHORITY routes ImageManager's gallery query to Gallery.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        Application app = RuntimeEnvironment.getApplication();
        ImageManager.getInstance().init(app);
        // With true the folders are built from the provider; the call with false at the end gets
        // the same list back.
        ArrayList<ImageFolder> folders = ImageManager.getInstance().getImageFolders(true);

        // Three folders are expected: all images, Camera and Screenshots.
        assertEquals(3, folders.size());
        assertEquals(3, folders.get(0).images.size());
        // The all-images folder keeps the cursor order, so the newest photo, c.jpg, comes first.
        assertEquals("/sdcard/DCIM/Camera/c.jpg", folders.get(0).images.get(0).imagePath);
        assertEquals("Camera", folders.get(1).name);
        assertEquals(2, folders.get(1).images.size());
        assertEquals("Screenshots", folders.get(2).name);
        // a.jpg is at index 2 of all images and index 1 of Camera, and both folders hold the same
        // ImageItem object.
        assertSame(folders.get(0).images.get(2), folders.get(1).images.get(1));
        // Without the reload flag the earlier list object is returned, not a rebuilt copy.
        assertSame(folders, ImageManager.getInstance().getImageFolders(false));
    }
}
