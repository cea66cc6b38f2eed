/*
 * Runs HolidayPresenter over its bundled festival list with a fixed "today" of 2024-02-01 and
 * checks the order, dates and days-left counts it hands to the view. The anonymous view only keeps
 * the list in a field, which is read right after loadHolidays returns, so the test depends on the
 * list being delivered within that call.
 */
package com.tx.txalmanac.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.tx.txalmanac.bean.HolidayItem;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The festival list from almanac_jieri.json: lunar and solar festivals by days left. */
@RunWith(RobolectricTestRunner.class)
public class HolidayListTest {
    List<HolidayItem> holidays;

    @Test
    public void nearestFestivalFirst() {
        HolidayPresenter presenter = new HolidayPresenter();
        presenter.attachView(new HolidayContract.HolidayView() {
            @Override
            public void showHolidays(List<HolidayItem> data) {
                holidays = data;
            }

            @Override
            public void showErrorMessage(int code, String msg) {
            }
        });
        presenter.loadHolidays("2024-02-01");
        assertNotNull(holidays);
        // 24 entries come back, the first of which must be the nearest festival after the given
        // date.
        assertEquals(24, holidays.size());
        assertEquals("春节", holidays.get(0).getJ());
        assertEquals("2024年02月10日", holidays.get(0).getD());
        // From 2024-02-01 to 2024-02-10 is 9 days, the value getL must return for the first entry.
        assertEquals(9, holidays.get(0).getL());
        assertEquals("情人节", holidays.get(1).getJ());
        // 元旦 has passed in 2024 and comes round again in 2025
        assertEquals("2025年01月01日", holidays.get(21).getD());
    }
}
