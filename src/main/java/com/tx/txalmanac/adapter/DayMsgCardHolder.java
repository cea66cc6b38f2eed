/*
 * Holds the views of a day-message card, all found once by id from the item view: the solar day,
 * month and year texts, the lunar month and day, the weekday, a content text, the message layout
 * and a background image. The moreIcon comes from MoreViewHolder, whose constructor runs first.
 */
package com.tx.txalmanac.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.updrv.po.lifecalendar.R;

class DayMsgCardHolder extends MoreViewHolder {

    final TextView dayText;
    final TextView yearText;
    final TextView monthText;
    final TextView lunarMonthText;
    final TextView lunarDayText;
    final TextView weekText;
    final TextView contentText;
    final View msgLayout;
    final ImageView bgImage;

    public DayMsgCardHolder(View itemView) {
        super(itemView);
        dayText = (TextView) itemView.findViewById(R.id.tv_day_msg_day);
        yearText = (TextView) itemView.findViewById(R.id.tv_day_msg_year);
        monthText = (TextView) itemView.findViewById(R.id.tv_day_msg_month);
        lunarMonthText = (TextView) itemView.findViewById(R.id.tv_day_msg_lunar_month);
        lunarDayText = (TextView) itemView.findViewById(R.id.tv_day_msg_lunar_day);
        weekText = (TextView) itemView.findViewById(R.id.tv_day_msg_week);
        contentText = (TextView) itemView.findViewById(R.id.tv_day_msg_content);
        msgLayout = itemView.findViewById(R.id.layout_msg);
        bgImage = (ImageView) itemView.findViewById(R.id.iv_day_msg_bg);
    }
}
