/*
 * Holds the views of an almanac card row: a ViewPager, several text views and the two images of
 * the solar-term area. All of them are found once by id when the holder is built, so binding code
 * can set them directly. It extends MoreViewHolder, so the shared moreIcon is also looked up from
 * the same item view.
 */
package com.tx.txalmanac.adapter;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.updrv.po.lifecalendar.R;

public class AlmanacViewHolder extends MoreViewHolder {

    public ViewPager viewPager;
    public TextView anniversaryText;
    public TextView daysCountText;
    public TextView starText;
    public TextView weeksText;
    public ImageView solarTermBg;
    public TextView distanceText;
    public ImageView solarTermIcon;
    public TextView solarTermDaysText;

    /**
     * Each cast assumes the view with that id has the named type; a mismatch throws
     * ClassCastException when the holder is created.
     */
    public AlmanacViewHolder(View itemView) {
        super(itemView);
        viewPager = (ViewPager) itemView.findViewById(R.id.viewPager);
        anniversaryText = (TextView) itemView.findViewById(R.id.tv_jinian);
        daysCountText = (TextView) itemView.findViewById(R.id.tv_days_count);
        starText = (TextView) itemView.findViewById(R.id.tv_xingsu);
        weeksText = (TextView) itemView.findViewById(R.id.tv_weeks);
        solarTermBg = (ImageView) itemView.findViewById(R.id.iv_almanac_jieqi_bg);
        distanceText = (TextView) itemView.findViewById(R.id.tv_juli_text);
        solarTermIcon = (ImageView) itemView.findViewById(R.id.iv_solarterm_icon);
        solarTermDaysText = (TextView) itemView.findViewById(R.id.tv_solarterm_left_days);
    }
}
