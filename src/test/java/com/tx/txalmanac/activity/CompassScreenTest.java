/*
 * Opens the compass through its deep link and checks that the direction title follows the
 * orientation sensor. It then opens the wealth god's hint dialog, passes the facing direction on
 * to the house-position screen, and fills the nine-palace grid on the second tab. Almanac data is
 * loaded and a fake orientation sensor is registered before the screen starts, so the screen finds
 * both when it is created. Fixed screen qualifiers and native graphics keep the screen dumps the
 * same size from run to run.
 */
package com.tx.txalmanac.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tx.txalmanac.ScreenDump;
import com.tx.txalmanac.bean.BaseCSItem;
import com.tx.txalmanac.utils.AlmanacManager;
import com.tx.txalmanac.utils.UrlRouter;
import com.updrv.po.lifecalendar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/** The compass from its deep link: needle and directions follow the sensor, god hints, flying stars. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CompassScreenTest {

    /**
     * Set before the compass starts and reused by turnTo, so every event carries the sensor the
     * screen registered with.
     */
    private Sensor sensor;

    private void turnTo(ShadowSensorManager sensors, float azimuth) {
        // values[0] is the azimuth in degrees. Pitch and roll stay 0, so only the heading changes.
        SensorEvent event = SensorEventBuilder.newBuilder().setSensor(sensor)
                .setValues(new float[]{azimuth, 0f, 0f}).setTimestamp(System.nanoTime()).build();
        sensors.sendSensorEventToListeners(event);
        // Lets the listener's posted UI updates run before the caller reads the title.
        Screens.idle(0);
    }

    @Test
    public void compassFollowsTheDeviceShowsGodsAndFlyingStars() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final AlmanacManager manager = AlmanacManager.getInstance();
        manager.loadData(app, new Handler(Looper.getMainLooper()));
        // The compass reads the day's data from AlmanacManager, so the test blocks until loading
        // has finished.
        Screens.waitFor(() -> manager.getLocalData() != null);
        ShadowSensorManager sensors = Shadow.extract(app.getSystemService(Context.SENSOR_SERVICE));
        sensor = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        sensors.addSensor(sensor);

        BaseCSItem link = new BaseCSItem();
        link.setUrl("txhl://tool/jishenluopan/");
        // The main screen routes the deep link.
        android.app.Activity host = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // Hands the link to UrlRouter the same way a tapped card would, then starts the compass
        // from whatever intent UrlRouter fired.
        UrlRouter.routeUrl(host, link, false, null);
        Intent intent = Screens.next(host);
        CompassActivity compass = Screens.start(CompassActivity.class, intent);
        assertEquals(2, compass.tabs.size());

        turnTo(sensors, 90f);
        TextView title = compass.findViewById(R.id.tv_position_title);
        // 90 degrees is due east, so the title starts with 正东. The second turn, to 225 degrees,
        // gives southwest, 西南.
        assertTrue(title.getText().toString(), title.getText().toString().startsWith("正东"));
        ScreenDump.dump(compass, "compass-east");
        turnTo(sensors, 225f);
        assertTrue(title.getText().toString().startsWith("西南"));

        // The day's wealth god: its hint dialog.
        compass.findViewById(R.id.tv_caishen).performClick();
        TextView dialogTitle = ShadowDialog.getLatestDialog().findViewById(R.id.tv_title);
        assertEquals("财神", dialogTitle.getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        // The dialog is dismissed and the looper idled so the confirm click below reaches the
        // compass and not the dialog.
        Screens.idle(0);

        // Confirm the facing direction: the house-position screen gets it.
        compass.findViewById(R.id.tv_confirm_position).performClick();
        Intent confirm = Screens.next(compass);
        assertEquals(ConfirmPositionActivity.class.getName(), confirm.getComponent().getClassName());
        // The house-position screen is started from the intent the compass sent, so it sees the
        // same non-empty "position" extra.
        assertTrue(confirm.getStringExtra("position").length() > 0);
        ConfirmPositionActivity positions = Screens.start(ConfirmPositionActivity.class, confirm);
        assertEquals("确定坐向", positions.mTvTitle.getText().toString());

        // Second tab: the nine palaces of the day.
        ViewGroup tabs = compass.findViewById(R.id.tabLayout);
        // The tab view's second child is the flying-stars tab. Its data fills in later, hence the
        // wait on the annual text.
        tabs.getChildAt(1).performClick();
        Screens.waitFor(() -> ((TextView) compass.findViewById(R.id.tv_feixing_liunian)).getText().length() > 0);
        assertEquals(1, ((ViewPager) compass.findViewById(R.id.viewPager)).getCurrentItem());
        assertTrue(((TextView) compass.findViewById(R.id.tv_feixing_liunian)).getText().toString().startsWith("流年："));
        // One cell for each of the nine palaces.
        assertEquals(9, ((android.widget.GridView) compass.findViewById(R.id.gridView)).getAdapter().getCount());
        ScreenDump.dump(compass, "compass-feixing");
    }
}
