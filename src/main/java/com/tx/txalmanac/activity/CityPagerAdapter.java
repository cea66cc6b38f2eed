/*
 * Supplies the weather ViewPager with one WeatherFragment per entry in the activity's cities list.
 * It reads that list on every call, so page count, titles and content follow whatever the activity
 * adds, inserts or removes. Each new fragment gets its CityBean through arguments under the key
 * "cityBean".
 */
package com.tx.txalmanac.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.tx.txalmanac.bean.CityBean;
import com.tx.txalmanac.fragment.WeatherFragment;

class CityPagerAdapter extends FragmentStatePagerAdapter {

    final WeatherActivity activity;

    public CityPagerAdapter(WeatherActivity activity, FragmentManager supportFragmentManager) {
        super(supportFragmentManager);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        WeatherFragment weatherFragment = new WeatherFragment();
        CityBean city = activity.cities.get(position);

        Bundle bundle = new Bundle();
        bundle.putSerializable("cityBean", city);

        weatherFragment.setArguments(bundle);

        return weatherFragment;
    }

    @Override
    public int getCount() {
        return activity.cities.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes notifyDataSetChanged drop and rebuild every page. Without
        // it, pages would keep stale cities after an insert at index 0 or a removal from the
        // middle.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        CityBean city = activity.cities.get(position);
        return city.getNameCn();
    }
}
