/*
 * Caches the views of a shichen row: a nested RecyclerView, an icon and eight text views. All are
 * looked up by id in the constructor, so later binding only sets their contents.
 */
package com.tx.txalmanac.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.updrv.po.lifecalendar.R;

class ShichenHolder extends BaseViewHolder {

    final RecyclerView recyclerView;
    /**
     * Unlike the other fields, moreIcon2 is private, so only this class can reach it.
     */
    private final ImageView moreIcon2;
    final TextView shichenContent;
    final TextView shichenWuxing;
    final TextView shichenPosition;
    final TextView yangshengShichen;
    final TextView danglingQiguan;
    final TextView shichenJi;
    final TextView shichenYi;
    final TextView shichen;

    public ShichenHolder(View view) {
        super(view);
        // Each cast requires the layout to hold a view of the stated type under that id; otherwise
        // the constructor throws a ClassCastException.
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        moreIcon2 = (ImageView) view.findViewById(R.id.iv_more);
        shichenContent = (TextView) view.findViewById(R.id.tv_shichen_content);
        shichenWuxing = (TextView) view.findViewById(R.id.tv_shichen_wuxing);
        shichenPosition = (TextView) view.findViewById(R.id.tv_shichen_position);
        yangshengShichen = (TextView) view.findViewById(R.id.tv_yangsheng_shichen);
        danglingQiguan = (TextView) view.findViewById(R.id.tv_dangling_qiguan);
        shichenJi = (TextView) view.findViewById(R.id.tv_shichen_ji);
        shichenYi = (TextView) view.findViewById(R.id.tv_shichen_yi);
        shichen = (TextView) view.findViewById(R.id.tv_shichen);

    }
}
