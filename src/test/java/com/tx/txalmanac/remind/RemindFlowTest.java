package com.tx.txalmanac.remind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dh.commonlibrary.net.NetworkClient;
import com.tx.txalmanac.ScreenDump;
import com.updrv.po.lifecalendar.R;
import com.tx.txalmanac.bean.BaseCSItem;
import com.tx.txalmanac.utils.UrlRouter;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RemindFlowTest {
    private final StandInServer server = new StandInServer();

    @Before
    public void startServer() throws Exception {
        rx.plugins.RxJavaHooks.setOnIOScheduler(s -> rx.schedulers.Schedulers.immediate());
        // The device's default alarm sound, as every phone has one.
        android.provider.Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.System.ALARM_ALERT, "content://media/internal/audio/media/7");
        NetworkClient.setBaseUrl(server.start(0));
    }

    @After
    public void stopServer() {
        server.stop();
        rx.plugins.RxJavaHooks.reset();
    }

    @Test
    public void explore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("txhl://user/remind/"));
        link.setClassName(app, "com.tx.txalmanac.activity.MainActivity");
        Activity main = start(link);
        idle(1000);
        Activity remind = start(shadowOf(main).getNextStartedActivity());
        idle(1000);
        ScreenDump.dump(remind, "remind-1");
        add(remind, R.id.layout_richeng, "dentist");
        add(remind, R.id.layout_jinianri, "wedding");
        add(remind, R.id.layout_birthday, "mum");
        add(remind, R.id.layout_beiwanglu, "shopping");
        add(remind, R.id.layout_alarm, "wake up");
        idle(100);
        java.util.List<String> texts = ScreenDump.dump(remind, "remind-3-list");
        for (String title : new String[]{"dentist", "wedding", "mum", "shopping", "wake up"}) {
            org.junit.Assert.assertTrue(title + " listed", texts.contains(title));
        }
    }

    static void add(Activity remind, int shortcut, String title) throws Exception {
        remind.findViewById(shortcut).performClick();
        Intent intent = shadowOf(remind).getNextStartedActivityForResult().intent;
        Activity add = start(intent);
        ScreenDump.dump(add, "remind-2-add-" + title);
        android.widget.EditText et = add.findViewById(R.id.et_title);
        if (et != null) {
            et.setText(title);
        } else {
            add.findViewById(R.id.tv_alarm_clock_title).performClick();
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            ((android.widget.EditText) dialog.findViewById(R.id.et_title)).setText(title);
            dialog.findViewById(R.id.tv_confirm).performClick();
        }
        add.findViewById(R.id.iv_header_right).performClick();
        idle(100);
        org.junit.Assert.assertTrue(title + " saved", add.isFinishing());
        shadowOf(remind).receiveResult(intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        idle(0);
    }

    static Activity start(Intent intent) throws ClassNotFoundException {
        assertNotNull("an activity is started", intent);
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(0);
        return activity;
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
