/*
 * Builds a date-time picker on a custom layout, then wires that layout's solar and lunar tabs and
 * its cancel and complete buttons inside the layout callback. The result is kept in the pickerView
 * field. The click handlers read that field and the shared lunarSelected flag, so a tab switch
 * changes the flag and the tab colors together. The range runs from 1901-01-01 to 2098-12-31.
 */
package com.tx.txalmanac.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.view.b;
import com.tx.txalmanac.bean.TimePickerConfig;
import com.updrv.po.lifecalendar.R;

import java.util.Calendar;
import java.util.Date;

public class LunarSolarPicker {
    /**
     * False until the lunar tab is tapped. The solar handler acts only when it is true, so tapping
     * the solar tab while it is already active changes nothing.
     */
    boolean lunarSelected;
    /**
     * Assigned from the chained call in createPicker. The click handlers read this field rather
     * than a local, so they reach the same object that createPicker returns.
     */
    b pickerView;

    /**
     * The chain casts context to Activity to reach its window's content view, so context must be
     * an Activity. config must be non-null, because its flags are read while building and again on
     * each cancel click.
     */
    public b createPicker(Context context, Calendar selected, final TimePickerConfig config, final com.bigkoo.pickerview.d.h timeSelectListener) {
        // Each bound starts from the current moment and only its year, month and day are
        // overwritten, so its hour, minute and second keep the current time of day.
        Calendar startDate = Calendar.getInstance();
        startDate.set(Calendar.YEAR, 1901);
        startDate.set(Calendar.MONTH, Calendar.JANUARY);
        startDate.set(Calendar.DAY_OF_MONTH, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(Calendar.YEAR, 2098);
        endDate.set(Calendar.MONTH, Calendar.DECEMBER);
        endDate.set(Calendar.DAY_OF_MONTH, 31);
        // The six-flag array keeps the first three slots on, ties the fourth and fifth to
        // config.isNeedHour and config.isNeedMinute, and turns the sixth off. This matches the
        // order of the six unit strings 年, 月, 日, 时, 分 and an empty one passed next.
        pickerView = new com.bigkoo.pickerview.b.b(context, timeSelectListener).a(new boolean[]{true, true, true, config.isNeedHour(), config.isNeedMinute(), false}).a("年", "月", "日", "时", "分", "").b(false).a(true).a(new com.bigkoo.pickerview.d.g() {
            @Override
            public void a(Date date) {

            }
        }).a(R.layout.pickerview_lunar_solar2, new com.bigkoo.pickerview.d.a_2() {
            @Override
            public void a(View v) {
                TextView tvCancel = v.findViewById(R.id.tv_cancel);
                TextView tvComplete = v.findViewById(R.id.tv_complete);

                // With showToday on, the left button reads 回到今天 (back to today) instead of 取消
                // (cancel), and its click handler below also reports the current time.
                if (config.isShowToday())
                    tvCancel.setText("回到今天");
                else
                    tvCancel.setText("取消");
                final TextView tvSolar = v.findViewById(R.id.tv_solar);
                final TextView tvLunar = v.findViewById(R.id.tv_lunar);
                tvSolar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Switching to solar gives the solar tab white text on the red rounded
                        // background and leaves the lunar tab with red text and no background. The
                        // lunar handler applies the mirror image.
                        if (lunarSelected) {
                            lunarSelected = false;
                            tvSolar.setTextColor(Color.WHITE);
                            tvLunar.setTextColor(context.getResources().getColor(R.color.c_common_red));
                            tvSolar.setBackgroundResource(R.drawable.shape_big_corner_red_18);
                            tvLunar.setBackground(null);

                            pickerView.d(false);
                        }
                    }
                });
                tvLunar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This handler is gated on pickerView.m() returning false, not on
                        // lunarSelected. It sets lunarSelected to true so that the solar handler
                        // can switch back later.
                        if (!pickerView.m()) {
                            lunarSelected = true;
                            tvSolar.setTextColor(context.getResources().getColor(R.color.c_common_red));
                            tvLunar.setTextColor(Color.WHITE);
                            tvSolar.setBackground(null);
                            tvLunar.setBackgroundResource(R.drawable.shape_big_corner_red_18);
                            pickerView.d(true);
                        }
                    }
                });
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pickerView.f();
                        // In show-today mode a fresh Calendar for now goes to the picker and then
                        // to the listener, with a null second argument. A null listener skips both
                        // steps.
                        if (timeSelectListener != null && config.isShowToday()) {
                                Calendar  calendar = Calendar.getInstance();
                                pickerView.a(calendar);
                                timeSelectListener.a(calendar.getTime(), null);
                        }
                    }
                });
                tvComplete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pickerView.k();
                        pickerView.f();
                    }
                });
            }
        }).b(context.getResources().getColor(R.color.c_fcdddb)).a(22)
                .d(context.getResources().getColor(R.color.c_global_color))
                .c(context.getResources().getColor(R.color.c_common_red))
                .a(selected)
                .a(startDate, endDate)
                .a((ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content))
                .a();
        return this.pickerView;
    }
}
