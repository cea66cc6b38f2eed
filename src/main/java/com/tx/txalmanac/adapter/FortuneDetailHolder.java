/*
 * Caches the views of a fortune detail row for a RecyclerView adapter: a YsRoundView, work, love
 * and money texts, the lucky color, position and number with their titles, a time text, love, work
 * and wealth comment blocks, and a set of line views. Every lookup happens once in the
 * constructor, so binding code only sets values on the fields. MonthFortuneHolder,
 * WeekFortuneHolder and QushiFortuneHolder extend it and look up their own extra views in the same
 * row layout.
 */
package com.tx.txalmanac.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tx.txalmanac.view.YsRoundView;
import com.updrv.po.lifecalendar.R;

class FortuneDetailHolder extends RecyclerView.ViewHolder {
    public FortuneDetailHolder(View itemView) {
        // super must run first so itemView is set; each findViewById then searches only this row,
        // and an id absent from the layout leaves its field null.
        super(itemView);
        roundView = (YsRoundView) itemView.findViewById(R.id.ysRoundView);
        workYunText = (TextView) itemView.findViewById(R.id.tv_work_yun);
        loveYunText = (TextView) itemView.findViewById(R.id.tv_love_yun);
        moneyYunText = (TextView) itemView.findViewById(R.id.tv_money_yun);
        luckyColorText = (TextView) itemView.findViewById(R.id.tv_lucky_color);
        luckyPositionText = (TextView) itemView.findViewById(R.id.tv_lucky_position);
        luckyNumberText = (TextView) itemView.findViewById(R.id.tv_lucky_number);
        luckyNumberTitle = (TextView) itemView.findViewById(R.id.tv_lucky_number_title);
        luckyColorTitle = (TextView) itemView.findViewById(R.id.tv_lucky_color_title);
        luckyPositionTitle = (TextView)itemView.findViewById(R.id.tv_lucky_position_title);
        timeText = (TextView)itemView.findViewById(R.id.tv_time);

        loveCommentText = (TextView) itemView.findViewById(R.id.tv_love_comment);
        loveTitleText = (TextView) itemView.findViewById(R.id.tv_love_title);
        workCommentText = (TextView) itemView.findViewById(R.id.tv_work_comment);
        workTitleText = (TextView) itemView.findViewById(R.id.tv_work_title);
        wealthCommentText = (TextView) itemView.findViewById(R.id.tv_caifu_comment);
        wealthTitleText = (TextView) itemView.findViewById(R.id.tv_caifu_title);

        leftLine = itemView.findViewById(R.id.view_left);
        middleLine1 = itemView.findViewById(R.id.view_middle1);
        middleLine2 = itemView.findViewById(R.id.view_middle2);
        rightLine = itemView.findViewById(R.id.view_right);

        topLine1 = itemView.findViewById(R.id.view_top1);
        topLine2 = itemView.findViewById(R.id.view_top2);
        topLine3 = itemView.findViewById(R.id.view_top3);

        bottomLine1 = itemView.findViewById(R.id.view_bottom1);
        bottomLine2 = itemView.findViewById(R.id.view_bottom2);
        bottomLine3 = itemView.findViewById(R.id.view_bottom3);

    }

    /**
     * Title labels paired with the lucky number, color and position values declared below.
     */
    public TextView luckyNumberTitle;
    public TextView luckyColorTitle;
    public TextView luckyPositionTitle;

    public YsRoundView roundView;
    public TextView workYunText;
    public TextView loveYunText;
    public TextView moneyYunText;
    public TextView luckyColorText;
    public TextView luckyPositionText;
    public TextView luckyNumberText;
    public TextView timeText;

    /**
     * Declared final, so each refers to the view found at construction for the holder's whole
     * life, unlike the public fields above.
     */
    public final TextView loveCommentText;
    public final TextView loveTitleText;
    public final TextView workCommentText;
    public final TextView workTitleText;
    public final TextView wealthCommentText;
    public final TextView wealthTitleText;

    /**
     * Package-private line views: left, two middle and right lines, then three top and three
     * bottom lines, all looked up from the same row layout.
     */
    View leftLine;
    View middleLine1;
    View middleLine2;
    View rightLine;

    View topLine1;
    View topLine2;
    View topLine3;

    View bottomLine1;
    View bottomLine2;
    View bottomLine3;
}
