/*
 * Drives the push handling from the outside. A clicked MiPush message and a Getui transmit message
 * carrying type 1 and a URL must both start WebActivity with MainActivity beneath it. The same
 * message with an empty URL opens SplashActivity instead. The file also checks that registering
 * push stores a registration id, and that the home-screen widget shows its default text. Started
 * activities are read in order from the application shadow's queue.
 */
package com.tx.txalmanac.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dh.commonutilslib.PreferenceHelper;
import com.tx.txalmanac.activity.MainActivity;
import com.tx.txalmanac.activity.SplashActivity;
import com.tx.txalmanac.activity.WebActivity;
import com.tx.txalmanac.service.DemoIntentService;
import com.tx.txalmanac.widget.MyAppWidget;
import com.updrv.po.lifecalendar.R;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** Push messages open their page or the app; the widget shows its text. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void click(Map<String, String> extra) {
        // deliver passes the message to the receiver as a notification click; idling the main
        // looper lets posted work run before the started activities are read.
        PushMessageReceiver.deliver(app, PushMessageReceiver.NOTIFICATION_CLICKED, new MiPushMessage(extra));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page's WebActivity and, beneath it, MainActivity (started together). */
    private void assertOpened(String url) {
        // The queue yields the web page first, then MainActivity.
        Intent web = shadowOf(app).getNextStartedActivity();
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(url, web.getStringExtra("jumpUrl"));
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }

    @Test
    public void clickedUrlMessageOpensItsPageOverMainAndOtherMessagesOpenTheApp() {
        Map<String, String> extra = new HashMap<>();
        extra.put("type", "1");
        extra.put("url", "http://127.0.0.1/page.html");
        click(extra);
        assertOpened("http://127.0.0.1/page.html");

        // Same type, empty url: the app is opened at the splash screen instead of a page.
        extra.put("url", "");
        click(extra);
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void getuiMessageTakesTheSameHandling() throws Exception {
        DemoIntentService service = Robolectric.buildIntentService(DemoIntentService.class).create().get();
        // The Getui payload carries the same type and url keys as the MiPush extras, as UTF-8 JSON
        // bytes.
        service.onReceiveMessageData(app, new com.igexin.sdk.GTTransmitMessage(
                "{\"type\":\"1\",\"url\":\"http://127.0.0.1/a.html\"}".getBytes("UTF-8")));
        assertOpened("http://127.0.0.1/a.html");
    }

    @Test
    public void registrationIdIsStored() {
        MiPushClient.registerPush(app, "id", "key");
        shadowOf(Looper.getMainLooper()).idle();
        // Only checks that some non-empty id was saved under mipush_regid.
        assertEquals(false, PreferenceHelper.getInstance().getString("mipush_regid").isEmpty());
    }

    @Test
    public void widgetShowsItsTextWhenTheHostUpdatesIt() {
        ShadowAppWidgetManager host = shadowOf(AppWidgetManager.getInstance(app));
        // Creating the widget through the manager shadow runs the provider's update, and the
        // resulting views are inflated here for inspection.
        int id = host.createWidget(MyAppWidget.class, R.layout.my_app_widget);
        TextView text = host.getViewFor(id).findViewById(R.id.appwidget_text);
        assertEquals(app.getString(R.string.appwidget_text), text.getText().toString());
    }
}
