/*
 * Starts the screens that only reach the app through its manifest, each with the plain intent a
 * host would send, and checks what each shows or returns. Every controller started goes into a
 * list, so the @After hook can pause, stop and destroy them all between looper idles. A phone book
 * provider registered under the contacts authority feeds the contact picker two fixed rows.
 */
package com.tx.txalmanac.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.updrv.po.lifecalendar.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Screens that no code in the app opens, only the host through their manifest entries:
 * each started with the plain intent a host sends.
 */
@RunWith(RobolectricTestRunner.class)
public class HostStartedScreensTest {

    /** The phone book as the contacts provider answers Phone.CONTENT_URI: one row per number. */
    public static class PhoneBook extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Projection, selection and sort are ignored, so every query returns the same two rows.
         * Any narrowing by a search has to be done by the screen.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER});
            c.addRow(new Object[]{"张三", "13800000001"});
            c.addRow(new Object[]{"李四", "13800000002"});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Runs ButterKnife's posted re-enable after the last click, or later tests' clicks are ignored. */
    @After
    public void finishClicks() {
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<?> c : started) {
            // Each activity is torn down in order, and unregistering in onStop or onDestroy runs
            // before the next test.
            c.pause().stop().destroy(); // screens that registered with EventBus let go of it
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Filled by start so that finishClicks can tear down every activity this test created.
     */
    private final java.util.List<ActivityController<?>> started = new java.util.ArrayList<>();

    /**
     * The overload taking an intent lets a test pass extras, or reuse an intent another screen
     * fired. The other overload builds a bare intent for the class.
     */
    private <T extends Activity> T start(Intent intent, Class<T> type) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent);
        started.add(c);
        return c.setup().get();
    }

    private <T extends Activity> T start(Class<T> type) {
        return start(new Intent(RuntimeEnvironment.getApplication(), type), type);
    }

    /**
     * Thirty rounds of idle plus a 20 ms sleep, about 600 ms, so results posted from other threads
     * reach the main looper.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void remarkScreenReturnsTheTrimmedText() {
        RemarkActivity remark = start(RemarkActivity.class);
        assertEquals("备注", ((TextView) remark.findViewById(R.id.tv_header_mid)).getText().toString());
        remark.findViewById(R.id.tv_header_right).performClick();
        // An empty remark is refused with a toast, and the screen stays open.
        assertEquals("请填写备注", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toastMessage)).getText().toString());
        assertTrue(!remark.isFinishing());

        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click after the looper turns
        ((EditText) remark.findViewById(R.id.et_remark)).setText("  带伞  ");
        remark.findViewById(R.id.tv_header_right).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(remark).getResultCode());
        // The text "  带伞  " comes back trimmed as "带伞" under the "remark" extra.
        assertEquals("带伞", shadowOf(remark).getResultIntent().getStringExtra("remark"));
        assertTrue(remark.isFinishing());
    }

    @Test
    public void contactPickerListsFiltersAndReturnsAName() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Registering the provider under ContactsContract.AUTHORITY sends the picker's phone query
        // to PhoneBook. The read-contacts permission is granted first.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        SelectContactActivity picker = start(SelectContactActivity.class);
        settle();
        ListView list = picker.findViewById(R.id.listView);
        assertEquals(2, list.getAdapter().getCount());

        ((EditText) picker.findViewById(R.id.et_search_contact)).setText("李");
        settle();
        // Typing 李 leaves only the 李四 row, so the list drops from 2 to 1.
        assertEquals(1, list.getAdapter().getCount());
        // Position 0 of the filtered list is 李四, which the screen returns under "name" with
        // RESULT_OK.
        list.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("李四", shadowOf(picker).getResultIntent().getStringExtra("name"));
    }

    @Test
    public void loginScreenOpensTheAgreement() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        intent.putExtra("loginType", 0);
        intent.putExtra("action", 0);
        // Both extras are set to 0, as a host starting the login screen would send them.
        LoginActivity login = start(intent, LoginActivity.class);
        login.findViewById(R.id.tv_user_privacy).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(UserPrivacyActivity.class.getName(), next.getComponent().getClassName());
        // The agreement screen is started from the exact intent the login screen fired.
        UserPrivacyActivity privacy = start(next, UserPrivacyActivity.class);
        assertEquals("用户注册协议", ((TextView) privacy.findViewById(R.id.tv_header_mid)).getText().toString());
    }

    @Test
    public void leftoverScreensStart() {
        TestActivity test = start(TestActivity.class);
        WebView web = test.findViewById(R.id.webView);
        assertEquals("https://cs.d1xz.net/?theme=3&initHeadAndTail=1", shadowOf(web).getLastLoadedUrl());
        // Only the suffix of the user agent is checked, so the default prefix can vary.
        assertTrue(web.getSettings().getUserAgentString().endsWith(" D1xzapp/1.0"));

        AlarmClockActivity alarm = start(AlarmClockActivity.class);
        // The alarm screen is only expected to start and stay open.
        assertTrue(!alarm.isFinishing());
    }
}
