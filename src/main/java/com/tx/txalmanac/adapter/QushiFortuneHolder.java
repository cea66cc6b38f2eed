/*
 * Extends the fortune detail holder with a QushiView, love and kaiyun Groups, and four pairs of
 * value and info texts for number, color, peach and wealth transfer, all found once in the
 * constructor after the base lookups in super.
 */
package com.tx.txalmanac.adapter;

import android.support.constraint.Group;
import android.view.View;
import android.widget.TextView;

import com.tx.txalmanac.view.QushiView;
import com.updrv.po.lifecalendar.R;

class QushiFortuneHolder extends FortuneDetailHolder {
    public QushiFortuneHolder(View itemView) {
        super(itemView);
        qushiView = (QushiView) itemView.findViewById(R.id.qushiView);

        // Constraint layout Groups control the visibility of all the views they reference, so the
        // love and kaiyun sections can be shown or hidden as one unit each.
        loveGroup = (Group) itemView.findViewById(R.id.group_love);
        kaiyunGroup = (Group) itemView.findViewById(R.id.group_kaiyun);

        numberText = (TextView) itemView.findViewById(R.id.tv_number);
        numberInfoText = (TextView) itemView.findViewById(R.id.tv_number_info);
        colorText = (TextView) itemView.findViewById(R.id.tv_color);
        colorInfoText = (TextView) itemView.findViewById(R.id.tv_color_info);
        peachText = (TextView) itemView.findViewById(R.id.tv_taohua);
        peachInfoText = (TextView) itemView.findViewById(R.id.tv_taohua_info);
        wealthTransferText = (TextView) itemView.findViewById(R.id.tv_zhuanyun_caiwei);
        wealthTransferInfoText = (TextView) itemView.findViewById(R.id.tv_zhuanyun_caiwei_info);
    }

    QushiView qushiView;

    final Group loveGroup;
    final Group kaiyunGroup;

    /**
     * Each value text is paired with the info text declared right after it.
     */
    final TextView numberText;
    final TextView numberInfoText;
    final TextView colorText;
    final TextView colorInfoText;
    final TextView peachText;
    final TextView peachInfoText;
    final TextView wealthTransferText;
    final TextView wealthTransferInfoText;
}
