/*
 * Robolectric tests of the Me tab grids and signature, the profile editor (nickname, gender,
 * avatar) and the settings screen. Each test gets its own StandInServer, whose URL is given to
 * NetworkClient before library state is reset. Signed-in states come from LoginTest.loginByPhone,
 * with a different number in each test. Later screens are built from the intents the earlier
 * activity queued in its shadow. Results from the image picker and cropper are fed back by hand
 * with receiveResult, and asynchronous saves are checked by polling through AppDriver.waitFor.
 */
package com.tx.txalmanac.account;

import static com.tx.txalmanac.account.AppDriver.click;
import static com.tx.txalmanac.account.AppDriver.idle;
import static com.tx.txalmanac.account.AppDriver.openMeTab;
import static com.tx.txalmanac.account.AppDriver.start;
import static com.tx.txalmanac.account.AppDriver.text;
import static com.tx.txalmanac.account.AppDriver.type;
import static com.tx.txalmanac.account.AppDriver.waitFor;
import static com.tx.txalmanac.account.AppDriver.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.dh.commonlibrary.net.NetworkClient;
import com.tx.loginmodule.session.UserSession;
import com.updrv.po.lifecalendar.R;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

/** The Me tab (grids, signature), editing the profile, and the settings screen. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MeTabTest {
    /**
     * A new server for each test, since JUnit creates a new instance per test method.
     */
    private final StandInServer server = new StandInServer();

    @Before
    public void startServer() throws Exception {
        // The base URL has to be set before any screen is built, because screens request data as
        // soon as they open.
        NetworkClient.setBaseUrl(server.start(0));
        AppDriver.resetLibraryState();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void gridsOpenTheirRoutesAndTheSignatureIsKept() throws Exception {
        LoginTest.loginByPhone("13600136000");
        final Activity main = openMeTab();
        final RecyclerView header = main.findViewById(R.id.recyclerView1);
        // The top grid is filled asynchronously. Once it holds four items, the test expects the
        // lower grid to hold four as well.
        waitFor("the grids from blocks 152/157", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return header.getAdapter().getItemCount() == 4;
            }
        });
        assertEquals(4, ((RecyclerView) main.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        com.tx.txalmanac.ScreenDump.dump(main, "acc-me-grids");
        // The second cell of the top grid opens RemindActivity.
        header.getChildAt(1).performClick();
        assertEquals("com.tx.txalmanac.activity.RemindActivity", shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The edit icon enables the signature field; the Done action disables it again.
        click(main, R.id.iv_edit_signature);
        EditText signature = main.findViewById(R.id.et_signature);
        assertTrue(signature.isEnabled());
        signature.setText("今天也要开开心心的每一天都很美好哦");
        // The text set has 17 characters, but the field keeps 16, which shows the signature is
        // capped at 16.
        assertEquals(16, signature.getText().length());
        signature.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertFalse(signature.isEnabled());
        // The saved value is the capped text the field holds, not the longer string that was
        // typed.
        final String kept = signature.getText().toString();

        // Reopened, the Me tab reads the signature back from the local database.
        final Activity again = openMeTab();
        // A fresh Me tab has to show the same 16 characters, read back from local storage.
        waitFor("the kept signature", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return kept.equals(text(again, R.id.et_signature));
            }
        });
    }

    @Test
    public void nicknameAndGenderAreSavedToTheAccount() throws Exception {
        LoginTest.loginByPhone("13500135000");
        final Activity main = openMeTab();
        click(main, R.id.view_user_info);
        // The intent is kept so the same profile screen can be reopened later.
        Intent toProfile = shadowOf(main).getNextStartedActivity();
        final Activity profile = start(toProfile);

        click(profile, R.id.layout_nickname);
        // The nickname row shows an AlertDialog. Its input is found by walking the dialog's decor
        // view.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText input = findEditText((ViewGroup) dialog.getWindow().getDecorView());
        input.setText("小满");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the nickname saved", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "小满".equals(text(profile, R.id.tv_nickname));
            }
        });
        // The Me tab header follows the new nickname too.
        assertEquals("小满", text(main, R.id.tv_username));
        // The gender switch turns to male. The wait ends when the male label is selected.
        click(profile, R.id.layout_switch_gender);
        waitFor("the gender saved", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return profile.findViewById(R.id.tv_male).isSelected();
            }
        });
        com.tx.txalmanac.ScreenDump.dump(profile, "acc-profile");
        profile.finish();

        // Reopened with the local copy gone: the screen shows what the account server kept.
        UserSession.getInstance().getCurrentUser().setNickname("");
        // Clearing the cached nickname before reopening means the nickname on screen can only come
        // from the account server, which proves both edits were saved there.
        final Activity reopened = start(toProfile);
        waitFor("the account's nickname", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "小满".equals(text(reopened, R.id.tv_nickname));
            }
        });
        assertTrue(reopened.findViewById(R.id.tv_male).isSelected());
        assertFalse(reopened.findViewById(R.id.tv_female).isSelected());
    }

    @Test
    public void settingsAboutFeedbackAndClearCache() throws Exception {
        // This test starts logged out, so feedback first redirects to the login screen.
        Activity main = openMeTab();
        click(main, R.id.iv_setting);
        final Activity settings = start(shadowOf(main).getNextStartedActivity());
        assertEquals("SettingActivity", settings.getClass().getSimpleName());
        com.tx.txalmanac.ScreenDump.dump(main, "acc-me-logged-out");
        com.tx.txalmanac.ScreenDump.dump(settings, "acc-settings");

        click(settings, R.id.layout_module_manager);
        assertEquals("com.tx.txalmanac.activity.ModuleManagerActivity", shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        click(settings, R.id.layout_about);
        Activity about = start(shadowOf(settings).getNextStartedActivity());
        assertEquals("AboutActivity", about.getClass().getSimpleName());
        com.tx.txalmanac.ScreenDump.dump(about, "acc-about");

        // Feedback needs a login first.
        click(settings, R.id.layout_feedback);
        // With no user in the session, the feedback row opens LoginActivity instead of the form.
        assertEquals("com.tx.txalmanac.activity.LoginActivity", shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // After logging in, the same click reaches the feedback form.
        LoginTest.loginByPhone("13400134000");
        click(settings, R.id.layout_feedback);
        final Activity feedback = start(shadowOf(settings).getNextStartedActivity());
        assertTrue("the form goes through ReportPresenter", feedback instanceof com.tx.txalmanac.presenter.ReportView);
        click(feedback, R.id.tv_submit);
        // Submitting an empty form is refused with a toast.
        waitForToast("请输入反馈内容");
        type(feedback, R.id.et_feedback, "提醒铃声能否自定义");
        // The counter shows characters typed over the limit: the nine-character text gives 9/200.
        assertEquals("9/200", text(feedback, R.id.tv_letter_count));
        com.tx.txalmanac.ScreenDump.dump(feedback, "acc-feedback");
        click(feedback, R.id.tv_submit);
        waitForToast("提交成功，感谢您的反馈");
        assertTrue(feedback.isFinishing());

        // A file is created under the cache directory so the clear action has something to remove.
        File cached = new File(settings.getCacheDir(), "img/a.tmp");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        click(settings, R.id.layout_clear_cache);
        // One second of looper time lets the clearing finish and post its toast.
        idle(1000);
        assertFalse(cached.exists());
        assertEquals("清理完成", AppDriver.lastToast());
    }

    /**
     * Depth-first search in child order. Returns the first EditText found, or null if the tree has
     * none.
     */
    private static EditText findEditText(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof EditText) {
                return (EditText) group.getChildAt(i);
            }
            // Searches nested groups too, because the dialog's input sits several levels below the
            // decor view.
            if (group.getChildAt(i) instanceof ViewGroup) {
                EditText found = findEditText((ViewGroup) group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void avatarPickedAndCroppedIsUploadedToTheAccount() throws Exception {
        LoginTest.loginByPhone("13100131000");
        // The profile screen is started directly; it needs only the session set by loginByPhone.
        Intent toProfile = new Intent(RuntimeEnvironment.getApplication(), com.tx.txalmanac.activity.ModifyUserInfoActivity.class);
        final Activity profile = start(toProfile);
        click(profile, R.id.layout_avatar);
        // The avatar row starts the picker for a result, and the test returns the picker's answer
        // itself.
        Intent toPicker = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals("com.dh.selectimagelib.activity.TakePictureActivity", toPicker.getComponent().getClassName());

        File picked = new File(profile.getCacheDir(), "picked.png");
        // An 8x8 single-colour PNG is written to the cache and handed back as the picked image.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFE35C57);
        java.io.FileOutputStream out = new java.io.FileOutputStream(picked);
        bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        com.dh.selectimagelib.bean.ImageItem item = new com.dh.selectimagelib.bean.ImageItem();
        item.imagePath = picked.getPath();
        // The picker's result carries an ImageItem under imageItem. The profile screen then starts
        // the cropper for a result with the picked path.
        shadowOf(profile).receiveResult(toPicker, Activity.RESULT_OK, new Intent().putExtra("imageItem", item));
        Intent toCrop = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(picked.getPath(), toCrop.getStringExtra("extraPath"));
        // The crop result names the output file, which here is the same picked PNG.
        shadowOf(profile).receiveResult(toCrop, Activity.RESULT_OK, new Intent().putExtra("outputPath", picked.getPath()));
        // The wait ends when the session's avatar becomes a data:image/ URI, which shows the
        // account was updated from the upload.
        waitFor("the account's new avatar", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String avatar = UserSession.getInstance().getCurrentUser().getAvatar();
                return avatar != null && avatar.startsWith("data:image/");
            }
        });
    }
}
