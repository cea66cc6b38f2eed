package com.tx.txalmanac.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.dh.commonutilslib.ImageLoader;
import com.tx.txalmanac.adapter.DayMsgPagerAdapter;
import com.tx.txalmanac.adapter.DayMsgViewHolder;
import com.tx.txalmanac.bean.DayMsgBean;
import com.tx.txalmanac.bean.DayMsgBgBean;
import com.tx.txalmanac.callback.CalendarDayListener;
import com.tx.txalmanac.presenter.DayMessagePresenter;
import com.tx.txalmanac.presenter.DayMessageView;
import com.updrv.po.lifecalendar.R;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * The daily message page (一日一语): the last seven days, today last, one page each. A page whose
 * day has no message yet asks the presenter for it; the message then asks for the day's
 * background (local, else from the server).
 */
public class DayMsgActivity extends BaseMVPActivity<DayMessagePresenter> implements DayMessageView {

    private ViewPager mViewPager;
    private DayMsgPagerAdapter adapter;
    /**
     * Messages by day, keyed "year-month-day" without zero padding, the key the adapter reads.
     */
    private final Map<String, DayMsgBean> dayMsgs = new HashMap<>();

    @Override
    protected DayMessagePresenter createPresenter() {
        return new DayMessagePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_day_msg;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A newer background version on the server refreshes the stored backgrounds.
        presenter.checkBgVersion(Calendar.getInstance());
    }

    @Override
    public void initViews() {
        mTvTitle.setText("一日一语");
        mViewPager = findViewById(R.id.viewPager);
        adapter = new DayMsgPagerAdapter(this, dayMsgs);
        adapter.setEmptyDayListener(new CalendarDayListener() {
            @Override
            public void onDaySelected(int position, Calendar day, DayMsgViewHolder holder) {
                presenter.loadDayMessage(position, day, holder);
            }
        });
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(adapter.getCount() - 1);
    }

    private static String dayKey(Calendar date) {
        return String.format("%1$d-%2$d-%3$d", date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * The holder may have been reused for another page meanwhile: it is filled only while it
     * still shows this position (the adapter tags the year text with it).
     */
    private static boolean showsPosition(DayMsgViewHolder holder, int position) {
        return holder != null && holder.yearText != null
                && Integer.valueOf(position).equals(holder.yearText.getTag());
    }

    @Override
    public void showDayMessage(DayMsgBean dayMsgBean, Calendar date, int position, DayMsgViewHolder holder) {
        if (dayMsgBean == null) {
            return;
        }
        dayMsgs.put(dayKey(date), dayMsgBean);
        if (showsPosition(holder, position)) {
            adapter.fillHolder(holder, date, date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1,
                    date.get(Calendar.DAY_OF_MONTH), dayMsgBean);
            presenter.loadDayMessageBg(position, date, holder);
        }
    }

    @Override
    public void showDayMessageBg(DayMsgBgBean dayMsgBgBean, Calendar date, int position, DayMsgViewHolder holder) {
        if (!showsPosition(holder, position)) {
            return;
        }
        if (dayMsgBgBean == null || TextUtils.isEmpty(dayMsgBgBean.getImage())) {
            holder.bgImage.setImageResource(R.mipmap.day_msg_bg);
        } else {
            ImageLoader.loadImage(this, dayMsgBgBean.getImage(), holder.bgImage);
        }
    }
}
