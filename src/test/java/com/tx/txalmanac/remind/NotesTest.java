/*
 * Walks the notes screens end to end against StandInServer, with Rx IO work run on the calling
 * thread. A memo is added from the reminders screen, and its section title opens the notes list.
 * There, notes are added, filtered through a new category, opened for editing, deleted and shown
 * in detail. Each screen is built from the intent the previous one started for a result, and its
 * result is handed back with receiveResult, since Robolectric does not pass results between
 * activities itself. The helpers locate views by id together with the text they show.
 */
package com.tx.txalmanac.remind;

import static com.tx.txalmanac.remind.RemindFlowTest.idle;
import static com.tx.txalmanac.remind.RemindFlowTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dh.commonlibrary.net.NetworkClient;
import com.tx.txalmanac.ScreenDump;
import com.tx.txalmanac.activity.Screens;
import com.updrv.po.lifecalendar.R;

import java.util.ArrayDeque;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

/** The notes list reached from the reminders' memo title; add in two categories, filter, detail, delete. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NotesTest {
    private final StandInServer server = new StandInServer();

    @Before
    public void startServer() throws Exception {
        // Makes IO-scheduled Rx work run immediately on the calling thread, so saves and loads
        // finish before the next line; stopServer resets the hooks for later tests.
        rx.plugins.RxJavaHooks.setOnIOScheduler(s -> rx.schedulers.Schedulers.immediate());
        // start(0) binds a free port and gives the base URL NetworkClient then uses.
        NetworkClient.setBaseUrl(server.start(0));
        com.tx.loginmodule.session.UserSession.getInstance().clearUser();
        RemindFlowTest.enableClicks();
    }

    @After
    public void stopServer() {
        server.stop();
        rx.plugins.RxJavaHooks.reset();
    }

    @Test
    public void notesAreAddedFilteredOpenedWithTheirImageAndDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity remind = RemindFlowTest.openReminders(app);
        // The memo section's title shows once there is a reminder.
        RemindFlowTest.add(remind, R.id.layout_beiwanglu, "first memo");
        withText(remind, "备忘录", R.id.tv_remind_title).performClick();
        Activity notes = start(shadowOf(remind).getNextStartedActivity());
        List<String> texts = ScreenDump.dump(notes, "notes-1");
        assertTrue(texts.contains("first memo"));

        // A 200×100 PNG filled with one colour, written to the files dir so the note's img tag can
        // point at it by path.
        java.io.File photo = new java.io.File(app.getFilesDir(), "list.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(200, 100, android.graphics.Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(android.graphics.Color.rgb(60, 140, 220));
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // The content mixes plain text with an img tag whose src is the photo's path; the detail
        // screen later splits the two.
        add(notes, "groceries", "milk and eggs<img src=\"" + photo.getPath() + "\"/>");
        assertTrue(ScreenDump.dump(notes, "notes-2-list").contains("groceries"));

        // A new category "工作", chosen as the filter: the note in the default category is not in it.
        notes.findViewById(R.id.tv_header_mid).performClick();
        Intent pick = shadowOf(notes).getNextStartedActivityForResult().intent;
        Activity categories = start(pick);
        categories.findViewById(R.id.iv_header_right).performClick();
        Intent toAdd = shadowOf(categories).getNextStartedActivityForResult().intent;
        Activity addCategory = start(toAdd);
        ((EditText) addCategory.findViewById(R.id.et_input_category)).setText("工作");
        addCategory.findViewById(R.id.tv_header_right).performClick();
        // The add screen's result is handed back to the picker, and idle(100) lets the picker
        // refresh its list.
        shadowOf(categories).receiveResult(toAdd, shadowOf(addCategory).getResultCode(), shadowOf(addCategory).getResultIntent());
        idle(100);
        ScreenDump.dump(categories, "notes-3-categories");
        android.widget.ListView list = categories.findViewById(R.id.listView);
        View work = withText(categories, "工作", R.id.tv_custom_category_name);
        // performItemClick needs the row view and its position; picking a row must finish the
        // picker.
        list.performItemClick(work, list.getPositionForView(work), 0);
        assertTrue(categories.isFinishing());
        // The picker's result becomes the list's filter, leaving out the note in the default
        // category.
        shadowOf(notes).receiveResult(pick, shadowOf(categories).getResultCode(), shadowOf(categories).getResultIntent());
        idle(100);
        assertFalse(ScreenDump.dump(notes, "notes-4-filtered").contains("groceries"));

        // A note added while "工作" is shown is saved in it.
        add(notes, "call bank", "about the card");
        texts = ScreenDump.dump(notes, "notes-5-work");
        assertTrue(texts.contains("call bank") && !texts.contains("groceries"));

        // Long press: 编辑 opens the note in the editor, 删除 deletes it.
        Screens.word(menu(notes, "call bank"), "编辑").performClick();
        Intent edit = shadowOf(notes).getNextStartedActivityForResult().intent;
        assertEquals("call bank", ((com.tx.txalmanac.bean.AlarmBean) edit.getSerializableExtra("alarmBean")).getTitle());
        Screens.word(menu(notes, "call bank"), "删除").performClick();
        idle(100);
        assertFalse(ScreenDump.dump(notes, "notes-6-deleted").contains("call bank"));
        // With call bank deleted, two rows of type 6 remain: the first memo and groceries.
        assertEquals(2, com.tx.txalmanac.utils.AlmanacDbHelper.getAlarmsByType(6).size());

        // Back to "默认分类", the picker's first row.
        notes.findViewById(R.id.tv_header_mid).performClick();
        Intent again = shadowOf(notes).getNextStartedActivityForResult().intent;
        Activity picker = start(again);
        // The first row, 默认分类, is tapped directly rather than through performItemClick.
        Screens.word(picker.getWindow().getDecorView(), "默认分类").performClick();
        assertTrue(picker.isFinishing());
        shadowOf(notes).receiveResult(again, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle(100);
        assertTrue(ScreenDump.visibleTexts(notes.getWindow().getDecorView()).contains("groceries"));

        // 详情: the text and the image split out of the rich content.
        Screens.word(menu(notes, "groceries"), "详情").performClick();
        Activity detail = start(shadowOf(notes).getNextStartedActivityForResult().intent);
        idle(100);
        texts = ScreenDump.dump(detail, "notes-7-detail");
        assertTrue(texts.contains("milk and eggs"));
        // tv_content's first child is a column whose second child is the image taken from the
        // note's img tag; a drawable means it loaded.
        ViewGroup column = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.tv_content)).getChildAt(0);
        android.widget.ImageView image = (android.widget.ImageView) column.getChildAt(1);
        assertTrue("the image is shown", image.getDrawable() != null);
    }

    /**
     * Opens the editor from the header's right icon, fills title and content, and saves; the
     * editor must finish on save. Its result is then handed back to the list, and idle(100) lets
     * the list reload.
     */
    private static void add(Activity notes, String title, String content) throws Exception {
        notes.findViewById(R.id.iv_header_right).performClick();
        Intent intent = shadowOf(notes).getNextStartedActivityForResult().intent;
        Activity add = start(intent);
        ((EditText) add.findViewById(R.id.et_title)).setText(title);
        ((EditText) add.findViewById(R.id.et_content)).setText(content);
        add.findViewById(R.id.iv_header_right).performClick();
        idle(100);
        assertTrue(add.isFinishing());
        shadowOf(notes).receiveResult(intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        idle(100);
    }

    /** Long-presses the note; its menu shows 编辑, 详情 and 删除. */
    private static View menu(Activity notes, String title) throws Exception {
        item(notes, title).performLongClick();
        // The long press shows a dialog, whose decor view is used as the menu root.
        View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        idle(0);
        ScreenDump.dump(notes, "notes-6-menu", menu);
        // Each menu word is looked up once, and the results are not kept.
        for (String word : new String[]{"编辑", "详情", "删除"}) {
            Screens.word(menu, word);
        }
        return menu;
    }

    private static View item(Activity activity, String title) {
        View text = withText(activity, title, R.id.tv_item_bianqian_title);
        // Climbs from the title text to its row layout, so the long press lands on the row; the
        // title must sit inside that row layout.
        while (text.getId() != R.id.layout_bianqian_item) {
            text = (View) text.getParent();
        }
        return text;
    }

    /** The view of that id showing the text. */
    private static View withText(Activity activity, String text, int id) {
        // Breadth-first search over the whole window tree; the first match in that order wins, and
        // an AssertionError reports a text that nothing shows.
        ArrayDeque<View> queue = new ArrayDeque<>();
        queue.add(activity.getWindow().getDecorView());
        while (!queue.isEmpty()) {
            View view = queue.poll();
            if (view instanceof TextView && view.getId() == id && text.equals(((TextView) view).getText().toString())) {
                return view;
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    queue.add(((ViewGroup) view).getChildAt(i));
                }
            }
        }
        throw new AssertionError("nothing shows " + text);
    }
}
