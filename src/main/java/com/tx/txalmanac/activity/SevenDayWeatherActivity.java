/*
 * Shows a horizontal strip of daily forecasts passed in by intent, highlights one day and shows
 * its detail in an embedded fragment, and offers a share button. initData reads the place name, a
 * start index and the list, then marks the start day as selected. initViews builds the strip,
 * clamps the start index into selectedIndex and hands that day to the fragment. A tap on a day
 * moves selectedIndex, re-marks the selection and pushes the day into the fragment; the share
 * button reads selectedIndex to build its message. An EventBus registration from initData to
 * onDestroy lets a WxBean event clear the share state.
 */
package com.tx.txalmanac.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dh.commonlibrary.mvp.Presenter;
import com.dh.commonutilslib.DimenUtils;
import com.dh.commonutilslib.FileProviderUtils;
import com.dh.commonutilslib.FileUtils;
import com.dh.commonutilslib.adapter.CommonAdapter;
import com.dh.commonutilslib.adapter.OnItemClickListener;
import com.dh.commonutilslib.adapter.ViewHolder;
import com.dh.mysharelib.config.BaseShareConfig;
import com.dh.mysharelib.share.SHARE_TYPE;
import com.tx.txalmanac.bean.WxBean;
import com.tx.txalmanac.bean.weather.Weather7DayBean;
import com.tx.txalmanac.decoration.SpaceItemDecoration;
import com.tx.txalmanac.fragment.SevenDayWeatherFragment;
import com.tx.txalmanac.utils.ResourceUtils;
import com.updrv.po.lifecalendar.R;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SevenDayWeatherActivity extends BaseShareActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Taken straight from the intent extra and also used as the adapter's data, so the selection
     * flags set on these beans are what the rows draw.
     */
    ArrayList<Weather7DayBean> weatherList;
    CommonAdapter adapter;

    private String address;
    private int position;
    /**
     * Index of the day shown in the fragment and used for sharing. It starts at 0, is set from pos
     * in initViews, and is then set by each tap.
     */
    int selectedIndex = 0;
    SevenDayWeatherFragment weatherFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_seven_day_weather;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        address = getIntent().getStringExtra("address");
        position = getIntent().getIntExtra("pos", 0);
        weatherList = (ArrayList<Weather7DayBean>) getIntent().getSerializableExtra("7dayWeather");

        // Only the bean at index pos is marked selected and all others are cleared; if pos is not
        // below the list size, no bean is marked.
        for (int i = 0; i < weatherList.size(); i++) {
            Weather7DayBean bean = weatherList.get(i);
            if (position == i) {
                bean.setSelected(true);
            } else {
                bean.setSelected(false);
            }
        }
        // EventBus requires a registered object to declare at least one @Subscribe method;
        // clearShareInfo is that method here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initViews() {
        mTvTitle.setText(address);
        // The share icon is only shown when there is at least one day.
        if (weatherList.size() > 0) {
            mIvRight.setImageResource(R.mipmap.icon_share_white);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.addItemDecoration(new SpaceItemDecoration(DimenUtils.dp2px(this, 6), 0, true));
        final int itemWidth = DimenUtils.getScreenWidth(this);
        adapter = new CommonAdapter<Weather7DayBean>(this, R.layout.item_7day, weatherList) {
            @Override
            protected void convert(ViewHolder holder, Weather7DayBean bean, int posi) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.getItemView().getLayoutParams();
                // Each cell is one seventh of the screen width by integer division; for example,
                // 1080 px gives 154 px per cell, so seven cells span the width before item spacing
                // is added.
                params.width = itemWidth / 7;
                holder.getItemView().setLayoutParams(params);

                TextView tv_time_title = (TextView) holder.getView(R.id.tv_time_title);
                TextView tv_time = (TextView) holder.getView(R.id.tv_time);

                tv_time_title.setText(bean.getTime_title());
                tv_time.setText(bean.getDay_time());
                // Both branches set the background and both text colours, so a recycled row never
                // keeps the look of the day it showed before.
                if (bean.isSelected()) {
                    holder.getItemView().setBackgroundResource(R.drawable.shape_6dp_green);
                    tv_time_title.setTextColor(getResources().getColor(R.color.c_white));
                    tv_time.setTextColor(getResources().getColor(R.color.c_white));
                } else {
                    holder.getItemView().setBackgroundResource(R.drawable.shape_6dp_white);
                    tv_time_title.setTextColor(getResources().getColor(R.color.c_common));
                    tv_time.setTextColor(getResources().getColor(R.color.c_common));
                }
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, RecyclerView.ViewHolder holder, int posi) {
                // The whole list is re-marked and redrawn because the previously selected row must
                // also lose its highlight. weatherFragment is null-checked because it is only
                // assigned further down in initViews.
                selectedIndex = posi;
                for (int i = 0; i < weatherList.size(); i++) {
                    Weather7DayBean bean = weatherList.get(i);
                    if (posi == i) {
                        bean.setSelected(true);
                    } else {
                        bean.setSelected(false);
                    }
                }
                adapter.notifyDataSetChanged();
                if (null != weatherFragment) {
                    weatherFragment.showWeather(weatherList.get(posi));
                }
            }

            @Override
            public boolean onItemLongClick(View itemView, RecyclerView.ViewHolder holder, final int posi) {
                return false;
            }
        });
        // Only a start index of 5 or more scrolls the strip; smaller indexes leave it at its first
        // item.
        if (position >= 5) {
            recyclerView.scrollToPosition(position);
        }
        FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
        weatherFragment = new SevenDayWeatherFragment();
        if (weatherList.size() > 0) {
            Bundle bundle = new Bundle();
            Weather7DayBean bean = null;

            // A pos past the end is clamped to the last day; for example, 7 days and pos 9 give
            // selectedIndex 6. With an empty list no arguments are set, and the fragment is added
            // without a day.
            if (position >= weatherList.size()) {
                selectedIndex = weatherList.size() - 1;
            } else {
                selectedIndex = position;
            }
            bean = weatherList.get(selectedIndex);
            bundle.putSerializable("weather", bean);
            weatherFragment.setArguments(bundle);
        }
        // commit schedules the add on the main thread rather than running it at once.
        fm.add(R.id.layout_container, weatherFragment).commit();
    }

    @Override
    protected Presenter createPresenter() {
        // No presenter is supplied for this screen.
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the EventBus registration begun in initData.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.iv_header_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_header_right:
                // Sharing depends on shareHelper from the base class; without it a tap does
                // nothing.
                if (null != shareHelper) {
                    // Before any tap, selectedIndex is the day shown from "pos" in initViews.
                    Weather7DayBean bean = weatherList.get(selectedIndex);
                    String title = getString(R.string.app_name) + "为你播报" + address + "的天气情况";
                    String desc = address + " " + bean.getTime_title() + " " +
                            bean.getWeather_title_day() + " " + bean.getDayTemperature() + "°C;";
                    // The icon resource is found by a name formatted from the day's weather code.
                    // The decoded source bitmap is recycled once the converted copy exists. The
                    // converted bitmap is saved to a file, and both the file path and the bitmap
                    // go into the config.
                    String weatherResName = getString(R.string.s_weather_icon_name, bean.getWeather_code_day());
                    int resId = ResourceUtils.getResId(this, weatherResName);
                    Bitmap icon = BitmapFactory.decodeResource(getResources(), resId);
                    Bitmap bitmap = FileProviderUtils.convertBitmap(icon);
                    if (!icon.isRecycled()) {
                        icon.recycle();
                    }
                    File shareFile = FileUtils.saveBitmap(this, bitmap);

                    BaseShareConfig config = new BaseShareConfig();
                    config.setAppName(getString(R.string.app_name));
                    // Shares as a link, with the built title and the day line as the subtitle.
                    config.setShare_type(SHARE_TYPE.LINK);
                    config.setShareTitle(title);
                    config.setShareSubtitle(desc);
                    config.setShareUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.tx.txalmanac");
                    config.setShareImageUrl(shareFile.getAbsolutePath());
                    config.setBitmap(bitmap);
                    shareHelper.setShareConfig(config);
                    shareHelper.show();
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clearShareInfo(WxBean messageEvent) {
        if (null != shareHelper) {
            shareHelper.cleanup();
        }
    }
}
