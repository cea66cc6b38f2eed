/*
 * Caches five areas of a grid row, the note, anniversary, schedule, birthday and alarm layouts,
 * each found once by id in the constructor.
 */
package com.tx.txalmanac.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.updrv.po.lifecalendar.R;

class ShortcutGridHolder extends RecyclerView.ViewHolder {


    public ShortcutGridHolder(View itemView) {
        super(itemView);
        noteLayout = itemView.findViewById(R.id.layout_beiwanglu);
        anniversaryLayout = itemView.findViewById(R.id.layout_jinianri);
        scheduleLayout = itemView.findViewById(R.id.layout_richeng);
        birthdayLayout = itemView.findViewById(R.id.layout_birthday);
        alarmLayout = itemView.findViewById(R.id.layout_alarm);
    }

    /**
     * Final fields, so each area stays fixed to the row view passed in at construction.
     */
    final View noteLayout;
    final View anniversaryLayout;
    final View scheduleLayout;
    final View birthdayLayout;
    final View alarmLayout;
}
