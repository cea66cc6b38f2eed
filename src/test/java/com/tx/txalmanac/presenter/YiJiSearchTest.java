/*
 * Checks the auspicious-day search in two parts: the category loader's fixed six-group grid, and
 * YiJiPresenter scanning a month of the almanac database for days that suit a word. AlmanacManager
 * loads its data asynchronously, so the test first polls getLocalData until it is ready, before
 * any search. The presenter's answer reaches the view through the main looper, which the second
 * loop idles between sleeps.
 */
package com.tx.txalmanac.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;

import com.tx.txalmanac.bean.AlmanacCategoryData;
import com.tx.txalmanac.bean.YiJiBean;
import com.tx.txalmanac.bean.YiJiBean.DetailBean;
import com.tx.txalmanac.utils.AlmanacManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Auspicious-day search: the category grid and the day scan over the shipped database. */
@RunWith(RobolectricTestRunner.class)
public class YiJiSearchTest {
    YiJiBean result;

    @Test
    public void categoriesComeInTheFixedOrder() {
        // Built with a null argument and index 0; no view takes part in building the grid.
        AlmanacCategoryData categories = new CategoryLoader(null).buildCategories(0);
        assertEquals(6, categories.getData().size());
        assertEquals("常用", categories.getData().get(0).getTitle());
        assertEquals("祭祀", categories.getData().get(5).getTitle());
        assertTrue(categories.getData().get(0).getDetail().contains("结婚"));
    }

    @Test
    public void weddingDaysOfTheFirstMonth() throws InterruptedException {
        AlmanacManager manager = AlmanacManager.getInstance();
        manager.loadData(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()));
        // Waits at most 200 × 20 ms = 4 s for the local data to appear.
        for (int i = 0; i < 200 && manager.getLocalData() == null; i++) {
            Thread.sleep(20);
        }
        YiJiPresenter presenter = new YiJiPresenter();
        presenter.attachView(new YiJiView() {
            @Override
            public void showYiJi(YiJiBean yiJiBean) {
                result = yiJiBean;
            }
        });
        // "结婚" is searched as the table's word 结婚姻.
        presenter.loadYiJi("2024-02-04", "2024-03-04", "结婚", 0, 0);
        // Up to 300 rounds of 20 ms (6 s), idling the main looper each round so a posted result
        // can reach the view.
        for (int i = 0; i < 300 && result == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("缔结婚姻、议定婚事。", result.getTitle());
        // getNum must match the size of the matched day list.
        assertEquals(result.getDetail().size(), result.getNum());
        assertTrue(result.getNum() > 0);
        for (DetailBean day : result.getDetail()) {
            // 破 days never suit a wedding
            assertTrue(!"破".equals(day.getJian_chu()));
        }
    }
}
