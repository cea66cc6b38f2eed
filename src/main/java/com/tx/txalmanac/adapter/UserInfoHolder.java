/*
 * Caches a user row's views: the avatar, first name and name texts, gender icon, date text, top
 * and bottom dividers, info layout, an arrow icon and an example icon. All are found once by id in
 * the constructor.
 */
package com.tx.txalmanac.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.updrv.po.lifecalendar.R;

class UserInfoHolder extends RecyclerView.ViewHolder {
    public UserInfoHolder(View itemView) {
        super(itemView);

        avatarView = (ImageView) itemView.findViewById(R.id.iv_avatar);
        firstNameText = (TextView) itemView.findViewById(R.id.tv_first_name);
        nameText = (TextView) itemView.findViewById(R.id.tv_name);
        genderIcon = (ImageView) itemView.findViewById(R.id.iv_user_gender);
        dateText = (TextView) itemView.findViewById(R.id.tv_date);
        // The dividers are looked up by the ids view111 and view2; if the layout drops either id,
        // that field stays null.
        topDivider = itemView.findViewById(R.id.view111);
        bottomDivider = itemView.findViewById(R.id.view2);
        infoLayout = itemView.findViewById(R.id.layout_user_info);
        arrowIcon = (ImageView) itemView.findViewById(R.id.iv_arrow_right);
        exampleIcon = (ImageView) itemView.findViewById(R.id.iv_example);
    }

    /**
     * Unlike the two final icons below, these fields are not final and can be reassigned by other
     * code in the package.
     */
    ImageView avatarView;
    TextView firstNameText;
    TextView nameText;
    ImageView genderIcon;
    TextView dateText;
    View topDivider;
    View bottomDivider;
    View infoLayout;
    final ImageView arrowIcon
            , exampleIcon;
}
