/*
 * Drives the picture-picking flows of four screens under Robolectric: adding a reminder category,
 * a reminder's file list, the profile avatar and a schedule's background. Before each test, twelve
 * PNG files are written. A nested provider registered under the MediaStore authority returns those
 * files for gallery queries. Only the second file is blue, so a pick or a crop can be traced back
 * to its source. Each test taps through the screen's choice dialog and builds the picker and crop
 * activities from the intents the screen started. It then hands their results back with
 * receiveResult, as the system would on return. FileProvider's static root cache is cleared after
 * each test.
 */
package com.tx.txalmanac.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.TextView;

import com.dh.selectimagelib.SelectImageIds;
import com.dh.selectimagelib.activity.ImageCropActivity;
import com.dh.selectimagelib.activity.TakePicture2Activity;
import com.dh.selectimagelib.activity.TakePictureActivity;
import com.dh.selectimagelib.bean.ImageItem;
import com.dh.selectimagelib.bean.ImageOptions;
import com.tx.txalmanac.ScreenDump;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.AlarmCategory;
import com.tx.txalmanac.utils.AlmanacDbHelper;
import com.tx.txalmanac.fragment.RemindCommonFragment;
import com.updrv.po.lifecalendar.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Map;

/**
 * Pictures for a reminder category's background: from the gallery or the camera, each cropped
 * before the category keeps it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PickImageTest {

    /** The device's gallery as MediaStore answers: real picture files, newest first. */
    public static class Gallery extends ContentProvider {
        /**
         * This is static because Robolectric creates the provider instance itself. Setup fills the
         * array before any query reads it; while it is empty, queries return an empty cursor.
         */
        static String[] paths = new String[0];

        @Override
        public boolean onCreate() {
            // Returning true reports that the provider started.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The columns come from the caller's projection. MatrixCursor.addRow throws when the
            // value count differs from the column count, so callers must ask for exactly three
            // columns: an id, the file path and a bucket name.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < paths.length; i++) {
                // Ids count down as paths.length - i. With 12 paths, row 0 gets id 12 and row 11
                // gets id 1, so the first row carries the highest id while the rows stay in the
                // same order as paths.
                cursor.addRow(new Object[]{String.valueOf(paths.length - i), paths[i], "Camera"});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Writes are not stored: insert answers null, and delete and update report zero rows.
         */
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

    /**
     * Writes a 120x80 picture filled with one colour and closes the stream itself, so callers pass
     * a fresh stream and do not close it.
     */
    private static void writePicture(OutputStream out, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // PNG is lossless and ignores the quality value, so every pixel keeps the exact colour.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    @Before
    public void gallery() throws IOException {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "DCIM");
        // mkdirs is harmless when the directory already exists from an earlier test.
        dir.mkdirs();
        Gallery.paths = new String[12];
        for (int i = 0; i < 12; i++) {
            File file = new File(dir, "p" + i + ".png");
            // Only index 1 is blue. The tests pick cell 1 and check for the blue colour or for
            // paths[1].
            writePicture(new FileOutputStream(file), i == 1 ? Color.BLUE : Color.GREEN);
            Gallery.paths[i] = file.getAbsolutePath();
        }
        // Registering under MediaStore.AUTHORITY routes the picker's MediaStore queries to
        // Gallery.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
    }

    @After
    public void forgetFileProviderRoots() {
        // FileProvider keeps each authority's roots in a static map; the next test has other
        // directories.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /** The category screen as MyCategoryActivity opens it to add one. */
    private AddAlarmCategoryActivity addCategory() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddAlarmCategoryActivity.class);
        intent.putExtra("from", 0);
        // setup runs the activity through create, start and resume, so its views are ready to
        // click.
        return Robolectric.buildActivity(AddAlarmCategoryActivity.class, intent).setup().get();
    }

    /** Taps the category's picture and one of the dialog's choices. */
    private Intent choose(AddAlarmCategoryActivity screen, int choice) {
        // Tapping the picture opens a dialog of picture sources.
        screen.findViewById(R.id.iv_default_pic).performClick();
        // ButterKnife takes clicks again once the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        // The latest dialog is that source dialog. choice is the id of an option view in it, such
        // as R.id.tv_album or R.id.tv_camera.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(choice).performClick();
        // Returns the intent the screen started for that choice, or null if it started none.
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Crops as the user does on the crop page: "完成" in the header. */
    private Intent crop(Activity caller, Intent cropRequest) throws IOException {
        // Building the crop page from the screen's own request gives it the source path extra.
        ImageCropActivity crop = Robolectric.buildActivity(ImageCropActivity.class, cropRequest).setup().get();
        ScreenDump.dump(crop, "images_crop");
        crop.findViewById(SelectImageIds.tv_header_right).performClick();
        // Only a RESULT_OK crop counts. Its result is then delivered to the caller as if the crop
        // page had returned.
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Intent result = shadowOf(crop).getResultIntent();
        // receiveResult matches the result to the request intent, so it must be the same intent
        // the caller started.
        shadowOf(caller).receiveResult(cropRequest, Activity.RESULT_OK, result);
        // The result is returned so callers can read its "outputPath".
        return result;
    }

    @Test
    public void aGalleryPictureIsCroppedAndBecomesTheBackground() throws IOException {
        AddAlarmCategoryActivity screen = addCategory();
        Intent pick = choose(screen, R.id.tv_album);
        // The album choice opens the single-picture picker.
        assertEquals(TakePictureActivity.class.getName(), pick.getComponent().getClassName());

        TakePictureActivity picker = Robolectric.buildActivity(TakePictureActivity.class, pick).setup().get();
        GridView grid = (GridView) picker.findViewById(SelectImageIds.gridView_take_pic);
        // The 12 cells are the twelve rows the Gallery provider returned.
        assertEquals(12, grid.getAdapter().getCount());
        // Position 1 is the second row, paths[1], the blue picture.
        grid.performItemClick(null, 1, 0);
        Intent picked = shadowOf(picker).getResultIntent();
        assertEquals(Gallery.paths[1], ((ImageItem) picked.getSerializableExtra("imageItem")).imagePath);

        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, picked);
        // Once the pick is delivered, the screen starts the crop page for the picked path.
        Intent cropRequest = shadowOf(screen).getNextStartedActivity();
        assertEquals(Gallery.paths[1], cropRequest.getStringExtra("extraPath"));
        String cropped = crop(screen, cropRequest).getStringExtra("outputPath");
        Bitmap out = BitmapFactory.decodeFile(cropped);
        // The crop (a JPEG) is cut from the picked blue picture, not a green one.
        int pixel = out.getPixel(out.getWidth() / 2, out.getHeight() / 2);
        // Thresholds instead of an exact Color.BLUE allow for lossy compression in the crop.
        assertTrue(Color.blue(pixel) > 200 && Color.green(pixel) < 50);

        ((EditText) screen.findViewById(R.id.et_input_category)).setText("旅行");
        // The header button saves the category. Idling lets posted work finish before the result
        // is read.
        screen.findViewById(R.id.tv_header_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlarmCategory saved = (AlarmCategory) shadowOf(screen).getResultIntent().getSerializableExtra("alarmCategory");
        // The saved background must point at a file that exists.
        assertTrue(new File(saved.getLocalSelectedBg()).isFile());
    }

    @Test
    public void aPhotoGoesThroughTheFileProviderAndIsCropped() throws IOException {
        AddAlarmCategoryActivity screen = addCategory();
        Intent capture = choose(screen, R.id.tv_camera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo target is a content uri under the app's FileProvider authority, not a plain
        // file path.
        assertEquals("com.tx.txalmanac.fileprovider", output.getAuthority());

        // The camera app writes the photo into the file behind the granted uri.
        writePicture(new FileOutputStream(screen.imagePath), Color.RED);
        // The result carries no data intent, so the screen has to find the photo through the file
        // it named itself.
        shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, null);
        Intent cropRequest = shadowOf(screen).getNextStartedActivity();
        File photo = new File(cropRequest.getStringExtra("extraPath"));
        // A non-empty file shows that the crop request points at the photo just written.
        assertTrue(photo.length() > 0);

        String cropped = crop(screen, cropRequest).getStringExtra("outputPath");
        // A non-null decode means the crop produced a readable image.
        assertNotNull(BitmapFactory.decodeFile(cropped));
    }

    /** Opens the picker from the add tile of the reminder's file list, as "相册" in its sheet does. */
    private Intent openAlbum(AddBianqianActivity editor) {
        RecyclerView files = (RecyclerView) editor.findViewById(R.id.recyclerView_file);
        // Without measure and layout there are no view holders, and
        // findViewHolderForAdapterPosition would return null.
        files.measure(0, 0);
        files.layout(0, 0, 1080, 2000);
        // The add tile is the last adapter position.
        RecyclerView.ViewHolder add = files.findViewHolderForAdapterPosition(files.getAdapter().getItemCount() - 1);
        add.itemView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_album).performClick();
        return shadowOf(editor).getNextStartedActivity();
    }

    /** Taps the given cells in the picker, then "完成"; returns the picker's answer. */
    private Intent pickMany(Intent request, int... cells) throws IOException {
        TakePicture2Activity picker = Robolectric.buildActivity(TakePicture2Activity.class, request).setup().get();
        GridView grid = (GridView) picker.findViewById(SelectImageIds.gridView_take_pic);
        for (int cell : cells) {
            // Each cell number serves as both a position and a child index, which agree while the
            // grid shows its first row at the top.
            grid.performItemClick(grid.getChildAt(cell), cell, 0);
        }
        ScreenDump.dump(picker, "images_picker");
        // The complete button returns the chosen pictures as "image_list".
        picker.findViewById(SelectImageIds.btn_take_a_pic_complete).performClick();
        return shadowOf(picker).getResultIntent();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aReminderTakesAtMostTwelvePicturesAcrossPicks() throws IOException {
        // A bare activity serves as the starter, so the intent that startForType sends can be read
        // back from it.
        Activity remind = Robolectric.buildActivity(Activity.class).setup().get();
        AddBianqianActivity.startForType(remind, 1, 0);
        AddBianqianActivity editor = Robolectric.buildActivity(AddBianqianActivity.class,
                shadowOf(remind).getNextStartedActivity()).setup().get();
        RemindCommonFragment form = null;
        // Finds the form fragment among the editor's fragments. If several match, the last one
        // wins; if none match, form stays null.
        for (Fragment fragment : editor.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RemindCommonFragment) {
                form = (RemindCommonFragment) fragment;
            }
        }

        Intent first = openAlbum(editor);
        // The first pick takes cells 0 to 9, ten pictures.
        Intent ten = pickMany(first, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9);
        assertEquals(10, ((ArrayList<ImageItem>) ten.getSerializableExtra("image_list")).size());
        shadowOf(editor).receiveResult(first, Activity.RESULT_OK, ten);
        // Delivering the result adds all ten to the form's list.
        assertEquals(10, form.fileList.size());

        // Two places are left: the third tap is refused and the count stays at two.
        Intent second = openAlbum(editor);
        // The second picker is capped at the room left: 12 - 10 = 2.
        assertEquals(2, ((ImageOptions) second.getSerializableExtra("imageOptions")).getMaxCount());
        // Cells 10 and 11 are accepted. The tap on cell 0 is the third and is refused with the
        // toast checked below.
        Intent two = pickMany(second, 10, 11, 0);
        TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toastMessage);
        assertEquals("最多选择2张图片", toast.getText().toString());
        shadowOf(editor).receiveResult(second, Activity.RESULT_OK, two);
        // 10 + 2 = 12. Index 11 is the last picture added, taken from cell 11.
        assertEquals(12, form.fileList.size());
        assertEquals(Gallery.paths[11], form.fileList.get(11).getPath());
        ScreenDump.dump(editor, "images_reminder_files");
    }

    @Test
    public void aPickedAndCroppedAvatarGoesToTheUpload() throws IOException {
        // The tap on the avatar row starts the picker directly, without a choice dialog.
        ModifyUserInfoActivity profile = Robolectric.buildActivity(ModifyUserInfoActivity.class).setup().get();
        profile.findViewById(R.id.layout_avatar).performClick();
        Intent pick = shadowOf(profile).getNextStartedActivity();
        TakePictureActivity picker = Robolectric.buildActivity(TakePictureActivity.class, pick).setup().get();
        GridView grid = (GridView) picker.findViewById(SelectImageIds.gridView_take_pic);
        // Position 1 is again the blue picture at paths[1].
        grid.performItemClick(null, 1, 0);
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        Intent cropRequest = shadowOf(profile).getNextStartedActivity();
        assertEquals(Gallery.paths[1], cropRequest.getStringExtra("extraPath"));
        // After the crop result arrives, the profile shows a loading dialog that reads 头像上传中.
        crop(profile, cropRequest);
        TextView loading = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_loading_msg);
        assertEquals("头像上传中", loading.getText().toString());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aReminderDetailTakesItsBackgroundFromThePicker() throws Exception {
        AlarmBean schedule = new AlarmBean();
        schedule.setType(1);
        schedule.setTitle("复诊");
        schedule.setIsOpen(1);
        // The schedule lies one hour ahead, with its reminder at the same time and a five-minute
        // delay.
        schedule.setCreateTime(System.currentTimeMillis() + 3600_000L);
        schedule.setRemindTime(schedule.getCreateTime());
        schedule.setDelayTime(5 * 60 * 1000);
        schedule.setAlarmRule("提前5分钟");
        schedule.setRepeat("不重复");
        // The schedule is saved to the database before its detail opens.
        AlmanacDbHelper.saveAlarm(schedule);
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The device reports no active network.
        shadowOf(network).setActiveNetworkInfo(null);

        Intent open = new Intent(RuntimeEnvironment.getApplication(), ScheduleDetailActivity.class);
        open.putExtra("alarmBean", schedule);
        ScheduleDetailActivity detail = Robolectric.buildActivity(ScheduleDetailActivity.class, open).setup().get();
        detail.findViewById(R.id.iv_choose_bg).performClick();
        // The main looper is idled before the dialog is read, as in choose.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_album).performClick();
        Intent pick = shadowOf(detail).getNextStartedActivity();
        TakePicture2Activity picker = Robolectric.buildActivity(TakePicture2Activity.class, pick).setup().get();
        ((GridView) picker.findViewById(SelectImageIds.gridView_take_pic)).performItemClick(null, 1, 0);
        // A single tap in the multi-picker yields a one-element list.
        ArrayList<ImageItem> picked = (ArrayList<ImageItem>) shadowOf(picker).getResultIntent().getSerializableExtra("image_list");
        assertEquals(1, picked.size());
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        // The picture is copied into the app's files off the main thread, then the detail shows it.
        for (int i = 0; i < 100 && detail.alarmBean.getBgFilePath() == null; i++) {
            // Each round sleeps 50 ms so the background copy can progress, then idles the looper
            // to deliver its result. After 100 rounds, about five seconds, the asserts decide.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String background = detail.alarmBean.getBgFilePath();
        // A path that differs from the gallery's shows the detail uses its own copy.
        assertNotEquals(Gallery.paths[1], background);
        assertTrue(new File(background).isFile());
    }
}
