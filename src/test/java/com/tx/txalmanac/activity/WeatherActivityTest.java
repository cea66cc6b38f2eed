package com.tx.txalmanac.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.tx.txalmanac.ScreenDump;
import com.updrv.po.lifecalendar.R;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.weather.WeatherStandIn;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WeatherActivityTest {

    /** WeatherClient reads weather.baseUrl once per JVM, so one stand-in serves every test. */
    @BeforeClass
    public static void startWeatherServer() throws Exception {
        if (System.getProperty("weather.baseUrl") == null) {
            System.setProperty("weather.baseUrl", new WeatherStandIn().start(0));
        }
    }

    @Test
    public void explore() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeatherActivity.class);
        ActivityController<WeatherActivity> c = Robolectric.buildActivity(WeatherActivity.class, intent).setup();
        WeatherActivity a = c.get();
        settle(3000);
        ScreenDump.dump(a, "weather-1-empty");
        addBySearch(a, "杭州");
        ScreenDump.dump(a, "weather-2-hangzhou");
        addBySearch(a, "成都");
        ScreenDump.dump(a, "weather-3-chengdu");
        ViewPager pager = a.findViewById(R.id.viewPager_weather);
        System.out.println("pages " + pager.getAdapter().getCount() + " cur " + pager.getCurrentItem());
        pager.setCurrentItem(0);
        settle(2000);
        ScreenDump.dump(a, "weather-4-swiped");
        a.findViewById(R.id.layout_add_address).performClick();
        settle(500);
        ScreenDump.dump(a, "weather-5-menu");
    }

    static void addBySearch(WeatherActivity a, String name) throws Exception {
        a.findViewById(R.id.layout_add_address).performClick();
        settle(300);
        a.findViewById(R.id.iv_add).performClick();
        Intent addIntent = shadowOf(a).getNextStartedActivityForResult().intent;
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class, addIntent).setup().get();
        settle(500);
        ScreenDump.dump(add, "weather-add");
        add.findViewById(R.id.layout_search).performClick();
        Intent searchIntent = shadowOf(add).getNextStartedActivityForResult().intent;
        SearchCityActivity search = Robolectric.buildActivity(SearchCityActivity.class, searchIntent).setup().get();
        ((android.widget.EditText) search.findViewById(R.id.et_city_search)).setText(name);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        settle(1000);
        ScreenDump.dump(search, "weather-search-" + name);
        android.support.v7.widget.RecyclerView list = search.findViewById(R.id.recyclerView_city_search);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).performClick();
        settle(200);
        assertTrue(search.isFinishing());
        shadowOf(add).receiveResult(searchIntent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        assertTrue(add.isFinishing());
        shadowOf(a).receiveResult(addIntent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        settle(3000);
    }

    static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
