/*
 * Crops one image file and returns the crop as a JPEG path. start launches it with the source path
 * under "extraPath" and request code 69. onCreate reads the path, then decodes the image
 * downsampled to the GL texture limit and rotated by its stored degree into the CropImageView. The
 * right header button writes the crop at quality 90 to a new file from createCropOutputFile and
 * sets RESULT_OK with "outputPath" only when compression succeeds; the left button finishes with
 * no result.
 */
package com.dh.selectimagelib.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.opengl.GLES10;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.dh.commonutilslib.StatusBarUtils;
import com.dh.selectimagelib.SelectImageIds;
import com.dh.selectimagelib.SelectImageLayouts;
import com.dh.selectimagelib.util.ImageFileUtils;
import com.isseiaoki.simplecropview.CropImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageCropActivity extends AppCompatActivity implements View.OnClickListener {
    CropImageView cropView;
    private Uri sourceUri;
    private Uri outputUri;
    View statusBarPlace;
    private final Handler mainHandler = new Handler();

    /**
     * Request code 69 is what callers compare in onActivityResult, as TakePicture2Activity does
     * for crop results.
     */
    public static void start(Activity activity, String path) {
        Intent intent = new Intent(activity, ImageCropActivity.class);
        intent.putExtra("extraPath", path);
        activity.startActivityForResult(intent, 69);
    }

    public static void start(Fragment fragment, String path) {
        Intent intent = new Intent(fragment.getActivity(), ImageCropActivity.class);
        intent.putExtra("extraPath", path);
        fragment.startActivityForResult(intent, 69);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Must run before initViews, which decodes from sourceUri.
        readIntentExtras(savedInstanceState);
        initViews();
        // Comes after initViews because statusBarPlace is only found there.
        StatusBarUtils.setStatusBarColor(this, false, Color.parseColor("#de4643"), statusBarPlace);
    }

    public int getLayoutId() {
        return SelectImageLayouts.pageLayoutId;
    }

    public void readIntentExtras(Bundle savedInstanceState) {
        final String sourcePath = getIntent().getStringExtra("extraPath");
        // A missing "extraPath" extra makes new File throw NullPointerException here.
        sourceUri = Uri.fromFile(new File(sourcePath));
    }

    public void initViews() {
        statusBarPlace = findViewById(SelectImageIds.view_status_bar_place);
        cropView = (CropImageView) findViewById(SelectImageIds.navBarId);
        cropView.setHandleSizeInDp(10);
        TextView headerMid = (TextView) findViewById(SelectImageIds.tv_header_mid);
        headerMid.setText("裁剪");
        TextView headerRight = (TextView) findViewById(SelectImageIds.tv_header_right);
        headerRight.setText("完成");
        ImageView headerLeft = (ImageView) findViewById(SelectImageIds.iv_header_left);
        headerRight.setOnClickListener(this);
        headerLeft.setOnClickListener(this);


        // 读取图像的时候可以修改比例大小，这样就不会OOM
        int rotateDegree = ImageFileUtils.getImageDegree(ImageFileUtils.getFilePathFromUri(this, getContentResolver(), sourceUri));
        InputStream is = null;
        try {
            // The bounds pass reads its own stream, so a second stream is opened below for the
            // real decode.
            final int sampleSize = calculateSampleSize(sourceUri);
            is = getContentResolver().openInputStream(sourceUri);
            final BitmapFactory.Options option = new BitmapFactory.Options();
            option.inSampleSize = sampleSize;
            final Bitmap bitmap = BitmapFactory.decodeStream(is, null, option);


            // A failed decode leaves the crop view empty with no message shown.
            if (bitmap == null) return;
            // The modulo keeps the angle below 360, for example 450 becomes 90; 0 gives an
            // identity matrix.
            final Matrix matrix = createRotationMatrix(bitmap, rotateDegree % 360);
            // Applies the rotation with filtering; for 90 or 270 degrees the result's width and
            // height are swapped, for example 400x200 becomes 200x400.
            final Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            cropView.setImageBitmap(scaledBitmap);

        } catch (IOException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } finally {
            ImageFileUtils.closeQuietly(is);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == SelectImageIds.tv_header_right) {
            LoadingDialogUtils.showLoadingMessage(this, "保存图片中...", true);
            // A new output file is made for each tap of the done button.
            outputUri = Uri.fromFile(com.dh.commonutilslib.FileUtils.createCropOutputFile(this));
            saveCroppedBitmap(cropView.getCroppedBitmap());
        } else if (v.getId() == SelectImageIds.iv_header_left)
            finish();
    }

    /**
     * Turns about the bitmap centre: move the centre to the origin, rotate, move it back; for a
     * 400x200 bitmap the pivot is (200, 100).
     */
    public Matrix createRotationMatrix(Bitmap resource, int rotationAngle) {
        Matrix matrix = new Matrix();

        if (resource != null && rotationAngle != 0) {
            final int cX = resource.getWidth() / 2;
            final int cY = resource.getHeight() / 2;
            matrix.preTranslate(-cX, -cY);
            matrix.postRotate(rotationAngle);
            matrix.postTranslate(cX, cY);
        }

        return matrix;
    }

    /**
     * Doubles the sample size until both scaled sides fit the limit, using integer division. For
     * 6000x4000 with a 4096 limit: at 1, 6000 exceeds 4096; at 2, 3000 and 2000 fit, so 2. Powers
     * of two match how BitmapFactory treats inSampleSize.
     */
    private int calculateSampleSize(Uri sourceUri) throws FileNotFoundException {
        InputStream inputStream = null;
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try {
            inputStream = getContentResolver().openInputStream(sourceUri);
            BitmapFactory.decodeStream(inputStream, null, options); // Just get image size
        } finally {
            ImageFileUtils.closeQuietly(inputStream);
        }
        int maxSize = getMaxBitmapSize();
        int inSampleSize = 1;
        // If the bounds decode fails the sizes are not positive, the loop never runs, and 1 is
        // returned.
        while (options.outHeight / inSampleSize > maxSize || options.outWidth / inSampleSize > maxSize) {
            inSampleSize <<= 1;
        }
        return inSampleSize;
    }

    /**
     * Gives the GL limit capped at 4096, or 2048 when the query gives 0; for example 16384 becomes
     * 4096.
     */
    private int getMaxBitmapSize() {
        int maxBitmapSize = queryMaxTextureSize();
        // In case of undefined result
        if (maxBitmapSize == 0) maxBitmapSize = 2048;
        maxBitmapSize = Math.min(maxBitmapSize, 4096); // nothing bigger than 4096
        return maxBitmapSize;
    }

    /**
     * Use OpenGL ES to query max OpenGL texture size
     *
     * @return max texture size
     */
    private int queryMaxTextureSize() {
        // The array starts at 0, so if the call writes nothing the caller sees 0 and uses its
        // fallback.
        int[] maxSize = new int[1];
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxSize, 0);
        return maxSize[0];
    }

    /**
     * Writes the bitmap as JPEG to outputUri, sets the result only on success, then always hides
     * the loading dialog and finishes. If no stream opens or compression fails, the caller gets
     * the default cancelled result.
     */
    private void saveCroppedBitmap(final Bitmap bitmap) {
        if (outputUri != null) {
            OutputStream outputStream = null;
            boolean saved = false;
            try {
                outputStream = getContentResolver().openOutputStream(outputUri);
                if (outputStream != null) {
                    // RESULT_OK with the path is set only if compression succeeded.
                    saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                ImageFileUtils.closeQuietly(outputStream);
            }
            if (saved) {
                setResult(Activity.RESULT_OK, new Intent().putExtra("outputPath", outputUri.getPath()));
            }
        }

        // Recycling is posted to the main handler so it runs after this click handler returns,
        // once compress has finished with the pixels.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                bitmap.recycle();
            }
        });
        LoadingDialogUtils.dismissLoading();
        finish();
    }
}
