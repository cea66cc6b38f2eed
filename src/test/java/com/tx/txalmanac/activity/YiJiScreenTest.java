/*
 * Runs the yi/ji day search across YiJiCategoryActivity and YiJiActivity. Before each test the
 * almanac data is loaded and waited for. pick then opens the category screen, scrolls its list
 * until the keyword's row appears, taps it, checks the started intent and starts the result screen
 * with it, waiting until the total line is filled. The tests check the listed days, the weekend
 * filter, the end-date picker, refusal of an end before the start, and an empty result.
 */
package com.tx.txalmanac.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.tx.txalmanac.ScreenDump;
import com.tx.txalmanac.bean.YiJiBean;
import com.tx.txalmanac.utils.AlmanacManager;
import com.tx.txalmanac.view.togglebutton.ToggleButton;
import com.updrv.po.lifecalendar.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Auspicious-day search as a user runs it: category grid, an activity, its days. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class YiJiScreenTest {

    @Before
    public void loadAlmanac() throws Exception {
        // MainActivity loads the almanac data at start; every route here comes after it.
        final AlmanacManager manager = AlmanacManager.getInstance();
        // loadData posts to a main-looper handler, and waitFor polls until getLocalData is
        // non-null, so no screen starts without data.
        manager.loadData(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()));
        Screens.waitFor(() -> manager.getLocalData() != null);
    }

    /** Picks the keyword on the category screen (宜 or 忌 tab) and opens its result screen. */
    private YiJiActivity pick(boolean ji, String keyword) throws Exception {
        YiJiCategoryActivity categories = Screens.start(YiJiCategoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), YiJiCategoryActivity.class));
        // With ji false no tab is tapped and yj 0 is expected, so only the 忌 tab needs a tap.
        if (ji) {
            categories.findViewById(R.id.tv_category_ji).performClick();
        }
        Screens.waitFor(() -> ((ListView) categories.findViewById(R.id.listView_category)).getCount() > 1);
        ListView list = categories.findViewById(R.id.listView_category);
        TextView item = null;
        // Each row is scrolled into view and searched in turn, until the keyword's text view is
        // found or the rows run out.
        for (int row = 0; item == null && row < list.getCount(); row++) {
            list.setSelection(row);
            Screens.idle(0);
            item = Screens.text(list, keyword);
        }
        assertNotNull(keyword + " is offered", item);
        ((android.view.View) item.getParent()).performClick();
        Intent intent = Screens.next(categories);
        assertEquals(keyword, intent.getStringExtra("keyword"));
        // yj is 1 for 忌 and 0 for 宜, and the default of -1 exposes a missing extra.
        assertEquals(ji ? 1 : 0, intent.getIntExtra("yj", -1));
        final YiJiActivity days = Screens.start(YiJiActivity.class, intent);
        // shown returns null while the total line is empty, so this waits until results have
        // arrived.
        Screens.waitFor(() -> shown(days) != null);
        ScreenDump.dump(categories, "yiji-categories");
        return days;
    }

    private static String shown(YiJiActivity days) {
        TextView total = days.findViewById(R.id.tv_yj_total);
        return total.getText().length() == 0 ? null : total.getText().toString();
    }

    /**
     * Months are shifted down by one because Calendar months are zero-based, so "3" becomes
     * Calendar.MARCH. clear() first zeroes the time fields, leaving only the date.
     */
    private static Calendar day(YiJiBean.DetailBean bean) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(Integer.parseInt(bean.getTime().getY()), Integer.parseInt(bean.getTime().getM()) - 1,
                Integer.parseInt(bean.getTime().getD()));
        return c;
    }

    @Test
    public void weddingDaysSuitAndTheWeekendFilterKeepsWeekends() throws Exception {
        YiJiActivity days = pick(false, "嫁娶");
        assertEquals("宜嫁娶", days.mTvTitle.getText().toString());
        ScreenDump.dump(days, "yiji-days");
        int all = days.details.size();
        assertTrue(all > 0);
        assertEquals("近期宜嫁娶的日子共有" + all + "天", shown(days));
        for (YiJiBean.DetailBean bean : days.details) {
            // No day whose jian_chu is "破" may appear among the suitable days.
            assertTrue(!"破".equals(bean.getJian_chu()));
        }

        ToggleButton weekends = days.findViewById(R.id.toggleButton);
        weekends.performClick();
        // Waits until the filtered list is shorter than the full one.
        Screens.waitFor(() -> days.details.size() < all);
        assertTrue(days.details.size() > 0);
        for (YiJiBean.DetailBean bean : days.details) {
            int weekDay = day(bean).get(Calendar.DAY_OF_WEEK);
            assertTrue(weekDay == Calendar.SATURDAY || weekDay == Calendar.SUNDAY);
        }

        // Tapping a day hands it back to the caller.
        ListView list = days.findViewById(R.id.listView_yiji);
        // Position 1 is checked against details.get(0), so the list has one row before the days.
        list.performItemClick(null, 1, 0);
        Intent result = shadowOf(days).getResultIntent();
        assertEquals(days.details.get(0).getTime().getD(), result.getStringExtra("day"));
    }

    @Test
    public void jiListsTheDaysToAvoidAndAnEarlierEndNarrowsThem() throws Exception {
        YiJiActivity days = pick(true, "动土");
        assertTrue(shown(days).startsWith("近期忌动土的日子共有"));
        List<YiJiBean.DetailBean> before = new ArrayList<>(days.details);
        assertTrue(before.size() > 0);

        // The end picker: a month earlier (or the 1st of January, or the 1st of December before).
        days.findViewById(R.id.tv_yj_end).performClick();
        List<WheelView> wheels = new ArrayList<>();
        collectWheels(days.getWindow().getDecorView(), wheels);
        // The wheels are read as year, month, day. A month above the first steps back one month.
        // Otherwise a day above the first goes to the 1st, e.g. month 0 and day 14 become January
        // 1st. Otherwise the year steps back and the month goes to 11, December.
        if (wheels.get(1).getCurrentItem() > 0) {
            wheels.get(1).setCurrentItem(wheels.get(1).getCurrentItem() - 1);
        } else if (wheels.get(2).getCurrentItem() > 0) {
            wheels.get(2).setCurrentItem(0);
        } else {
            wheels.get(0).setCurrentItem(wheels.get(0).getCurrentItem() - 1);
            wheels.get(1).setCurrentItem(11);
        }
        Screens.text(days.getWindow().getDecorView(), "确定").performClick();
        // The list refreshes after the dialog closes, so the test waits for it to shrink.
        Screens.waitFor(() -> days.details.size() < before.size());
        assertTrue(((TextView) days.findViewById(R.id.tv_yj_end)).getText().toString().startsWith("结束"));
        assertTrue(days.details.size() < before.size());
        // The same days, up to the new end.
        for (int i = 0; i < days.details.size(); i++) {
            assertEquals(before.get(i).getTime().getD(), days.details.get(i).getTime().getD());
        }
    }

    @Test
    public void anEndBeforeTheStartIsRefused() throws Exception {
        YiJiActivity days = pick(true, "动土");
        // Kept so the test can show that a refused end leaves endDate unchanged.
        String end = days.endDate;
        days.findViewById(R.id.tv_yj_end).performClick();
        List<WheelView> wheels = new ArrayList<>();
        collectWheels(days.getWindow().getDecorView(), wheels);
        // One year earlier puts the end before the start.
        wheels.get(0).setCurrentItem(wheels.get(0).getCurrentItem() - 1);
        Screens.text(days.getWindow().getDecorView(), "确定").performClick();
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.toastMessage);
        assertEquals("开始时间不能大于结束时间", toast.getText().toString());
        assertEquals(end, days.endDate);
    }

    @Test
    public void anActivityNoDaySuitsShowsNone() throws Exception {
        // No day of the almanac suits felling trees.
        YiJiActivity days = pick(false, "伐木");
        assertEquals("近期宜伐木的日子共有0天", shown(days));
        // With zero days the count is 1, the same single row before the days that the tap test
        // relies on.
        assertEquals(1, ((ListView) days.findViewById(R.id.listView_yiji)).getCount());
    }

    private static void collectWheels(android.view.View view, List<WheelView> out) {
        // Only shown wheels are collected, so hidden ones do not shift indexes 0 to 2. The walk is
        // depth-first, so the list follows layout order.
        if (view instanceof WheelView && view.isShown()) {
            out.add((WheelView) view);
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectWheels(group.getChildAt(i), out);
            }
        }
    }
}
