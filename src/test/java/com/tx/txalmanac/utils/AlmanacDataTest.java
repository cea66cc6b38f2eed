/*
 * Checks the almanac day pages AlmanacManager builds once its data is loaded from the app's
 * assets. The setup starts loading and waits for both data sets. One test pins every field of a
 * known day, and the other walks two years, checking that each page is filled and each yi/ji word
 * has a matching explanation row.
 */
package com.tx.txalmanac.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;

import com.tx.txalmanac.bean.AlmanacData;

import java.util.Arrays;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The day page built from the shipped database and almanac assets. */
@RunWith(RobolectricTestRunner.class)
public class AlmanacDataTest {

    @Before
    public void loadAssets() throws InterruptedException {
        AlmanacManager manager = AlmanacManager.getInstance();
        manager.loadData(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()));
        // Polls for up to 4 s (200 × 20 ms) for both data sets; if they never arrive, the loop
        // simply ends and the tests run anyway.
        for (int i = 0; i < 200 && (manager.getLocalData() == null || manager.getShichenJxData() == null); i++) {
            Thread.sleep(20);
        }
    }

    @Test
    public void springFestival2024() {
        Calendar day = Calendar.getInstance();
        // Clears every field, so the page is built from exactly the date and time set below, not
        // the current time.
        day.clear();
        day.set(2024, Calendar.FEBRUARY, 10, 10, 0);
        AlmanacData data = AlmanacManager.getAlmanacData(day);
        assertEquals("甲辰年 丙寅月 甲辰日", data.getJinian());
        // 寅月, 辰 day: the third officer; 金匮 holds 辰 in 寅月.
        assertEquals("满日", data.getJianchuName());
        assertEquals("金匮", data.getZhishenBean().getName());
        assertEquals("覆灯火", data.getWuxingBeanData().getNayin());
        assertEquals("冲狗煞南", data.getChongShaData().getName());
        assertEquals("门鸡栖房内东", data.getTaishenName());
        assertTrue(Arrays.asList(data.getYiArr()).contains("开市"));
        assertTrue(Arrays.asList(data.getJiArr()).contains("栽种"));
        // The page holds one yi/ji row per double hour, twelve in all.
        assertEquals(12, data.getAlmanacCurrentShiChenYJ().getList().size());
        assertEquals("戊午", data.getAlmanacCurrentShiChenYJ().getList().get(0).getZhengchong());
        // The lucky zodiac is the day branch's 六合 partner, shown with its own branch: 辰 with 鸡, 酉.
        assertEquals("酉", data.getLuckyDizhi());
    }

    @Test
    public void everyDayOfTwoYearsHasAFullPage() {
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(2025, Calendar.JANUARY, 1);
        // 730 days covers 2025 and 2026, neither of them a leap year.
        for (int i = 0; i < 730; i++) {
            AlmanacData data = AlmanacManager.getAlmanacData(day);
            // The date string is used as the failure message, so a failing assertion names its
            // day.
            String at = day.getTime().toString();
            assertNotNull(at, data.getJianchuName());
            assertNotNull(at, data.getShengmen());
            assertNotNull(at, data.getYiArr());
            // every yi/ji word has its explanation row
            assertEquals(at, data.getYiArr().length, data.getYiJsonArr().length());
            assertEquals(at, data.getJiArr().length, data.getJiJsonArr().length());
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
    }
}
