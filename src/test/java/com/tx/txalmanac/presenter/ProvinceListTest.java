/*
 * Reads province.json from the test application's assets and parses it with
 * UserInfoPresenter.parseProvinceJson directly, with no view attached. It then checks the province
 * count, the first province's picker text, and one city's name and district list.
 */
package com.tx.txalmanac.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dh.commonutilslib.ScaleCalculator;
import com.tx.txalmanac.bean.JsonBean;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The birthplace picker's provinces, cities and districts from province.json. */
@RunWith(RobolectricTestRunner.class)
public class ProvinceListTest {

    @Test
    public void provincesWithCitiesAndDistricts() {
        String json = ScaleCalculator.readAssetFile(RuntimeEnvironment.getApplication(), "province.json");
        ArrayList<JsonBean> provinces = new UserInfoPresenter().parseProvinceJson(json);
        assertEquals(10, provinces.size());
        assertEquals("北京市", provinces.get(0).getPickerViewText());
        // Index 2 of the parsed list; its second city is checked by name and by its district list.
        JsonBean guangdong = provinces.get(2);
        assertEquals("深圳市", guangdong.getCityList().get(1).getName());
        assertTrue(guangdong.getCityList().get(1).getArea().contains("南山区"));
    }
}
