/*
 * Exercises the weather screens under Robolectric against a local weather server, whose address is
 * set in the weather.baseUrl system property once per JVM. The static helpers at the bottom repeat
 * the user's routes. addBySearch and addFromHotCities build each add screen and search screen from
 * the intent the previous screen started, then pass each result back with receiveResult. type
 * enters a query and advances the looper clock, and settle idles the main looper while real time
 * passes so background threads and the server can answer. The tests check the default city and the
 * city count through AlmanacDbHelper.
 */
package com.tx.txalmanac.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tx.txalmanac.ScreenDump;
import com.tx.txalmanac.bean.weather.Weather7DayBean;
import com.tx.txalmanac.utils.AlmanacDbHelper;
import com.updrv.po.lifecalendar.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import standin.weather.WeatherStandIn;

/**
 * The weather screen as the home header's tap opens it, against the weather stand-in: cities added
 * through the city menu's add button and the search, each city's page, the city menu's edit mode.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WeatherActivityTest {

    /** WeatherClient reads weather.baseUrl once per JVM, so one stand-in serves every test. */
    @BeforeClass
    public static void startWeatherServer() throws Exception {
        // The property is set only when absent, so a value already in the JVM is kept.
        if (System.getProperty("weather.baseUrl") == null) {
            System.setProperty("weather.baseUrl", new WeatherStandIn().start(0));
        }
    }

    @Test
    public void addsACityBySearchAndShowsItsWeather() throws Exception {
        WeatherActivity weather = openWeather();
        addBySearch(weather, "杭州");
        weather.getSlideMenu().closeMenu(false);
        settle(300);
        // dump returns the texts shown on screen, which are searched below for the index entries.
        List<String> texts = ScreenDump.dump(weather, "weather-1-hangzhou");

        // The chosen search result becomes the default city.
        assertEquals("101210101", AlmanacDbHelper.getDefaultCity().getAreaId());
        assertEquals("杭州市", ((TextView) weather.findViewById(R.id.tv_weather_address)).getText().toString());
        // This is the view of the page the pager currently shows.
        View page = currentPage(weather);
        // now (observe), today and tomorrow (seven days, today's high from past weather), indices
        assertTrue(text(page, R.id.tv_weather_temperature).matches("-?\\d+°"));
        assertTrue(text(page, R.id.tv_weather_today_temperature).matches("-?\\d+/-?\\d+°C"));
        // The seven-day list has one item per day.
        assertEquals(7, ((RecyclerView) page.findViewById(R.id.recyclerView_7day1)).getAdapter().getItemCount());
        assertTrue(texts.contains("雨伞指数"));
        assertTrue(texts.contains("不带伞") || texts.contains("带伞"));
        // the hourly curve got its 24 hours
        assertTrue(page.findViewById(R.id.hourFcView).getWidth() > 0);

        // the same city again is refused
        SearchCityActivity search = Robolectric.buildActivity(SearchCityActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchCityActivity.class)).setup().get();
        // Searching again and tapping the first match tries to add the same city.
        type(search, "杭州");
        ((RecyclerView) search.findViewById(R.id.recyclerView_city_search)).getChildAt(0).performClick();
        // A refused city leaves the search screen open.
        assertFalse(search.isFinishing());
        assertEquals("不能重复添加城市", text(ShadowToast.getLatestToast().getView(), R.id.toastMessage));
    }

    @Test
    public void secondCitySwipesSetsDefaultAndDeletes() throws Exception {
        WeatherActivity weather = openWeather();
        addBySearch(weather, "杭州");
        addFromHotCities(weather, "成都");
        ViewPager pager = weather.findViewById(R.id.viewPager_weather);
        // The second city adds a second page, and the pager moves to it at index 1.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        pager.setCurrentItem(0);
        // Time to let the page switch update the header address.
        settle(1000);
        assertEquals("杭州市", ((TextView) weather.findViewById(R.id.tv_weather_address)).getText().toString());

        // edit mode: the non-default row offers "set default"
        ListView cities = weather.findViewById(R.id.listView_city);
        weather.findViewById(R.id.tv_edit).performClick();
        settle(300);
        ScreenDump.dump(weather, "weather-2-edit");
        // Row 1 belongs to the second city, which is not the default.
        row(cities, 1).findViewById(R.id.btn_default).performClick();
        settle(300);
        // The default is now the city added from the hot-city grid.
        assertEquals("101270101", AlmanacDbHelper.getDefaultCity().getAreaId());

        // the handle of the old default turns its button into "delete"
        row(cities, 0).findViewById(R.id.iv_delete).performClick();
        settle(300);
        row(cities, 0).findViewById(R.id.btnDelete).performClick();
        settle(1000);
        ScreenDump.dump(weather, "weather-3-deleted");
        // One city is left in the database and one page in the pager, and the header shows the
        // remaining city.
        assertEquals(1, AlmanacDbHelper.getAllCities().size());
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals("成都市", ((TextView) weather.findViewById(R.id.tv_weather_address)).getText().toString());
    }

    @Test
    public void unknownSearchShowsTheEmptyState() throws Exception {
        SearchCityActivity search = Robolectric.buildActivity(SearchCityActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchCityActivity.class)).setup().get();
        // A name with no match: the list stays empty and a toast reports it.
        type(search, "亚特兰蒂斯");
        ScreenDump.dump(search, "weather-4-search-unknown");
        assertEquals(0, ((RecyclerView) search.findViewById(R.id.recyclerView_city_search)).getAdapter().getItemCount());
        assertEquals("没有您要查询的地区", text(ShadowToast.getLatestToast().getView(), R.id.toastMessage));
    }

    @Test
    public void sevenDaysShowTheChosenDayWithItsYiJi() throws Exception {
        WeatherActivity weather = openWeather();
        addBySearch(weather, "杭州");
        // The seven-day button starts the seven-day screen with the list in the "7dayWeather"
        // extra.
        currentPage(weather).findViewById(R.id.iv_7day).performClick();
        Intent intent = shadowOf(weather).getNextStartedActivity();
        assertEquals(SevenDayWeatherActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(7, ((ArrayList<?>) intent.getSerializableExtra("7dayWeather")).size());

        SevenDayWeatherActivity days = Robolectric.buildActivity(SevenDayWeatherActivity.class, intent).setup().get();
        settle(1500);
        RecyclerView tabs = days.findViewById(R.id.recyclerView);
        // Tab 2 is the third day, compared below with element 2 of the same list.
        tabs.getChildAt(2).performClick();
        settle(1500);
        ScreenDump.dump(days, "weather-5-seven-days");
        Weather7DayBean third = (Weather7DayBean) ((ArrayList<?>) intent.getSerializableExtra("7dayWeather")).get(2);
        // The shown temperature must be the third day's day and night values joined by "/" and
        // followed by °C.
        assertEquals(third.getDayTemperature() + "/" + third.getNightTemperature() + "°C",
                text(days.getWindow().getDecorView(), R.id.tv_sevenday_temperature));
        // Both the 宜 row and the 忌 row have at least one entry.
        assertTrue(((android.view.ViewGroup) days.findViewById(R.id.viewGroup_limitRow_yi)).getChildCount() > 0);
        assertTrue(((android.view.ViewGroup) days.findViewById(R.id.viewGroup_limitRow_ji)).getChildCount() > 0);
    }

    @Test
    public void homeHeaderShowsTheDefaultCitysWeather() throws Exception {
        WeatherActivity weather = openWeather();
        addBySearch(weather, "杭州");
        // Finishing the weather screen leaves the saved default city for the home screen to read.
        weather.finish();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home header is given three seconds to load its weather.
        settle(3000);
        ScreenDump.dump(main, "weather-6-home-header");
        assertEquals("杭州市", text(main.getWindow().getDecorView(), R.id.tv_weather_city));
        assertTrue(text(main.getWindow().getDecorView(), R.id.tv_weather_temperature).matches("-?\\d+°C"));
        // the header's tap opens the weather screen
        main.findViewById(R.id.layout_weather).performClick();
        // Tapping the header must start the weather screen.
        assertEquals(WeatherActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    static WeatherActivity openWeather() throws Exception {
        // as the home header's tap sends it
        WeatherActivity weather = Robolectric.buildActivity(WeatherActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WeatherActivity.class)).setup().get();
        // Gives the screen time to finish its first load.
        settle(500);
        return weather;
    }

    /** City menu -> add -> the add screen's search bar -> the search -> its first match. */
    static void addBySearch(WeatherActivity weather, String name) throws Exception {
        // Opens the city menu, where the add button is found.
        weather.findViewById(R.id.layout_add_address).performClick();
        settle(300);
        weather.findViewById(R.id.iv_add).performClick();
        // getNextStartedActivityForResult keeps the request, so the result can later be delivered
        // to the waiting caller.
        Intent addIntent = shadowOf(weather).getNextStartedActivityForResult().intent;
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class, addIntent).setup().get();
        settle(300);
        add.findViewById(R.id.layout_search).performClick();
        Intent searchIntent = shadowOf(add).getNextStartedActivityForResult().intent;
        SearchCityActivity search = Robolectric.buildActivity(SearchCityActivity.class, searchIntent).setup().get();
        type(search, name);
        RecyclerView list = search.findViewById(R.id.recyclerView_city_search);
        list.getChildAt(0).performClick();
        // A finishing search screen shows a city was chosen and a result was set.
        assertTrue(search.isFinishing());
        shadowOf(add).receiveResult(searchIntent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        assertTrue(add.isFinishing());
        shadowOf(weather).receiveResult(addIntent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        // Three seconds let the new city's weather load.
        settle(3000);
    }

    /** City menu -> add -> a cell of the add screen's hot-city grid. */
    static void addFromHotCities(WeatherActivity weather, String name) throws Exception {
        weather.findViewById(R.id.iv_add).performClick();
        Intent addIntent = shadowOf(weather).getNextStartedActivityForResult().intent;
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class, addIntent).setup().get();
        settle(300);
        RecyclerView grid = add.findViewById(R.id.recyclerView_hot_city);
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Compares each cell's text with the name. With no match nothing is tapped, and the
            // assertion below fails.
            if (name.equals(text(grid.getChildAt(i), R.id.tv_hot_city))) {
                grid.getChildAt(i).performClick();
                break;
            }
        }
        assertTrue(add.isFinishing());
        shadowOf(weather).receiveResult(addIntent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        settle(3000);
    }

    static void type(SearchCityActivity search, String name) throws Exception {
        ((EditText) search.findViewById(R.id.et_city_search)).setText(name);
        // Advances the main looper's clock by 1100 ms so work posted with a delay up to that long
        // runs; settle then waits in real time for the search answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        settle(800);
    }

    static View currentPage(WeatherActivity weather) {
        ViewPager pager = weather.findViewById(R.id.viewPager_weather);
        // Asks the adapter for the item at the current position and takes its fragment's view. The
        // cast assumes each page is a Fragment.
        return ((android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
    }

    static View row(ListView list, int position) {
        // ListView children are counted from the first visible row, so the adapter position is
        // shifted by getFirstVisiblePosition.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    static String text(View root, int id) {
        // Throws if the view is missing or is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Lets the background threads and the stand-in answer, running the main looper meanwhile. */
    static void settle(long millis) throws InterruptedException {
        // The deadline is on the wall clock, not the looper clock, so the background threads
        // really get this much time.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // Each round runs what is due on the main looper, then sleeps 50 ms.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // A last idle runs whatever was posted during the final sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
