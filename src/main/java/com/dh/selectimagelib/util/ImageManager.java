package com.dh.selectimagelib.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.dh.selectimagelib.bean.ImageFolder;
import com.dh.selectimagelib.bean.ImageItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 手机中的图片，按文件夹分组。The first folder always holds every image, newest first, so a
 * picker can open it even when the gallery is empty; the folders after it follow the gallery's
 * buckets. An image is the same ImageItem in both, so its selection shows in either.
 */
public class ImageManager {
    private static ImageManager instance;
    private Context context;
    private ArrayList<ImageFolder> imageFolders;

    private ImageManager() {
    }

    public static ImageManager getInstance() {
        if (instance == null) {
            synchronized (ImageManager.class) {
                if (instance == null) {
                    instance = new ImageManager();
                }
            }
        }
        return instance;
    }

    /**
     * Keeps the application context only, so a page can call this without being held.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Scans the gallery when refresh is true or nothing was scanned yet, else returns the last
     * scan.
     */
    public ArrayList<ImageFolder> getImageFolders(boolean refresh) {
        if (refresh || imageFolders == null) {
            imageFolders = scan();
        }
        return imageFolders;
    }

    private ArrayList<ImageFolder> scan() {
        ImageFolder all = new ImageFolder();
        all.name = "所有图片";
        Map<String, ImageFolder> buckets = new LinkedHashMap<>();
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(1);
                if (TextUtils.isEmpty(path)) {
                    continue;
                }
                ImageItem item = new ImageItem();
                item.imageId = cursor.getString(0);
                item.imagePath = path;
                all.images.add(item);
                String bucket = cursor.getString(2);
                ImageFolder folder = buckets.get(bucket);
                if (folder == null) {
                    folder = new ImageFolder();
                    folder.name = bucket;
                    buckets.put(bucket, folder);
                }
                folder.images.add(item);
            }
        } catch (SecurityException e) {
            // 没有读取相册的权限时只有空的总文件夹
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        ArrayList<ImageFolder> folders = new ArrayList<>();
        folders.add(all);
        folders.addAll(buckets.values());
        return folders;
    }
}
