package com.tx.txalmanac.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Shared by both row types. comment and from are set only for normal rows.
 */
class ZXAdapter$ViewHolder {
        TextView title;
        TextView comment;
        TextView from;
        ImageView image;

    }
